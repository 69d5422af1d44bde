/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudListener: the room callbacks the meeting screens
 * override. Every method is a no-op here, as in the SDK; TRTCCloud (stand-in) calls them on the main thread.
 */
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    /** result > 0: the room was entered, value = milliseconds it took; result < 0: error code. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: exitRoom() was called, 1: kicked by the server, 2: the room was dismissed. */
    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    /** userId null in a TRTCVolumeInfo = the local user. */
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }
}
