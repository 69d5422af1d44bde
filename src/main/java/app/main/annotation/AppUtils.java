/*
 * Reads the installed app's versionName from the package manager. It returns an empty string
 * instead of null when the name is absent or the lookup fails.
 */
package app.main.annotation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtils {

    /** versionName of the installed app, "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("AppUtils", "getVersionName: " + e.getMessage());
            return "";
        }
    }
}
