/*
 * Same completion step as ImageDisplayRunnable, except that it also hands the raw bytes to the
 * image view and draws no orientation labels. It clears the loading state, re-enables the action
 * button, sets the bitmap, data and bytes on the view, shows the info text, and resumes playback
 * if it was running.
 */
package app.listener;

import android.graphics.Bitmap;

import app.annotation.MeasureState;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

public class ImageLoadedRunnable implements Runnable {
    public final ImageActivity activity;
    public final Bitmap bitmap;
    public final DcmData data;
    public final byte[] bytes;

    public ImageLoadedRunnable(ImageActivity activity, Bitmap bitmap, DcmData data, byte[] bytes) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.data = data;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        ImageActivity.setLoading(activity, false);
        activity.setProgressVisible(false);
        activity.actionButton.setEnabled(true);
        activity.dcmImageView.setBitmap(bitmap);
        activity.dcmImageView.setDcmData(data);
        // The raw bytes go to the view alongside the decoded bitmap and the parsed data.
        activity.dcmImageView.setData(bytes);
        ImageActivity.showDcmInfo(activity, data);
        // 按当前工具状态重新应用工具
        if (MeasureState.playing && MeasureState.playMessage == MeasureState.autoPlayMessage) {
            // The auto-play message is re-sent delayed and message 546 immediately; while playing,
            // any other message is left alone.
            activity.toolHandler.sendMessageDelayed(MeasureState.playMessage);
        } else if (MeasureState.playing && MeasureState.playMessage == 546) {
            activity.toolHandler.sendMessage(MeasureState.playMessage);
        }
    }
}
