/*
 * A popup over the shared layout with two visible entries: reset and an overlay toggle. What reset
 * does depends on the host ImageActivity's viewMode. In mode 2 it clears annotations, zeroes the
 * rotation, resets the image matrix and restores the file's window. In modes 0 and 1 it restores
 * the MprRenderer's window and redraws at its current size. The toggle flips overlaysVisible,
 * copies it to the decoder's overlayReady flag and re-renders, and every click dismisses the
 * popup.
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

import app.annotation.AnnotationStore;
import app.annotation.AppConfig;
import app.annotation.ImageDataLoader;
import app.annotation.MprRenderer;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;

public class MprToolsPopup extends PopupWindow implements View.OnClickListener {

    public interface MprMenuListener {

    }

    public MprMenuListener listener;
    public final TextView resetButton;
    public final TextView overlaysButton;
    public final TextView hiddenButton2;
    public final TextView hiddenButton3;
    /**
     * Starts true, so the first tap turns overlays off. The label names what the next tap will do,
     * so it reads "Overlays:off" while this is true.
     */
    public boolean overlaysVisible = true;

    public MprToolsPopup(final Context context, MprMenuListener listener) {
        super(context);
        this.listener = listener;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_window_mpr, null, false);
        setContentView(inflate);

        resetButton = inflate.findViewById(R.id.type_0);
        resetButton.setText("重置");
        inflate.findViewById(R.id.type_0).setOnClickListener(this);

        overlaysButton = inflate.findViewById(R.id.type_1);
        overlaysButton.setText("Overlays:off");
        inflate.findViewById(R.id.type_1).setOnClickListener(this);

        // 隐藏第三项
        hiddenButton2 = inflate.findViewById(R.id.type_2);
        hiddenButton2.setVisibility(View.GONE);
        inflate.findViewById(R.id.view2).setVisibility(View.GONE);

        // 隐藏第四项
        hiddenButton3 = inflate.findViewById(R.id.type_3);
        hiddenButton3.setVisibility(View.GONE);
        inflate.findViewById(R.id.view3).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_0) {
            if (((ImageActivity) listener).viewMode == 2) {
                AnnotationStore.clearCurrentEntities();

                AnnotationStore.resetAll();


                // 重置旋转角度为 0°
                if (AppConfig.rotation != 0) {
                    AppConfig.rotation = 0f;
                    ((ImageActivity) listener).dcmImageView.setRotation(0f);
                }

                ((ImageActivity) listener).dcmImageView.resetImageMatrix();
                ((ImageActivity) listener).dataLoader.updateWindow(AppConfig.fileWindowWidth, AppConfig.fileWindowCenter);
            } else if (((ImageActivity) listener).viewMode == 0 || ((ImageActivity) listener).viewMode == 1) {
                MprRenderer mprRenderer = ((ImageActivity) listener).mprRenderer;
                mprRenderer.windowWidth = AppConfig.fileWindowWidth;
                mprRenderer.windowLevel = AppConfig.fileWindowCenter;
                // Redraws with the renderer's existing width and height, so only the window values
                // change; the image matrix is reset afterwards.
                mprRenderer.updateView(mprRenderer.width, mprRenderer.height);
                ((ImageActivity) listener).dcmImageView.resetImageMatrix();
            }
        } else if (id == R.id.type_1) {
            overlaysVisible = !overlaysVisible;
            overlaysButton.setText(overlaysVisible ? "Overlays:off" : "Overlays:on");
            ImageDataLoader dataLoader = ((ImageActivity) listener).dataLoader;
            // The visibility flag is stored in the manual decoder's overlayReady field before
            // renderImage redraws.
            dataLoader.manualDicomDecoder.overlayReady = overlaysVisible;
            dataLoader.renderImage();
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
