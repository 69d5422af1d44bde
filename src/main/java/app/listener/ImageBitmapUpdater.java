package app.listener;

import android.graphics.Bitmap;

import app.annotation.DisplayState;
import app.annotation.OrientationOverlay;
import app.annotation.ToolState;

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
        ImageActivity.updateDcmInfo(activity, activity.dcmData);
        OrientationOverlay.showOrientationLabels(
                OrientationOverlay.getContentView(activity),
                activity.dcmData,
                DisplayState.rotation);
        // Restore the tool that was active before the image was reloaded
        if (ToolState.enabled && ToolState.toolType == 273) {
            activity.toolManager.restoreTool(ToolState.toolType);
            return;
        }
        // Type 273 restores a single tool and returns. Type 546 restores a tool group. Any other
        // type, or a disabled state, leaves tools untouched.
        if (ToolState.enabled && ToolState.toolType == 546) {
            activity.toolManager.restoreToolGroup(ToolState.toolType);
        }
    }
}
