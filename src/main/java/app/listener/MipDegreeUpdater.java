/*
 * Shows a MIP frame after a rotation. The bitmap is scaled to the first-frame size that
 * MipInfoTextUpdater records, then shown in the MIP view. The left label gets window level, window
 * width and the X/Y angles. The sagittal and axial views move to those angles, and the coronal
 * view to an angle computed from both.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.json2.TextHelper;

import cn.galnefen.jdproject.activity.MipActivity;

import java.math.BigDecimal;

public class MipDegreeUpdater implements Runnable {
    public final MipActivity activity;
    public final Bitmap bitmap;
    public final float windowWidth;
    public final float windowLevel;
    public final int posX;
    public final int posY;

    public MipDegreeUpdater(MipActivity activity, Bitmap bitmap, float windowWidth,
                            float windowLevel, int posX, int posY) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.windowWidth = windowWidth;
        this.windowLevel = windowLevel;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Relies on firstFrameWidth and firstFrameHeight having been set by an earlier first frame. The passed
        // bitmap is recycled or shown below, so the caller must not reuse it.
        float scaleX = (float) activity.firstFrameWidth / bmpWidth;
        // For example, a 256x256 frame against a 512x512 first frame gives scales of 2 and 2, so
        // it is shown at 512x512.
        float scaleY = (float) activity.firstFrameHeight / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        // createBitmap may return the source itself when nothing changes, such as at scale 1 and
        // 1. The source is recycled only when a new bitmap was made.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        activity.mipView.setBitmap(scaledBitmap);

        float roundedWindowWidth = new BigDecimal(windowWidth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float roundedWindowLevel = new BigDecimal(windowLevel).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        activity.mipLeftText.setText(
                "WL:" + roundedWindowLevel
                        + "\nWW:" + roundedWindowWidth
                        + "\nX:" + posX + " Y:" + posY
        );

        // The sagittal view takes the X angle and the axial view the Y angle, the same pair shown
        // in the label.
        activity.sagittalView.setDegree(posX);
        activity.axialView.setDegree(posY);

        // Coronal angle derived from the sagittal and axial angles
        double posXRadians = Math.toRadians(posX);
        double posYRadians = Math.toRadians(posY);
        double asinX = Math.sin(posXRadians);
        double cosX = Math.cos(posXRadians);
        double cosY = Math.cos(posYRadians);
        // For X = 30 and Y = 60: sin 30 = 0.5, cos 30 ≈ 0.866 and cos 60 = 0.5, so atan(0.5 /
        // 0.433) ≈ atan(1.155) ≈ 49.1 degrees. With Y = 0 the coronal angle equals X.
        double atanResult = Math.atan(asinX / (cosX * cosY));
        // The cast truncates toward zero, so 49.1 gives 49 and -49.1 gives -49. Since atan stays
        // between -90 and 90 degrees, so does the result.
        int coronalDegree = (int) Math.toDegrees(atanResult);

        StringBuilder sb = new StringBuilder();
        sb.append("run: ")
                .append(coronalDegree)
                .append("  ")
                .append(atanResult)
                .append("  ")
                .append(posX)
                .append("  ");
        // Debug log of the coronal angle, the raw radian value and both input angles.
        TextHelper.logDebugBuilder(sb, posY, "gzwdegree ");

        activity.coronalView.setDegree(coronalDegree);
    }
}
