package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen preview of one picture of a list; a tap on the picture shows the next one, back closes.
 */
public class ImagePreviewDialog extends Dialog implements View.OnClickListener {
    public List<String> paths;
    public int currentIndex = 0;
    public ImageView previewImage;
    public TextView pageText;

    public ImagePreviewDialog(Context context, List<String> paths) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.paths = paths;
        setContentView(R.layout.dialog_image_preview);
        previewImage = findViewById(R.id.preview_image);
        pageText = findViewById(R.id.preview_page);
        previewImage.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showCurrent();
    }

    public void showCurrent() {
        pageText.setText((currentIndex + 1) + "/" + paths.size());
        Glide.with(getContext()).load(paths.get(currentIndex)).placeholder(R.drawable.icon_load_default).error(R.drawable.icon_load_fail).into(previewImage);
    }

    @Override
    public void onClick(View v) {
        currentIndex = (currentIndex + 1) % paths.size();
        showCurrent();
    }
}
