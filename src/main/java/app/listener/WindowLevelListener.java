/*
 * Applies a window-level preset chosen from a list on the image screen. windowPresetType selects
 * one of two preset tables, 1 or 2, and index picks an entry. One entry inverts the grayscale, one
 * restores the file's own window with normal grayscale, and the rest send a fixed pair of values
 * to updateWindow. Each branch sets AppConfig.grayscaleInverted relative to grayscaleFlipped
 * instead of flipping its current value.
 */
package app.listener;

import app.annotation.AppConfig;
import app.callback.ProgressListener;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.WindowEntity;

/** 窗宽窗位预设选择回调 */
public class WindowLevelListener implements ProgressListener {
    public final ImageActivity activity;

    public WindowLevelListener(ImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgress(int index) {
        // This covers type 1 index 9 and type 2 index 7. The flag is set to the opposite of
        // grayscaleFlipped, not toggled, so picking this entry twice leaves the image inverted.
        if (activity.windowPresetType == 1 && index == 9 || activity.windowPresetType == 2 && index == 7) { //反色
            AppConfig.grayscaleInverted = !AppConfig.grayscaleFlipped;
            activity.dataLoader.adjustWindow(0, 0);
        } else if (activity.windowPresetType == 1 && index == 8 || activity.windowPresetType == 2 && index == 6) { //正像
            // This covers type 1 index 8 and type 2 index 6: it clears inversion and puts back the
            // window width and center stored from the file in AppConfig.
            AppConfig.grayscaleInverted = AppConfig.grayscaleFlipped;
            activity.dataLoader.dcmData.setWindowWidth(AppConfig.fileWindowWidth); activity.dataLoader.dcmData.setWindowCenter(AppConfig.fileWindowCenter); activity.dataLoader.adjustWindow(0, 0); // redraws even when the window is unchanged
        } else {
            // Every table preset also clears inversion.
            AppConfig.grayscaleInverted = AppConfig.grayscaleFlipped;
            WindowEntity entity;
            if (activity.windowPresetType == 1 && index == 0) {
                // Each type 1 pair doubles the one before it, from (20, 40) at index 0 up to
                // (2560, 5120) at index 7.
                entity = new WindowEntity(20, 40);
            } else if (activity.windowPresetType == 1 && index == 1) {
                entity = new WindowEntity(40, 80);
            } else if (activity.windowPresetType == 1 && index == 2) {
                entity = new WindowEntity(80, 160);
            } else if (activity.windowPresetType == 1 && index == 3) {
                entity = new WindowEntity(160, 320);
            } else if (activity.windowPresetType == 1 && index == 4) {
                entity = new WindowEntity(320, 640);
            } else if (activity.windowPresetType == 1 && index == 5) {
                entity = new WindowEntity(640, 1280);
            } else if (activity.windowPresetType == 1 && index == 6) {
                entity = new WindowEntity(1280, 2560);
            } else if (activity.windowPresetType == 1 && index == 7) {
                entity = new WindowEntity(2560, 5120);

            } else if (activity.windowPresetType == 2 && index == 0) {
                entity = new WindowEntity(300, 600);
            } else if (activity.windowPresetType == 2 && index == 1) {
                entity = new WindowEntity(40, 80);
            } else if (activity.windowPresetType == 2 && index == 2) {
                // Type 2 indexes 2 and 5 give the same pair, (40, 400).
                entity = new WindowEntity(40, 400);
            } else if (activity.windowPresetType == 2 && index == 3) {
                entity = new WindowEntity(300, 1500);
            } else if (activity.windowPresetType == 2 && index == 4) {
                // Type 2 index 4 is the only preset with a negative first value.
                entity = new WindowEntity(-400, 1500);
            } else if (activity.windowPresetType == 2 && index == 5) {
                entity = new WindowEntity(40, 400);
            } else {
                // Any other combination, such as type 1 index 10 or an unknown type, falls back to
                // (0, 0) and still calls updateWindow.
                entity = new WindowEntity(0, 0);
            }
            activity.dataLoader.updateWindow(entity.getWindow_center(), entity.getWindow_width()); // the presets are written (centre, width)
        }
    }
}
