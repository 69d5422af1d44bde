/*
 * Shows a decoded image on the image screen and restores the screen state. It clears loading,
 * re-enables the action button, hands the bitmap and data to the image view, shows the info text
 * and the orientation labels for the current AppConfig.rotation, and resumes playback if it was
 * running. Unlike ImageLoadedRunnable, it draws orientation labels and passes no raw bytes.
 */
package app.listener;

import android.graphics.Bitmap;

import app.annotation.AppConfig;
import app.annotation.OrientationOverlay;
import app.annotation.MeasureState;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

public class ImageDisplayRunnable implements Runnable {
    public final ImageActivity activity;
    public final Bitmap bitmap;
    public final DcmData data;

    public ImageDisplayRunnable(ImageActivity activity, Bitmap bitmap, DcmData data) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.data = data;
    }

    @Override
    public void run() {
        ImageActivity.setLoading(activity, false);
        activity.setProgressVisible(false);
        activity.actionButton.setEnabled(true);
        activity.dcmImageView.setBitmap(bitmap);
        activity.dcmImageView.setDcmData(data);
        ImageActivity.showDcmInfo(activity, data);
        //显示方位标志
        OrientationOverlay.showOrientationLabels(OrientationOverlay.getContentView(activity), data, AppConfig.rotation);
        // 按当前工具状态重新应用工具
        if (MeasureState.playing && MeasureState.playMessage == MeasureState.autoPlayMessage) {
            // While playing with the auto-play message, that message is re-sent with a delay so
            // playback continues after each new image. Message 546 is re-sent at once, and any
            // other message is not re-sent.
            activity.toolHandler.sendMessageDelayed(MeasureState.playMessage);
        } else if (MeasureState.playing && MeasureState.playMessage == 546) {
            activity.toolHandler.sendMessage(MeasureState.playMessage);
        }
    }
}
