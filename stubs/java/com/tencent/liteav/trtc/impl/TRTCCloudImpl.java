/*
 * Stand-in for Tencent TRTC's implementation class com.tencent.liteav.trtc.impl.TRTCCloudImpl, named by
 * app.json2.TextHelper: only its API log.
 */
package com.tencent.liteav.trtc.impl;

import android.util.Log;

public class TRTCCloudImpl {

    public void apiLog(String msg) {
        Log.i("TRTCCloudImpl", msg);
    }
}
