/*
 * Converts points between screen and image pixels from the static image size and MeasureState's
 * screen size; k and top are recomputed on each call, so a size change applies at once.
 */
package app.base.util.image;

import app.annotation.MeasureState;

/**
 * Screen <-> image pixel mapping of the viewer: the image is fitted to the screen width and
 * centred vertically (the same model as MeasureCalc). k = imageWidth / screenWidth,
 * top = (screenHeight - imageHeight / k) / 2.
 */
public class CoordinateConverter {
    public static int imageWidth;
    public static int imageHeight;

    public static void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    static float k() {
        return (float) imageWidth / MeasureState.screenWidth;
    }

    static float top() {
        return (MeasureState.screenHeight - imageHeight / k()) / 2f;
    }

    public static float toRealX(float x) {
        return x * k();
    }

    public static float toRealY(float y) {
        // A 1024x768 image on a 512x800 screen gives k = 2 and top = (800 - 384) / 2 = 208, so
        // screen y 300 maps to 184, and toScreenY(184) gives 300 again.
        return (y - top()) * k();
    }

    public static float toScreenX(float x) {
        return x / k();
    }

    public static float toScreenY(float y) {
        return y / k() + top();
    }

    public static boolean isInRange(float x, float y) {
        return x >= 0 && y >= 0 && x <= imageWidth && y <= imageHeight;
    }
}
