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
}
