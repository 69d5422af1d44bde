package app.annotation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtil {
    /**
     * Shared instance: each call overwrites it, so concurrent callers interfere.
     */
    public static DisplayMetrics metrics = new DisplayMetrics();

    public static float getScreenWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Fills metrics from the window and returns the screen density in dpi. */
    public static int densityDpi(Activity context) {
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /** dpi to the density scale (160 dpi = 1). */
    public static float toScale(int dpi) {
        return dpi / 160f;
    }
}
