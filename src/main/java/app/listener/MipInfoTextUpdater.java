/*
 * Shows a MIP frame with its details. The first frame after windowDirty is set records its size in
 * firstFrameWidth and firstFrameHeight and is shown unscaled. Later frames are scaled to that
 * size. The left label then gets the rounded window level, window width and rotation angles. The
 * right label gets width (宽), height (高) and zoom (缩放).
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.json2.TextHelper;

import cn.galnefen.jdproject.activity.MipActivity;

import java.math.BigDecimal;

public class MipInfoTextUpdater implements Runnable {
    public final MipActivity activity;
    public final Bitmap bitmap;
    public final float windowWidth;
    public final float windowLevel;
    public final int width;
    public final int height;

    public MipInfoTextUpdater(MipActivity activity, Bitmap bitmap, float windowWidth,
                              float windowLevel, int width, int height) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.windowWidth = windowWidth;
        this.windowLevel = windowLevel;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // While windowDirty stays false, every frame is resized to the stored first-frame size,
        // which MipDegreeUpdater also reads.
        if (activity.windowDirty) {
            // First frame defines the display size used to scale later frames
            activity.windowDirty = false;
            activity.firstFrameWidth = bitmap.getWidth();
            activity.firstFrameHeight = bitmap.getHeight();
            // The first bitmap is kept as given and not recycled, because the view now holds it.
            activity.mipView.setBitmap(bitmap);
        } else {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // A 300x200 frame against a 600x400 first frame gives scales of 2 and 2. A frame with
            // another aspect ratio gets unequal scales and is stretched to fit.
            float scaleX = (float) activity.firstFrameWidth / bmpWidth;
            float scaleY = (float) activity.firstFrameHeight / bmpHeight;
            Matrix matrix = new Matrix();
            matrix.preScale(scaleX, scaleY);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
            // In this branch the passed bitmap is recycled or shown, so the caller must not use it
            // afterwards.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            activity.mipView.setBitmap(scaledBitmap);
        }
        // Rounded half up, so 40.125 shows as 40.13.
        float roundedWindowWidth = new BigDecimal(windowWidth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float roundedWindowLevel = new BigDecimal(windowLevel).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Math.toDegrees reads pitchDegrees and yawDegrees as radians, so 0.5236 becomes about
        // 30.0 and rounds to 30.
        int rotationX = new BigDecimal(Math.toDegrees(activity.pitchDegrees))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int rotationY = new BigDecimal(Math.toDegrees(activity.yawDegrees))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // Yaw is labelled X and pitch Y, matching the X/Y order MipDegreeUpdater uses for posX and
        // posY.
        activity.mipLeftText.setText(
                "WL:" + roundedWindowLevel
                        + "\nWW:" + roundedWindowWidth
                        + "\nX:" + rotationY + " Y:" + rotationX
        );
        // Width and height are the passed values, not the bitmap's size, and the zoom shown is
        // always 1.
        activity.mipRightText.setText(
                TextHelper.newBuilder("宽:")
                        .append(width)
                        .append("\n高:")
                        .append(height)
                        .append("\n缩放:")
                        .append(1)
                        .toString()
        );
    }
}
