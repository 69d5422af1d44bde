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
        activity.dcmImageView.setDcmData(activity.dcmData);
        ImageActivity.showDcmInfo(activity, activity.dcmData);
        OrientationOverlay.showOrientationLabels(
                OrientationOverlay.getContentView(activity),
                activity.dcmData,
                AppConfig.rotation);
        // While cine play runs, the next step is queued once the image is shown
        if (MeasureState.playing && MeasureState.playMessage == MeasureState.autoPlayMessage) {
            activity.toolHandler.sendMessageDelayed(MeasureState.playMessage);
            return;
        }
        // The play message queues the next step and returns; 546 stops the play. Any other
        // message, or no play running, leaves play as it is.
        if (MeasureState.playing && MeasureState.playMessage == 546) {
            activity.toolHandler.sendMessage(MeasureState.playMessage);
        }
    }
}
