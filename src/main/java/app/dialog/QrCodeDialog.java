package app.dialog;

import app.util.AppState;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.galnefen.cloudimage.R;

/**
 * Shows a bitmap. A long press passes the activity and bitmap to AppState.saveQrCode and closes the dialog. Plain
 * taps do nothing.
 */
public class QrCodeDialog extends Dialog implements View.OnClickListener, View.OnLongClickListener {
    public Bitmap bitmap;
    public Activity activity;

    public QrCodeDialog(Activity activity, Bitmap bitmap) {
        super(activity);
        this.bitmap = bitmap;
        this.activity= activity;
        setContentView(R.layout.layout_image_dialog);
        ImageView image= findViewById(R.id.qrcode_image);
        image.setImageBitmap(bitmap);
        image.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        AppState.saveQrCode(activity,bitmap);
        dismiss();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
