/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLiveBase: only the console-log switch the meeting service sets.
 */
package com.tencent.rtmp;

public class TXLiveBase {

    /**
     * Empty here; in the SDK it switches SDK logs to logcat.
     */
    public static void setConsoleEnabled(boolean enabled) {
    }
}
