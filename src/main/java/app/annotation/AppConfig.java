/*
 * Holds display and navigation settings as static fields shared across the app. setDisplayMode
 * derives the bit depth and the mirrored and grayscale flags from two image header values.
 */
package app.annotation;

public class AppConfig {
    public static float pixelRatio;
    public static float currentWindowWidth;
    public static float currentWindowCenter;
    public static float fileWindowWidth;
    public static float fileWindowCenter;
    public static float rotation;
    public static boolean mirrored = false;
    public static float playIntervalMs = 2000;
    public static String modality;
    public static int sliceCount;
    public static int currentSlice;
    public static int lastImageIndex;
    public static int imageIndex;
    public static int seriesCount;
    public static int seriesIndex;
    public static int frameCount;
    public static int frameIndex;
    public static int currentIndex = -1;
    public static int bitDepth;
    public static boolean grayscaleInverted = false;
    public static boolean grayscaleFlipped = false;
    public static Boolean showRectArea = false;

    /**
     * bitsStored 8 gives depth 8 and any other value gives 16. Interpretation 3 or 4 then raises
     * the depth to 24 and sets mirrored, as does 2 with depth 8. Values other than 1 to 4 leave
     * mirrored and both grayscale flags as they were.
     */
    public static void setDisplayMode(int bitsStored, int interpretation){
        if (bitsStored == 8) {
            bitDepth = 8;
        } else {
            bitDepth = 16;
        }
        if (interpretation == 1) {
            if (!grayscaleFlipped) grayscaleInverted = true; // the user's invert stays while the polarity stays
            grayscaleFlipped = true;

            mirrored = false;
        } else if (interpretation == 2&&bitDepth==8) {
            // Leaving interpretation 1 for 2, 3 or 4 clears grayscaleInverted once, because
            // grayscaleFlipped is still true at that moment. Repeated calls with the same value
            // leave it alone.
            if (grayscaleFlipped) grayscaleInverted = false;
            grayscaleFlipped = false;

            mirrored = true;
        } else if (interpretation == 2&&bitDepth!=8) {
            if (grayscaleFlipped) grayscaleInverted = false;
            grayscaleFlipped = false;

            mirrored = false;
        }else if (interpretation == 3||interpretation==4) {

            if (grayscaleFlipped) grayscaleInverted = false;
            grayscaleFlipped = false;
            bitDepth = 24;
            mirrored = true;

        }

    }
    public static int imageCount;
    public static float displayWidth;
    public static float displayHeight;
}
