package app.listener;

import android.graphics.Bitmap;

import app.annotation.AppConfig;
import app.annotation.OrientationOverlay;
import app.annotation.MeasureState;

import cn.galnefen.jdproject.activity.ImageActivity;

/**
 * Runs on the UI thread because it touches views. It shows a new bitmap and then rebuilds the info
 * text, orientation labels and active tool from shared state.
 */
public class ImageBitmapUpdater implements Runnable {
    public final ImageActivity activity;
    public final Bitmap bitmap;

    public ImageBitmapUpdater(ImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.dcmImageView.setBitmap(bitmap);
        ImageActivity activity2 = activity;
        activity2.dcmImageView.setDcmData(activity2.dcmData);
        ImageActivity.showDcmInfo(activity, activity.dcmData);
        OrientationOverlay.showOrientationLabels(
                OrientationOverlay.getContentView(activity),
                activity.dcmData,
                AppConfig.rotation);
        // Restore the tool that was active before the image was reloaded
        if (MeasureState.flagS && MeasureState.playMessage == 273) {
            activity.toolHandler.sendMessageDelayed(MeasureState.playMessage);
            return;
        }
        // Type 273 restores a single tool and returns. Type 546 restores a tool group. Any other
        // type, or a disabled state, leaves tools untouched.
        if (MeasureState.flagS && MeasureState.playMessage == 546) {
            activity.toolHandler.sendMessage(MeasureState.playMessage);
        }
    }
}
