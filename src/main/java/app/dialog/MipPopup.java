/*
 * A popup over the shared pop_window_mpr layout that offers three MIP orientations and hides the
 * fourth entry. A tap stores the chosen mode in the static selectedMipMode. If the host
 * ImageActivity has DICOM data loaded, the tap then starts MipActivity with that data, the file
 * window width and centre, and the volume's centre row and column. Every tap ends by dismissing
 * the popup.
 */
package app.dialog;

import android.graphics.Color;
import android.view.ViewGroup;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.annotation.AppConfig;
import app.annotation.ServerConfig;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.MipActivity;
import cn.galnefen.jdproject.entity.DcmData;

public class MipPopup extends PopupWindow implements View.OnClickListener {

    public interface MipMenuListener {

    }
    /**
     * Being static, the last choice is shared by every instance and outlives any single popup.
     */
    public static int selectedMipMode; // 0=冠状位, 1=矢状位, 2=横轴位
    public MipMenuListener listener;

    public final TextView coronalButton;
    public final TextView sagittalButton;
    public final TextView axialButton;
    public final TextView hiddenButton; // 隐藏的第四个按钮

    public MipPopup(final Context context, MipMenuListener listener) {
        super(context);
        this.listener = listener;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_window_mpr, null, false);
        setContentView(inflate);

        // 冠状位按钮（第一个）
        coronalButton = inflate.findViewById(R.id.type_0);
        coronalButton.setText("冠状位MIP");
        inflate.findViewById(R.id.type_0).setOnClickListener(this);

        // 矢状位按钮（第二个）
        sagittalButton = inflate.findViewById(R.id.type_1);
        sagittalButton.setText("矢状位MIP");
        inflate.findViewById(R.id.type_1).setOnClickListener(this);

        // 横轴位按钮（第三个）
        axialButton = inflate.findViewById(R.id.type_2);
        axialButton.setText("横轴位MIP");
        inflate.findViewById(R.id.type_2).setOnClickListener(this);

        // 隐藏第四个按钮
        hiddenButton = inflate.findViewById(R.id.type_3);
        hiddenButton.setVisibility(View.GONE);
        inflate.findViewById(R.id.view3).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An id that matches none of the three buttons leaves selectedMipMode at its previous
        // value.
        if (id == R.id.type_0) {
            selectedMipMode = 0;
        } else if (id == R.id.type_1) {
            selectedMipMode = 1;
        } else if (id == R.id.type_2) {
            selectedMipMode = 2;
        }
        // The listener must be an ImageActivity; any other MipMenuListener throws
        // ClassCastException here.
        ImageActivity activity = (ImageActivity) listener;
        if (activity.dcmData != null) {
            // The path names the middle instance of the series under imageDir/viewType/studyKey/.
            // For example, AppConfig.imageCount 40 picks instanceList index 20, so the list must
            // hold at least imageCount/2 + 1 entries.
            String filePath = ServerConfig.imageDir + activity.viewType + "/" + activity.studyKey + "/"
                    + activity.instanceList.get(AppConfig.imageCount / 2).getInstanceKey() + ".dcm";
            DcmData dcmData = activity.dcmData;
            // The centre is passed as height/2 and then width/2; for example, 512 by 256 data
            // gives 256 and 128.
            MipActivity.start(activity, selectedMipMode, dcmData, AppConfig.fileWindowWidth, AppConfig.fileWindowCenter,
                    dcmData.getHeight() / 2, activity.dcmData.getWidth() / 2, filePath);
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
