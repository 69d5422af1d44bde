/*
 * Runs a video consultation room as a floating overlay window hosted by a Service. onStartCommand
 * reads the room and permission extras from the Intent, adds the inflated layout to the
 * WindowManager and asks the TranscodePresenter for a user signature. onUserSig then adds the
 * local tile, configures the shared TRTCCloud instance and enters the room, after which
 * trtcListener adds and removes video tiles in videoWindows and windowInfos, relays chat messages
 * and runs the call timer. For a launcher with recording rights, the presenter's mix-stream
 * results toggle doctorPresent, which decides whether a mix is pushed directly or only after a
 * stop. Leaving goes through exitRoom, and every exit path removes the overlay and stops the
 * service.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.consultation.ui.MeetingRoomFocusListener;
import app.consultation.ui.MeetingRoomTouchListener;
import app.consultation.ui.KeyboardScrollListener;
import app.consultation.adapter.MeetingMsgAdapter;
import app.consult.presenter.TranscodePresenter;
import app.download.view.OperationView;
import app.annotation.UserSession;

import app.json.GsonFactory;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.mvp.request_bean.EncodeParams;
import cn.galnefen.jdproject.mvp.request_bean.LayoutParams;
import cn.galnefen.jdproject.mvp.request_bean.OutputParams;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import cn.galnefen.jdproject.response.LoginDataResponse;
import cn.galnefen.meeting.bean.MeetingInfo;
import cn.galnefen.meeting.bean.MutilVideoWindow;
import cn.galnefen.meeting.bean.VideoWindow;
import cn.galnefen.meeting.bean.VideoWindowInfo;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the OperationView handed to meetingPresenter, so presenter results arrive through the
 * interface methods below. It is also the single click listener for every control in the overlay
 * and dispatches on the view id in onClick.
 */
public class MeetingRoomService extends Service implements View.OnClickListener, OperationView {

    /**
     * Stays null until onUserSig obtains the shared instance, so any call on it before then would
     * fail. The onClick handlers that use it check inRoom first.
     */
    public TRTCCloud trtcCloud;

    public ListView msgListView;
    public MeetingMsgAdapter messageAdapter;
    public EditText msgEditView;
    public ImageView msgCloseView, msgSendImageView, recordImage, videoUnread;
    /**
     * Found in onCreate; their selected state doubles as the on/off state of mute, camera and
     * camera switching.
     */
    public Button videoSmallButton, muteButton,cameraButton, hangupButton, transCameraButton;
    public LinearLayout sendMsgLayout, bottomLayout,messageButton,topLayout;
    public RelativeLayout rootView;
    /**
     * Rebuilt on every size toggle in onClick and applied to rootView together with windowParams.
     */
    public RelativeLayout.LayoutParams smallLayoutParams;
    public LinearLayout videoLayout;
    public TextView recordText, videoTime;

    /**
     * Built once in onCreate; onClick changes its size and flags, and updateViewLayout re-applies
     * the same object to rootView.
     */
    public WindowManager.LayoutParams windowParams;
    public WindowManager windowManager;

    public float touchX;
    public float touchY;

    public TranscodePresenter meetingPresenter;

    /**
     * Incremented once per timer tick on the main thread and shown as minutes and seconds in
     * videoTime.
     */
    public int elapsedSeconds;
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Filled in onStartCommand from the login data. Remote user ids are strings, so comparisons
     * use String.valueOf(selfUserId).
     */
    public long selfUserId;

    /**
     * Holds one VideoWindow child per participant. onUserSig takes child 0 as the local preview,
     * so it relies on the local tile being the first child added.
     */
    public MutilVideoWindow videoWindows;

    /**
     * Starts true to match startLocalPreview(true, ...) in onUserSig and flips on each camera
     * switch.
     */
    public boolean frontCamera = true;

    /**
     * streamId is composed in onUserSig; pushMixStream derives the mixed stream id from it by
     * appending "_mix".
     */
    public  String roomId,streamId;

    /**
     * doctorPresent is set by onMixStreamError and onMixStreamStarted and cleared by a successful
     * onMixStreamStopped. While it is true, a mix is first checked through
     * stopMixStream instead of being started directly.
     */
    public boolean recordRight = false,launcher = false, cameraAllowed=true,inRoom = false,doctorPresent = false;

    /**
     * True means the overlay fills the screen, false the small floating window. It is passed to
     * videoWindows on each tile change so tiles are laid out for the current mode.
     */
    public Boolean bigScreen = Boolean.TRUE;

    /**
     * The same list object is handed to messageAdapter, so appending here and calling
     * notifyDataSetChanged is enough to show a message.
     */
    public List<MeetingInfo> messageList = new ArrayList<>();

    /**
     * Replaced by the "expert" extra in onStartCommand and used to turn remote user ids into
     * doctor names for tiles and toasts.
     */
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> expertList = new ArrayList<>();

    /**
     * Pixel size of the default display, read in onCreate; both window modes size the overlay from
     * these values.
     */
    public int screenWidth = 0,screenHeight = 0;

    /**
     * Keeps one entry per tile, with the local entry added in onUserSig and remote ones on join;
     * the audio, video and volume callbacks look users up here by id.
     */
    public List<VideoWindowInfo> windowInfos = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound; all input arrives through
        // onStartCommand extras.
        return null;
    }

    /**
     * Receives TRTC room events. Every teardown path in it ends by removing rootView and stopping
     * this service.
     */
    public TRTCCloudListener trtcListener = new TRTCCloudListener() {
        // Created while the service is constructed on the main thread, so it binds to the main
        // Looper. The Timer thread posts what == 1 here so that videoTime is only touched on the
        // UI thread.
        private Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String times, minute, second;
                        // Worked example: at 75 seconds minute is "1" and second is "15", giving
                        // "01:15". Minutes never wrap into hours, so 6000 seconds shows "100:00".
                        elapsedSeconds++;
                        minute = "" + elapsedSeconds / 60;
                        if (minute.length() == 1){
                            minute = "0" + minute;
                        }
                        second = "" + elapsedSeconds % 60;
                        if (second.length() == 1){
                            second = "0" + second;
                        }
                        times = minute + ":" + second;
                        videoTime.setText(times);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            // A positive elapsed value means the room was entered; zero or a negative error code
            // leaves inRoom false.
            if (elapsed > 0) {
                // The "video_status" flag in UserSession is true while the call is live, and every
                // exit path writes false.
                UserSession.getInstance(getApplicationContext()).putBoolean("video_status", true);
                inRoom = true;
                hangupButton.setBackground(getResources().getDrawable(R.drawable.video_hangup));
                // The first run is scheduled at delay 0, so the display reads "00:01" as soon as
                // the room is entered and then advances once per second.
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                };
                timer.schedule(timerTask, 0, 1000);
                // Only the launcher with recording rights produces the mixed stream. If a
                // transcode is already known to exist, its status is queried with flag true. A
                // successful onMixStreamStopped then pushes the mix again.
                if (launcher && recordRight){
                    if (doctorPresent){
                        // The first argument is the same number used as sdkAppId in onUserSig.
                        // Passing true asks onMixStreamStopped to push a new mix after a
                        // successful stop.
                        meetingPresenter.stopMixStream(1400343504L, Long.parseLong(roomId),true);
                    } else {
                        pushMixStream();
                    }
                }
            } else {
                inRoom = false;
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            Log.i("MeetingRoomService", "onError: %s" + errMsg + "你好" + errCode + "再见" + extraInfo);
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            // Clears call state before teardown, because exitRoom's in-room path leaves the full
            // teardown to this callback.
            UserSession.getInstance(getApplicationContext()).putBoolean("video_status", false);
            inRoom = false;
            // Reason 0 exits quietly. Reason 1 posts a toast saying the server removed the user
            // from the room, and any other value posts a toast saying the room was dissolved.
            switch (reason) {
                case 0:
                    break;
                case 1:
                    postToast("您被服务器踢出当前房间");
                    break;
                default:
                    postToast("当前房间被解散");
                    break;
            }
            // The timer is cancelled before views are removed, so no tick tries to update
            // videoTime after the overlay is gone.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // The trtcCloud field still refers to the destroyed instance. A new one is obtained
            // only in onUserSig.
            TRTCCloud.destroySharedInstance();
            // Clears tiles, tile state and chat history, then removes the overlay that
            // onStartCommand added, and finally stops this service.
            videoWindows.removeAllChildView();
            windowInfos.clear();
            messageList.clear();
            windowManager.removeView(rootView);
            Intent endService = new Intent(getApplicationContext(), MeetingRoomService.class);
            stopService(endService);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            // The unread badge only appears while the chat panel is hidden; with the panel open
            // the message is simply added to the list.
            if(sendMsgLayout.getVisibility() == View.GONE){
                videoUnread.setVisibility(View.VISIBLE);
            } else {
                videoUnread.setVisibility(View.GONE);
            }
            // The payload has the form name + "+" + text, as built by the msg_sendimg handler.
            // Splitting on the literal plus keeps only the first two parts, so "Li+a+b" becomes
            // name "Li" and text "a". A payload without a plus is only logged.
            String str = new String(message);
            String[] split = str.split("\\+");
            if (split.length>=2){
                String uName = split[0];
                String uContent = split[1];
                MeetingInfo meetingInfo = new MeetingInfo();
                meetingInfo.msgText = uContent;
                meetingInfo.uid = userId;
                meetingInfo.uName = uName;
                messageList.add(meetingInfo);
                // Reassigns the same list the adapter already holds, then refreshes it.
                messageAdapter.messages = messageList;
                messageAdapter.notifyDataSetChanged();
            }
            Log.i("MeetingRoomService", "onRecvCustomCmdMsg: " + str + "\n");
        }

        @Override
        public void onRemoteUserEnterRoom(String s) {
            super.onRemoteUserEnterRoom(s);
            // When the local user's own id arrives as a remote user, the same account is logged in
            // elsewhere, so only a toast asking for single-device login is shown and no tile is
            // added.
            if (s.equals(String.valueOf(selfUserId))){
                postToast("请在单端登录");
            } else {
                VideoWindowInfo windowInfo = new VideoWindowInfo();
                windowInfo.setUserId(s);
                windowInfo.setAudioAvailable(true);
                windowInfo.setVideoAvailable(true);
                // Names are matched by substring of the doctor id. Ids that also contain "share"
                // are labelled as that doctor's share and do not trigger the entry toast. When
                // several experts match, the last one in expertList sets the name.
                for (ConsultationDetailResponse.ListConsultationToOptionBean expert : expertList){
                    if (s.contains(String.valueOf(expert.getDoctorId()))){
                        if (s.contains("share")){
                            windowInfo.setUserName(expert.getDoctorName()+"的分享");
                        } else{
                            windowInfo.setUserName(expert.getDoctorName());
                            postToast(expert.getDoctorName()+"进入会议室");
                        }
                    }
                }
                // The tile must be added first, because the loop below finds its VideoWindow child
                // by user id in order to bind the remote video view.
                videoWindows.isAddSubView(windowInfo, true,bigScreen);
                windowInfos.add(windowInfo);
                int childCount = videoWindows.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    VideoWindow childWindow = (VideoWindow) videoWindows.getChildAt(i);
                    if (childWindow.getUserId().equals(s)) {
                        trtcCloud.startRemoteView(s, childWindow.videoView);
                        break;
                    }
                }
                // Each join re-issues the mix so the new participant is included: either a stop
                // followed by a push, or a direct push.
                if (launcher && recordRight){
                    if (doctorPresent){
                        meetingPresenter.stopMixStream(1400343504L, Long.parseLong(roomId),true);
                    } else {
                        pushMixStream();
                    }
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            super.onRemoteUserLeaveRoom(s, i);
            // The local id is ignored here because onRemoteUserEnterRoom never added a tile for
            // it.
            if (s.equals(String.valueOf(selfUserId))){
                return;
            }
            VideoWindowInfo leaveUserInfo = null;
            for (VideoWindowInfo videoWindowInfo : windowInfos){
                if (videoWindowInfo.getUserId().equals(s)) {
                    leaveUserInfo = videoWindowInfo;
                    videoWindows.isAddSubView(videoWindowInfo, false,bigScreen);
                    trtcCloud.stopRemoteView(s);
                    break;
                }
            }
            // If no entry matched, leaveUserInfo is null and List.remove(null) leaves the list
            // unchanged.
            windowInfos.remove(leaveUserInfo);
            for (ConsultationDetailResponse.ListConsultationToOptionBean expert : expertList){
                // Uses exact equality, unlike the substring match on entry, so a leaving share
                // stream does not post a doctor-left toast.
                if (String.valueOf(expert.getDoctorId()).equals(s)){
                    postToast(expert.getDoctorName()+"离开会议室");
                }
            }
            // A leave only remixes when a mix is known to exist. The stop with true leads to a new
            // push in onMixStreamStopped, which drops the departed user from the mix.
            if (launcher && recordRight && doctorPresent){
                meetingPresenter.stopMixStream(1400343504L, Long.parseLong(roomId),true);
            }
            // When only the local tile is left, the meeting ends: after 2000 ms the tile is
            // removed, exitRoom runs, and a toast reports that the video meeting has ended.
            if (videoWindows.getInfoList().size() == 1){
                VideoWindowInfo v = (VideoWindowInfo) videoWindows.getInfoList().get(0);
                if (v.getUserId().equals(String.valueOf(selfUserId))){
                    MeetingRoomService service = MeetingRoomService.this;
                    final VideoWindowInfo videoWindowInfo = v;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoWindows.isAddSubView(videoWindowInfo,false,bigScreen);
                            service.exitRoom();
                            service.postToast("视频会议已结束");
                        }
                    },2000);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            // Updates every entry with this id and redraws its tile so the audio indicator follows
            // the remote user's state.
            for (VideoWindowInfo videoWindowInfo : windowInfos){
                if (videoWindowInfo.getUserId().equals(userId)) {
                    videoWindowInfo.setAudioAvailable(available);
                    videoWindows.changeChildView(userId, videoWindowInfo);
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            // Works the same way as the audio callback, but for the video flag.
            for (VideoWindowInfo videoWindowInfo : windowInfos){
                if (videoWindowInfo.getUserId().equals(userId)) {
                    videoWindowInfo.setVideoAvailable(available);
                    videoWindows.changeChildView(userId, videoWindowInfo);
                }
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            super.onUserVoiceVolume(userVolumes, totalVolume);
            for (TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo: userVolumes){
                // An entry with a null userId is treated as the local user, so it is matched
                // against selfUserId instead.
                if (trtcVolumeInfo.userId == null){
                    for (VideoWindowInfo videoWindowInfo : windowInfos){
                        if (videoWindowInfo.getUserId().equals(String.valueOf(selfUserId))){
                            // A volume above 50 shows the speaking icon: 51 shows it and 50 hides
                            // it. The volume callback fires every 300 ms, as set in onUserSig.
                            if (trtcVolumeInfo.volume>50) {
                                videoWindowInfo.setHasVoiceImage(true);
                            } else {
                                videoWindowInfo.setHasVoiceImage(false);
                            }
                            videoWindows.changeVoice(String.valueOf(selfUserId), videoWindowInfo);
                        }
                    }
                } else {
                    for (VideoWindowInfo videoWindowInfo : windowInfos){
                        if (videoWindowInfo.getUserId().equals(trtcVolumeInfo.userId)){
                            if (trtcVolumeInfo.volume>50) {
                                videoWindowInfo.setHasVoiceImage(true);
                            } else {
                                videoWindowInfo.setHasVoiceImage(false);
                            }
                            videoWindows.changeVoice(trtcVolumeInfo.userId, videoWindowInfo);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onMixStreamStopped(BaseResponse<Object> baseResponse, boolean flag) {
        // A successful stop means no mix exists any more, so doctorPresent is cleared. flag is
        // true for stops issued to remix and false for the stop in exitRoom, so leaving never
        // pushes a new mix.
        if (baseResponse.getSuccess())
        {
            doctorPresent = false;
            if (flag){
                pushMixStream();
            }
        }
    }

    /**
     * Left empty, like the other OperationView callbacks below; this service shows its feedback
     * through postToast.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onMixStreamError(String message) {
        // Any start failure is taken to mean a transcode may already exist, so the next join or
        // entry stops it before pushing again.
        doctorPresent = true;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onUserSig(String userSig) {//监听
        // Called by the presenter after requestUserSig in onStartCommand. The local tile is added
        // before anything else so it becomes child 0 of videoWindows.
        VideoWindowInfo localWindowInfo = new VideoWindowInfo();
        localWindowInfo.setUserName("我");
        localWindowInfo.setAudioAvailable(true);
        localWindowInfo.setUserId(String.valueOf(selfUserId));
        // Uses the already initialised UserSession, so it depends on login data having been stored
        // before the call starts.
        LoginDataResponse user = UserSession.getInstance(null).getLoginData();
        if (user.getHeadPic() != null && !"".equals(user.getHeadPic())) {
            localWindowInfo.setUserIconName(user.getHeadPic());
        }
        // The local video flag comes from the "ableCamera" extra, so without it the tile starts
        // with video off.
        localWindowInfo.setVideoAvailable(cameraAllowed);
        videoWindows.isAddSubView(localWindowInfo, true, bigScreen);
        windowInfos.add(localWindowInfo);
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // Turns off the SDK's console logging.
        TXLiveBase.setConsoleEnabled(false);
        trtcCloud.setListener(trtcListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400343504;    // 应用ID
        params.userId = "" + selfUserId;// 用户ID
        params.roomId = Integer.parseInt(roomId);
        params.userSig = userSig;// 用户签名
        // Example: with roomId "8" and selfUserId 5 the id is "1400343504_8_5_main", and
        // pushMixStream outputs "1400343504_8_5_main_mix".
        params.streamId = streamId = 1400343504 + "_" + roomId + "_" + selfUserId + "_main";
        Log.i("MeetingRoomService", "onGetUserSigstreamId: " + streamId);
        TRTCCloudDef.TRTCVideoEncParam localEncParam = new TRTCCloudDef.TRTCVideoEncParam();//视频参数
        localEncParam.videoResolution = 108;
        localEncParam.videoResolutionMode = 1;
        localEncParam.videoFps = 15;
        localEncParam.videoBitrate = 550;
        // The encoder settings are applied before preview and room entry so the first published
        // frames already use them.
        trtcCloud.setVideoEncoderParam(localEncParam);
        //每300毫秒回调一次用户音量
        trtcCloud.enableAudioVolumeEvaluation(300);
        VideoWindow windowLocal = (VideoWindow)videoWindows.getChildAt(0);
        TXCloudVideoView txCloudVideoView = windowLocal.videoView;
        // Starts the front camera preview in the local tile before entering the room, then
        // publishes audio once the enter request has been made.
        trtcCloud.startLocalPreview(true, txCloudVideoView);
        trtcCloud.enterRoom(params, 0);
        trtcCloud.startLocalAudio();
    }

    /**
     * Runs a 500 ms TranslateAnimation on the chat panel, hides it, and discards any unsent draft
     * text.
     */
    public void hideSendMsgLayout(){
        //弹去
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,1);
        translateAnimation.setDuration(500);
        sendMsgLayout.startAnimation(translateAnimation);
        sendMsgLayout.setVisibility(View.GONE);
        msgEditView.setText("");
    }

    /**
     * Two paths. Inside a room, it stops local media and calls trtcCloud.exitRoom, and the TRTC
     * onExitRoom callback then does the full teardown. Outside a room, no such callback will come,
     * so the timer, the SDK instance, the views and the service are torn down here.
     */
    public final void exitRoom(){
        UserSession.getInstance(getApplicationContext()).putBoolean("video_status", false);
        if (inRoom){
            if (doctorPresent){
                // Stops the mix with flag false so nothing is re-pushed. It only does so when more
                // than one tile exists, i.e. while others are still present.
                if (launcher && recordRight && videoWindows.getInfoList().size()>1){
                    meetingPresenter.stopMixStream(1400343504L, Long.parseLong(roomId),false);
                }
            }
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            if (recordRight) {
                // Toast telling the user the meeting recording was saved and can be viewed after
                // the consultation is finished.
                postToast("会议录像已保存,可完成会诊后查看!");
            }
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // The null check covers leaving before onUserSig has created the instance.
            if (trtcCloud != null) {
                trtcCloud.stopLocalAudio();
                trtcCloud.stopLocalPreview();
            }
            TRTCCloud.destroySharedInstance();
            videoWindows.removeAllChildView();
            windowInfos.clear();
            messageList.clear();
            windowManager.removeView(rootView);
            Intent endService = new Intent(getApplicationContext(), MeetingRoomService.class);
            stopService(endService);
        }
    }

    /**
     * Serialises output, encoding and layout settings to three JSON strings and sends them to the
     * presenter. Success comes back in onMixStreamStarted and failure in onMixStreamError, which
     * both set doctorPresent.
     */
    public void pushMixStream() {
        //  编码输出流参数设置
        OutputParams outputParams = new OutputParams();
        outputParams.setStreamId(streamId+"_mix");
        String outputParse = GsonFactory.GSON.toJson(outputParams);
        //  音视频编码参数
        EncodeParams encodeParams = new EncodeParams();
        //  设置音频编码码率
        encodeParams.setAudioBitrate(64);
        //  设置音频编码声道数
        encodeParams.setAudioChannels(2);
        //  设置音频编码采样率
        encodeParams.setAudioSampleRate(48000);
        //  设置视频编码GOP
        encodeParams.setVideoGop(3);
        //  设置视频编码宽
        encodeParams.setVideoWidth(360);
        //  设置视频编码高
        encodeParams.setVideoHeight(640);
        //  设置视频编码码率
        encodeParams.setVideoBitrate(900);
        //  设置视频编码帧率
        encodeParams.setVideoFramerate(15);
        String encodeParamsParse = GsonFactory.GSON.toJson(encodeParams);
        //  对应的布局参数
        LayoutParams layoutParams = new LayoutParams();
        //  画面排布，模板ID
        layoutParams.setTemplate(1);
        String layoutParamsParse = GsonFactory.GSON.toJson(layoutParams);
        meetingPresenter.startMixStream(1400343504L, Long.parseLong(roomId),outputParse,encodeParamsParse,layoutParamsParse);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_small :
                // Small mode: the window becomes a third of the width and a quarter of the height,
                // so 1080x1920 gives 360x480. FLAG_NOT_FOCUSABLE lets the app underneath take
                // input. The controls and the chat panel are hidden because they do not fit.
                if(bigScreen) {
                    bigScreen = false;
                    windowParams.width = screenWidth / 3;
                    windowParams.height = screenHeight / 4;
                    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    smallLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 3, screenHeight / 4);
                    rootView.setLayoutParams(smallLayoutParams);
                    transCameraButton.setVisibility(View.GONE);
                    rootView.bringChildToFront(topLayout);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    videoLayout.setLayoutParams(layoutParams);
                    bottomLayout.setVisibility(View.GONE);
                    if (sendMsgLayout.getVisibility()==View.VISIBLE){
                        hideSendMsgLayout();
                    }
                } else {
                    // Full mode restores the screen-sized window and places a square screenWidth
                    // by screenWidth video area below the top bar.
                    bigScreen = true;
                    windowParams.width = screenWidth;
                    windowParams.height = screenHeight;
                    windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    smallLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    rootView.setLayoutParams(smallLayoutParams);
                    transCameraButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top_relative);
                    videoLayout.setLayoutParams(layoutParams);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Applies the new window size to the overlay, then tells videoWindows so tiles are
                // re-laid out for the mode.
                windowManager.updateViewLayout(rootView, windowParams);
                videoWindows.setBig(bigScreen);
                break;
            case R.id.video_message:
                // Opening the chat panel clears the unread badge set in onRecvCustomCmdMsg.
                videoUnread.setVisibility(View.GONE);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,1.0f,
                        Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);
                translateAnimation.setDuration(500);
                sendMsgLayout.startAnimation(translateAnimation);
                sendMsgLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.msg_sendimg :
                // Rejects an empty input field with a toast asking the user to enter text first.
                if ("".equals(msgEditView.getText().toString())||msgEditView.getText().toString().isEmpty()){
                    postToast("请先输入文字");
                } else {
                    LoginDataResponse user = UserSession.getInstance(null).getLoginData();
                    MeetingInfo meetingInfo = new MeetingInfo();
                    // Builds the name+text payload that onRecvCustomCmdMsg parses. A plus sign
                    // inside the name would shift the split on the receiving side.
                    byte[] bytes = (user.getName().toString() + "+" + msgEditView.getText().toString()).getBytes();
                    // The message is echoed into the local list only when the SDK accepts the
                    // send; otherwise the text stays in the field and only a log line is written.
                    if (Boolean.valueOf(trtcCloud.sendCustomCmdMsg(0, bytes, false, false))){
                        Log.i("MeetingRoomService", "sendMsgAction: 消息发送成功");
                        meetingInfo.msgText = msgEditView.getText().toString();
                        meetingInfo.uid = user.getUserId().toString();
                        meetingInfo.uName = user.getName().toString();
                        messageList.add(meetingInfo);
                        messageAdapter.messages = messageList;
                        messageAdapter.notifyDataSetChanged();
                        videoUnread.setVisibility(View.GONE);
                        msgEditView.setText("");
                    } else {
                        Log.i("MeetingRoomService", "sendMsgAction: 消息发送失败");
                    }
                }
                break;
            case R.id.msg_close :
                hideSendMsgLayout();
                break;
            case R.id.video_guaduan :
                exitRoom();
                break;
            case R.id.video_jingyin :
                // Media toggles do nothing until onEnterRoom has set inRoom.
                if(inRoom){
                    // A selected button means audio is currently muted, so
                    // muteLocalAudio(!selected) flips the state. The tile's audio flag becomes
                    // selected, which is true when unmuting.
                    boolean selected = muteButton.isSelected();
                    trtcCloud.muteLocalAudio(!selected);
                    // 只检查列表中的第一个窗口
                    for (VideoWindowInfo videoWindowInfo : windowInfos){
                        if (videoWindowInfo.getUserId().equals(String.valueOf(selfUserId))) {
                            videoWindowInfo.setAudioAvailable(selected);
                            videoWindows.changeChildView(String.valueOf(selfUserId),videoWindowInfo);
                        }
                        break;
                    }
                    if (!selected){
                        muteButton.setBackground(getResources().getDrawable(R.drawable.video_silence));
                    } else {
                        muteButton.setBackground(getResources().getDrawable(R.drawable.video_silence_unselected));
                    }
                    muteButton.setSelected(!selected);
                }
                break;
            case R.id.video_shexiangtou :
                if(inRoom) {
                    // When the "ableCamera" extra was false, the camera button does nothing.
                    if(cameraAllowed)
                    {
                        boolean selected = cameraButton.isSelected();
                        // Follows the same selected-state toggle as mute, but for local video.
                        trtcCloud.muteLocalVideo(!selected);
                        // 只检查列表中的第一个窗口
                        for (VideoWindowInfo videoWindowInfo : windowInfos){
                            if (videoWindowInfo.getUserId().equals(String.valueOf(selfUserId))) {
                                videoWindowInfo.setVideoAvailable(selected);
                                videoWindows.changeChildView(String.valueOf(selfUserId),videoWindowInfo);
                            }
                            break;
                        }
                        if (!selected){
                            cameraButton.setBackground(getResources().getDrawable(R.drawable.video_camera));
                        } else {
                            cameraButton.setBackground(getResources().getDrawable(R.drawable.video_camera_unselected));
                        }
                        cameraButton.setSelected(!selected);
                    }
                }
                break;
            case R.id.video_transCamera :
                if(inRoom){
                    // Toggles both frontCamera and the button's selected state in step with the
                    // SDK camera switch.
                    trtcCloud.switchCamera();
                    boolean selected = transCameraButton.isSelected();
                    frontCamera = !frontCamera;
                    transCameraButton.setSelected(!selected);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        // Builds the overlay, finds its views and prepares windowParams, but adds nothing to the
        // screen; that happens in onStartCommand.
        super.onCreate();
        meetingPresenter = new TranscodePresenter(this);
        rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_meeting_room,null);
        topLayout = rootView.findViewById(R.id.top_relative);
        videoLayout = rootView.findViewById(R.id.video_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_linearLayout);
        videoWindows = rootView.findViewById(R.id.video_mutiWindows);

        videoSmallButton = rootView.findViewById(R.id.video_small);
        transCameraButton = rootView.findViewById(R.id.video_transCamera);
        recordImage = rootView.findViewById(R.id.record_image);
        recordText = rootView.findViewById(R.id.record_text);
        videoTime = rootView.findViewById(R.id.video_time);
        videoUnread = rootView.findViewById(R.id.video_unread);
        muteButton = rootView.findViewById(R.id.video_jingyin);
        hangupButton = rootView.findViewById(R.id.video_guaduan);
        cameraButton = rootView.findViewById(R.id.video_shexiangtou);
        videoSmallButton.setOnClickListener(this);
        transCameraButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        msgCloseView = rootView.findViewById(R.id.msg_close);
        msgCloseView.setOnClickListener(this);
        messageButton = rootView.findViewById(R.id.video_message);
        messageButton.setOnClickListener(this);

        sendMsgLayout = rootView.findViewById(R.id.send_msg_layout);
        msgListView = rootView.findViewById(R.id.msg_listView);
        msgEditView = rootView.findViewById(R.id.msg_editView);
        Log.d("MeetingRoomService", "onFocusChange: 正常参数" + rootView.getLayoutParams());
        msgEditView.setOnFocusChangeListener(new MeetingRoomFocusListener(this));
        msgSendImageView = rootView.findViewById(R.id.msg_sendimg);
        msgSendImageView.setOnClickListener(this);

        // Touch, focus and keyboard handling are delegated to helper listeners that receive this
        // service.
        rootView.setOnTouchListener(new MeetingRoomTouchListener(this));
        RelativeLayout top = rootView;
        LinearLayout bottom = bottomLayout;

        // Listens for global layout changes of the root, passing the root and bottom bar so the
        // layout can follow the soft keyboard.
        top.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this,top,bottom));

        messageAdapter = new MeetingMsgAdapter(this,messageList);
        msgListView.setAdapter(messageAdapter);

        //初始化窗口服务
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        Display display = windowManager.getDefaultDisplay();
        // Pixel size of the default display, used by both window modes in onClick.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Log.d("MeetingRoomService", "init: width == " + screenWidth);
        Log.d("MeetingRoomService", "init: height == "+screenHeight);
        //设置layout参数
        windowParams = new WindowManager.LayoutParams();
        //总是出现在应用程序窗口之上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("MeetingRoomService", "onCreate: -------------------");
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Anchors the window at the top-left corner, so x and y are offsets from that corner.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //设置浮动窗口长宽
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.x = 0;
        windowParams.y = 0;
        Log.d("Myservice","onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips all setup, so no overlay is shown and no
        // signature is requested.
        if (intent!=null){
            // The user id is narrowed to int and then widened back into the long field.
            selfUserId = UserSession.getInstance(getApplicationContext()).getLoginData().getUserId().intValue();
            roomId = intent.getStringExtra("roomId");
            recordRight = intent.getBooleanExtra("videoRecordRight",false);
            launcher = intent.getBooleanExtra("isLauncher",false);
            expertList = (ArrayList<ConsultationDetailResponse.ListConsultationToOptionBean>) intent.getExtras().getSerializable("expert");
            cameraAllowed = intent.getBooleanExtra("ableCamera",false);
            if(recordRight) {
                recordImage.setVisibility(View.VISIBLE);
                recordText.setVisibility(View.VISIBLE);
            }
            // Shows the overlay before the signature request, so the window is visible while the
            // room is being joined.
            windowManager.addView(rootView, windowParams);
            meetingPresenter.requestUserSig(selfUserId,1400343504L,604800L);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void postToast(final String message) {
        // A null message is logged and dropped instead of being shown.
        if (message==null){
            Log.e("MeetingRoomService", "call method showToast, text is null.");
            return ;
        }
        // Posts to the main Looper so that TRTC callbacks, the delayed exit Runnable and click
        // handlers can all call this safely from their own threads.
        Handler handleralluser=new Handler(Looper.getMainLooper());
        handleralluser.post(new Runnable() {
            public void run() {
                Toast.makeText(MeetingRoomService.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only logs; room and window cleanup happen in exitRoom and onExitRoom before stopService.
        super.onDestroy();
        Log.d("Myservice","onDestory");
    }

    @Override
    public void onMixStreamStarted(BaseResponse<Object> baseResponse) {
        // A confirmed start records that a mix exists, so later joins and leaves stop it before
        // pushing a new one.
        if (baseResponse.getSuccess()){
            doctorPresent = true;
        }
    }
}
