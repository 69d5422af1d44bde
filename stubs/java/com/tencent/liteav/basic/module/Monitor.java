/*
 * Stand-in for Tencent LiteAV's internal event monitor com.tencent.liteav.basic.module.Monitor (its method is
 * named `a` in the SDK itself), named by app.json2.TextHelper: writes the event to android.util.Log.
 */
package com.tencent.liteav.basic.module;

import android.util.Log;

public class Monitor {

    public static void a(int code, String key, String msg, int level) {
        Log.i("Monitor", code + " " + key + " " + msg + " level " + level);
    }
}
