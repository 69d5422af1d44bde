/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudDef: the parameter holders and constants the
 * meeting screens use (room parameters, video encoder parameters, volume info).
 */
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;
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
        public int videoResolution = TRTC_VIDEO_RESOLUTION_640_360;
        public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        public int videoFps = 15;
        public int videoBitrate = 550;
    }

    public static class TRTCVolumeInfo {
        /** null = the local user */
        public String userId;
        /** 0 - 100 */
        public int volume;
    }
}
