/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.ITXVodPlayListener: events of the VOD player (TXVodPlayer stand-in).
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
