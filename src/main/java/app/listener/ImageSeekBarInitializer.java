/*
 * Readies the image viewer's frame controls from the shared AppConfig frame indices. It shows and
 * enables the previous and next buttons, enables the play and tool buttons, then refreshes the
 * info overlay from the activity's current data.
 */
package app.listener;

import android.view.View;

import app.annotation.AppConfig;

import cn.galnefen.jdproject.activity.ImageActivity;

public class ImageSeekBarInitializer implements Runnable {
    public final ImageActivity activity;

    public ImageSeekBarInitializer(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The slider's max comes from AppConfig.lastImageIndex and its progress from
        // AppConfig.imageIndex. Slider changes go to the activity itself.
        activity.seekBar.setMax(AppConfig.lastImageIndex);
        activity.seekBar.setProgress(AppConfig.imageIndex);
        activity.seekBar.setVisibility(View.VISIBLE);
        activity.seekBar.setOnSeekBarChangeListener(activity);
        // Both frame buttons are shown and enabled along with the slider, so all three ways of
        // changing frame appear together.
        activity.prevFrameButton.setVisibility(View.VISIBLE);
        activity.prevFrameButton.setEnabled(true);
        activity.nextFrameButton.setVisibility(View.VISIBLE);
        activity.nextFrameButton.setEnabled(true);
        activity.playButton.setEnabled(true);
        activity.toolButton.setEnabled(true);
        ImageActivity.showDcmInfo(activity, activity.dcmData);
    }
}
