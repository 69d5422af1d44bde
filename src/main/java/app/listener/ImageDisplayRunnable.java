package app.listener;

import android.graphics.Bitmap;

import app.annotation.DisplayState;
import app.annotation.OrientationOverlay;
import app.annotation.ToolState;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

/**
 * Like ImageLoadedRunnable, but raw bytes are not set and orientation labels are drawn.
 */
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
        OrientationOverlay.showOrientationLabels(OrientationOverlay.getContentView(activity), data, DisplayState.rotation);
        // 按当前工具状态重新应用工具
        if (ToolState.flagS && ToolState.toolCode == 273) {
            activity.toolHandler.enableTool(ToolState.toolCode);
        } else if (ToolState.flagS && ToolState.toolCode == 546) {
            activity.toolHandler.resumeTool(ToolState.toolCode);
        }
    }
}
