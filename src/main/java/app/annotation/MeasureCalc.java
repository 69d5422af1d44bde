/*
 * Turns touch positions and annotation shapes from screen coordinates into image pixels and
 * derives measurements from them. Methods that take scaleparam scale by image width / scaleparam.
 * Those that read pixels also subtract the vertical offset that centres the scaled image in
 * screenHeight, while lengths and areas use differences only. Single pixels are read through
 * GeometryUtil and calibrated by AppState, and region statistics come from NativeCalculate. The
 * value -2147483648 marks a result with no pixels to measure.
 */
package app.annotation;

import app.util.AppState;
import cn.galnefen.calculatelib.NativeCalculate;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Point;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

public class MeasureCalc {
    /**
     * Example: width 512 and scaleparam 256 give scaleFactor 2, so the image spans 256 screen
     * rows. With screenHeight 400, leftY is 72, and a touch at (100, 172) reads pixel (200, 200).
     */
    public static float pixelValueAt(byte[] imageBuffer, DcmData imageInfo, CirclePoint pos, float scaleparam, float screenHeight){
        float scaleFactor = imageInfo.getWidth() / scaleparam;
        float leftY = (screenHeight - imageInfo.getHeight() / scaleFactor) / 2.0f;
        float ptX = pos.getPointX() * scaleFactor;
        float ptY = (pos.getPointY() - leftY) * scaleFactor;
        // -2147483648 marks a point outside the image
        if (ptX < 0.0 || ptY < 0.0 || ptX >= imageInfo.getWidth() || ptY >= imageInfo.getHeight()) {
            return -2147483648.0f;
        }
        // The bounds check runs on floats before truncation, so 511.9 in a 512-wide image passes
        // and reads column 511.
        return AppState.applyCalibration(GeometryUtil.valueAt(imageBuffer, imageInfo,
                new Point((int) ptX, (int) ptY)));
    }

    /**
     * Divides a constant by the image-to-canvas width ratio times the first spacing entry. With no
     * spacing list the constant is returned as is, and a zero first entry counts as 1. Example:
     * width 512 on a 1024 canvas with spacing 0.5 gives the constant times 4.
     */
    public static double pixelSpacingFactor(DcmData imageInfo, float canvasWidth) {
        double widthRatio = imageInfo.getWidth() / canvasWidth;
        double factor = Math.sqrt(6.366197723675814);

        if (imageInfo.getPixelSpacing() == null) return factor;

        float ps0 = imageInfo.getPixelSpacing().get(0) == 0
                ? 1.0f
                : imageInfo.getPixelSpacing().get(0);

        return factor / (widthRatio * ps0);
    }

    /**
     * Measures the pixels inside the oval in image space. The result is mean, max and min, with
     * only the mean calibrated.
     */
    public static CtValueStats measureOval(byte[] imageBuffer, DcmData imageInfo, OvalCircle oval,
                                       float scaleparam, float screenHeight) {
        // Uses the same screen-to-image mapping as pixelValueAt, but in double precision.
        double scaleFactor = imageInfo.getWidth() / scaleparam;
        double offsetY = (screenHeight - imageInfo.getHeight() / scaleFactor) / 2.0;

        double imgHeight = (double) imageInfo.getHeight();
        double left = oval.startX * scaleFactor;
        double top = (oval.startY - offsetY) * scaleFactor;
        double right = oval.endX * scaleFactor;
        double bottom = (oval.endY - offsetY) * scaleFactor;

        // Swapping makes the region independent of drag direction, so the start point may be any
        // corner.
        if (left > right) {
            double tmp = left;
            left = right;
            right = tmp;
        }
        if (top > bottom) {
            double tmp2 = top;
            top = bottom;
            bottom = tmp2;
        }
        // Clamping keeps the region inside the image. A shape wholly outside collapses to zero
        // width or height; for example, above the image both top and bottom become 0.
        if (left < 0.0) left = 0.0;
        if (left > (double) imageInfo.getWidth()) left = (double) imageInfo.getWidth();
        if (right < 0.0) right = 0.0;
        if (right > (double) imageInfo.getWidth()) right = (double) imageInfo.getWidth();
        if (top < 0.0) top = 0.0;
        if (top > imgHeight) top = imgHeight;
        if (bottom < 0.0) bottom = 0.0;
        if (bottom > imgHeight) bottom = imgHeight;

        double rectHeight = Math.abs(bottom - top);
        double rectWidth = Math.abs(right - left);

        // Below 3 pixels on either side, all three values are the sentinel and the native code is
        // not called.
        if (rectHeight < 3.0 || rectWidth < 3.0) {
            return new CtValueStats(-2147483648.0f, -2147483648.0f, -2147483648.0f);
        }
        // The native call takes the region size and origin truncated to int, the image width as
        // row length, and slope and intercept truncated to int. Its bounds come from casting plus
        // and minus 2147483648f, which Java saturates to Integer.MAX_VALUE and Integer.MIN_VALUE.
        // It must return at least mean, max and min, in that order.
        float[] nativeResult = NativeCalculate.calculateOvalCircle(
                imageBuffer, (int) rectWidth, (int) rectHeight,
                (int) left, (int) top, imageInfo.getWidth(),
                imageInfo.getSlope().intValue(), imageInfo.getIntercept().intValue(),
                imageInfo.getBitsStored(), imageInfo.getRepresentation(),
                (int) -2147483648.0f, (int) 2147483648.0f);

        // Dividing by 1.0f leaves each value unchanged. Max and min are not calibrated.
        float mean = nativeResult[0] / 1.0f;
        float max = nativeResult[1] / 1.0f;
        float min = nativeResult[2] / 1.0f;
        return new CtValueStats(AppState.applyCalibration(mean), max, min);
    }

    /**
     * Physical length is the screen delta times pixel spacing times width / scaleparam. The
     * vertical offset cancels in the differences. Needs a spacing list with two entries; zeros
     * count as 1. Example: dx 30 and dy 40 with spacing 1 and scale 1 give 50.
     */
    public static double measureLength(StraightLine line, DcmData imageInfo, float scaleparam,
                                       float screenHeight) {
        float imgWidth = imageInfo.getWidth();
        float scaleFactor = imageInfo.getWidth() / scaleparam;
        float dx = line.getStartX() - line.getEndX();
        float ps0 = imageInfo.getPixelSpacing().get(0) == 0 ? 1.0f : imageInfo.getPixelSpacing().get(0);
        float phys_dx = (dx * ps0) * scaleFactor;
        float dy = line.getStartY() - line.getEndY();
        float ps1 = imageInfo.getPixelSpacing().get(1) == 0 ? 1.0f : imageInfo.getPixelSpacing().get(1);
        float phys_dy = (dy * ps1) * scaleFactor;
        // Squaring drops the sign, so the length is the same whichever end was drawn first.
        return Math.sqrt(Math.pow(phys_dx, 2) + Math.pow(phys_dy, 2));
    }

    /**
     * Scales the two deltas exactly as measureLength does and returns their product, so it also
     * needs two spacing entries. Example: dx 10 and dy 20 with spacing 0.5 and scaleFactor 2 give
     * 10 times 20, which is 200.
     */
    public static float measureRectArea(Rectangular rect, DcmData imageInfo, float scaleparam,
                                        float screenHeight) {
        float imgHeight = imageInfo.getHeight();
        float scaleFactor = imageInfo.getWidth() / scaleparam;
        float dx = rect.getStartX() - rect.getEndX();
        float ps0 = imageInfo.getPixelSpacing().get(0) == 0 ? 1.0f : imageInfo.getPixelSpacing().get(0);
        float phys_dx = (dx * ps0) * scaleFactor;
        float dy = rect.getStartY() - rect.getEndY();
        float ps1 = imageInfo.getPixelSpacing().get(1) == 0 ? 1.0f : imageInfo.getPixelSpacing().get(1);
        float phys_dy = (dy * ps1) * scaleFactor;
        return phys_dx * phys_dy;
    }

    public static CtValueStats measureRectangle(byte[] imageBuffer, DcmData imageInfo,
                                            Rectangular rect, float scaleparam, float screenHeight) {
        // Follows the same steps as measureOval, but the native code reads the whole rectangle;
        // here too only the mean is calibrated.
        double scaleFactor = imageInfo.getWidth() / scaleparam;
        double offsetY = (screenHeight - imageInfo.getHeight() / scaleFactor) / 2.0;

        double imgHeight = (double) imageInfo.getHeight();
        double left = rect.startX * scaleFactor;
        double top = (rect.startY - offsetY) * scaleFactor;
        double right = rect.endX * scaleFactor;
        double bottom = (rect.endY - offsetY) * scaleFactor;

        if (left > right) {
            double tmp = left;
            left = right;
            right = tmp;
        }
        if (top > bottom) {
            double tmp2 = top;
            top = bottom;
            bottom = tmp2;
        }
        if (left < 0.0) left = 0.0;
        if (left > (double) imageInfo.getWidth()) left = (double) imageInfo.getWidth();
        if (right < 0.0) right = 0.0;
        if (right > (double) imageInfo.getWidth()) right = (double) imageInfo.getWidth();
        if (top < 0.0) top = 0.0;
        if (top > imgHeight) top = imgHeight;
        if (bottom < 0.0) bottom = 0.0;
        if (bottom > imgHeight) bottom = imgHeight;

        double rectHeight = Math.abs(bottom - top);
        double rectWidth = Math.abs(right - left);

        if (rectHeight < 3.0 || rectWidth < 3.0) {
            return new CtValueStats(-2147483648.0f, -2147483648.0f, -2147483648.0f);
        }
        float[] nativeResult = NativeCalculate.calculateRectangle(
                imageBuffer, (int) rectWidth, (int) rectHeight,
                (int) left, (int) top, imageInfo.getWidth(),
                imageInfo.getSlope().intValue(), imageInfo.getIntercept().intValue(),
                imageInfo.getBitsStored(), imageInfo.getRepresentation(),
                (int) -2147483648.0f, (int) 2147483648.0f);

        float mean = nativeResult[0] / 1.0f;
        float max = nativeResult[1] / 1.0f;
        float min = nativeResult[2] / 1.0f;
        return new CtValueStats(AppState.applyCalibration(mean), max, min);
    }
}
