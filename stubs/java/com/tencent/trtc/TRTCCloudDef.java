/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudDef: the parameter holders and constants the
 * meeting screens use (room parameters, video encoder parameters, volume info).
 */
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String streamId;

        public TRTCParams() {
        }
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
    }

    public static class TRTCVolumeInfo {
        /** null = the local user */
        public String userId;
        /** 0 - 100 */
        public int volume;
    }
}
