/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloud (real-time audio/video rooms).
 * There is no video cloud here: rooms live in this process. Every TRTCCloud that entered the same roomId
 * (the shared instance and any createSubCloud() instance) sees the others enter and leave, their audio /
 * video availability and their custom command messages. No camera or microphone is captured.
 * All listener callbacks are posted to the main thread, as the SDK does.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {

    public static final int ERR_TRTC_INVALID_SDK_APPID = -3317;
    public static final int ERR_TRTC_INVALID_ROOM_ID = -3318;
    public static final int ERR_TRTC_INVALID_USER_ID = -3319;
    public static final int ERR_TRTC_INVALID_USER_SIG = -3320;

    static TRTCCloud sharedCloud;
    /** roomId -> members in the order they entered */
    static final Map<Integer, List<TRTCCloud>> rooms = new HashMap<>();

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    TRTCCloudListener listener;
    TRTCCloudDef.TRTCParams params;
    boolean audioStarted, audioMuted, previewing, videoMuted;
    int cmdSeq;

    protected TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedCloud == null) {
            sharedCloud = new TRTCCloud(context.getApplicationContext());
        }
        return sharedCloud;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedCloud != null) {
            sharedCloud.leaveRoom(false);
            sharedCloud.listener = null;
            sharedCloud = null;
        }
    }

    /** A second participant in this process (the SDK uses it for a second stream, e.g. screen sharing). */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud(context);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.uptimeMillis();
        int error = 0;
        if (param == null || param.sdkAppId <= 0) {
            error = ERR_TRTC_INVALID_SDK_APPID;
        } else if (param.roomId <= 0) {
            error = ERR_TRTC_INVALID_ROOM_ID;
        } else if (param.userId == null || param.userId.isEmpty()) {
            error = ERR_TRTC_INVALID_USER_ID;
        } else if (param.userSig == null || param.userSig.isEmpty()) {
            error = ERR_TRTC_INVALID_USER_SIG;
        }
        if (error != 0) {
            final int code = error;
            post(this, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onError(code, "enter room failed", null);
                    l.onEnterRoom(code);
                }
            });
            return;
        }
        leaveRoom(false);
        this.params = param;
        List<TRTCCloud> members;
        synchronized (rooms) {
            members = rooms.get(param.roomId);
            if (members == null) {
                members = new ArrayList<>();
                rooms.put(param.roomId, members);
            }
            members = new ArrayList<>(members);
            rooms.get(param.roomId).add(this);
        }
        post(this, new Callback() {
            public void run(TRTCCloudListener l) {
                l.onEnterRoom(Math.max(1, SystemClock.uptimeMillis() - start));
            }
        });
        for (final TRTCCloud other : members) {
            final String otherId = other.params.userId;
            final boolean otherAudio = other.audioAvailable(), otherVideo = other.videoAvailable();
            post(this, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(otherId);
                    l.onUserAudioAvailable(otherId, otherAudio);
                    l.onUserVideoAvailable(otherId, otherVideo);
                }
            });
            final String selfId = param.userId;
            final boolean selfAudio = audioAvailable(), selfVideo = videoAvailable();
            post(other, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(selfId);
                    l.onUserAudioAvailable(selfId, selfAudio);
                    l.onUserVideoAvailable(selfId, selfVideo);
                }
            });
        }
    }

    public void exitRoom() {
        leaveRoom(true);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.previewing = true;
        notifyVideo();
    }

    public void stopLocalPreview() {
        this.previewing = false;
        notifyVideo();
    }

    public void startLocalAudio() {
        audioStarted = true;
        notifyAudio();
    }

    public void stopLocalAudio() {
        audioStarted = false;
        notifyAudio();
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        notifyAudio();
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
        notifyVideo();
    }

    public void switchCamera() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    /** Delivered to every other member of the room; false when not in a room. */
    public boolean sendCustomCmdMsg(final int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (params == null || data == null) {
            return false;
        }
        final String selfId = params.userId;
        final byte[] copy = data.clone();
        final int seq = ++cmdSeq;
        for (TRTCCloud other : others()) {
            post(other, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onRecvCustomCmdMsg(selfId, cmdID, seq, copy);
                }
            });
        }
        return true;
    }

    boolean audioAvailable() {
        return audioStarted && !audioMuted;
    }

    boolean videoAvailable() {
        return previewing && !videoMuted;
    }

    void notifyAudio() {
        if (params == null) {
            return;
        }
        final String selfId = params.userId;
        final boolean available = audioAvailable();
        for (TRTCCloud other : others()) {
            post(other, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onUserAudioAvailable(selfId, available);
                }
            });
        }
    }

    void notifyVideo() {
        if (params == null) {
            return;
        }
        final String selfId = params.userId;
        final boolean available = videoAvailable();
        for (TRTCCloud other : others()) {
            post(other, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onUserVideoAvailable(selfId, available);
                }
            });
        }
    }

    List<TRTCCloud> others() {
        List<TRTCCloud> result = new ArrayList<>();
        if (params == null) {
            return result;
        }
        synchronized (rooms) {
            List<TRTCCloud> members = rooms.get(params.roomId);
            if (members != null) {
                for (TRTCCloud member : members) {
                    if (member != this) {
                        result.add(member);
                    }
                }
            }
        }
        return result;
    }

    void leaveRoom(boolean report) {
        if (params == null) {
            return;
        }
        final String selfId = params.userId;
        List<TRTCCloud> others = others();
        synchronized (rooms) {
            List<TRTCCloud> members = rooms.get(params.roomId);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    rooms.remove(params.roomId);
                }
            }
        }
        params = null;
        for (TRTCCloud other : others) {
            post(other, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserLeaveRoom(selfId, 0);
                }
            });
        }
        if (report) {
            post(this, new Callback() {
                public void run(TRTCCloudListener l) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    interface Callback {
        void run(TRTCCloudListener listener);
    }

    /** Runs the callback on the main thread with the listener the cloud has at that time. */
    static void post(final TRTCCloud cloud, final Callback callback) {
        cloud.mainHandler.post(new Runnable() {
            public void run() {
                TRTCCloudListener l = cloud.listener;
                if (l != null) {
                    callback.run(l);
                }
            }
        });
    }
}
