/*
 * Runs a multi-party video consultation on TRTC, with a call timer, text chat carried in custom
 * command messages, and a server-side mix-transcode task that records the meeting. `trtcCloud` and
 * `streamId` are set only once the signature reaches `onUserSig`, so room entry and everything
 * after it depends on that callback. `videoWindows` runs in parallel with the children of
 * `multiVideoWindows`, with index 0 for the local user, so the same index names the same
 * participant in both. `recordPending` is shared between the presenter callbacks and the room
 * callbacks: the presenter callbacks set and clear it, and the room callbacks read it to choose
 * between stopping the task (then restarting it) and starting it fresh whenever membership
 * changes.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.consultation.adapter.MeetingMsgAdapter;
import app.consult.presenter.TranscodePresenter;
import app.download.view.OperationView;
import app.annotation.KeyboardResizeHelper;
import app.annotation.UserSession;
import app.annotation.ServerConfig;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

/**
 * Video meeting screen. The flow is: permissions, then a record-privilege request to the
 * presenter, then onUserSig, which builds the local window and enters the TRTC room. After that,
 * the listener callbacks keep the video windows, the call timer, the chat list and the
 * mix-transcode task in step.
 */
public class MeetingRoomActivity extends BaseActivity implements OperationView, View.OnClickListener{

    /**
     * Used in three places: as the app id in the room parameters, as the prefix of the stream id,
     * and as the app id in every start and stop request sent to the presenter.
     */
    private static final int SDK_APP_ID = (int) ServerConfig.TRTC_APP_ID; //替换为TRTC控制台中的SDKAppID

    /**
     * Incremented once per timer tick on the handler's thread, so its value is whole seconds since
     * the room was entered.
     */
    public int elapsedSeconds;  //会议累计时间，单位秒
    public Timer callTimer; //会议计时器
    public TimerTask tickTask; //显示计时器任务
    /**
     * Installed on the shared `TRTCCloud` in `onUserSig` just before `enterRoom`, so each room
     * event below reaches this activity.
     */
    public TRTCCloudListener trtcListener = new TRTCCloudListener() {
        // The no-argument `Handler` binds to the looper of the thread that builds the activity, so
        // `handleMessage` runs there. This lets the `Timer` thread update `timeText` only by
        // posting messages.
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick adds one second and formats it as mm:ss, padding single digits with a
                // zero. For example, 125 seconds gives minute 2 and second 5, so the text is
                // "02:05". From 100 minutes on, the minute part has three digits.
                if (msg.what == 1) {
                    elapsedSeconds = elapsedSeconds + 1;
                    int minute = elapsedSeconds / 60;
                    String minuteStr = minute / 10 == 0 ? "0" + minute : "" + minute;
                    int second = elapsedSeconds % 60;
                    String secondStr = second / 10 == 0 ? "0" + second : "" + second;
                    timeText.setText(minuteStr + ":" + secondStr);
                }
                super.handleMessage(msg);
            }
        };
        @Override
        public void onEnterRoom(long l) { //进入房呗
            super.onEnterRoom(l);
            // A positive result means the room was entered; any other value is treated as an error
            // code and shown in the toast.
            if (l>0){//进入房间成功
                // The `video_status` session flag is true only between a successful entry and
                // `onExitRoom` or `exitRoom`, which both write false.
                UserSession.getInstance(getApplicationContext()).putBoolean("video_status",true);
                inRoom = true;
                hangupButton.setBackground(getResources().getDrawable(R.drawable.video_hangup));
                //计时器
                callTimer = new Timer();
                tickTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
                // A zero delay with a 1000 ms period fires the first tick at once, so the display
                // shows "00:01" right after entry and then counts up each second.
                callTimer.schedule(tickTask, 0, 1000);
                //转码
                if(isLauncher&&videoRecordRight){//会议发起者且有录制权限
                    // If a task is already pending, a new one is not started directly. The query
                    // passes true, which reaches onMixStreamStopped as the restart flag, so mixing
                    // starts again only after the old task has stopped.
                    if (recordPending){
                        ((TranscodePresenter)presenter).stopMixStream(SDK_APP_ID,Long.parseLong(roomId),true);
                    }else {
                        // No task is pending, so a new mix task can be requested directly.
                        startMixTranscoding();
                    }
                }
            }else {//进入房间失败
                // On a failed entry the timer is never created, so `exitRoom` takes its
                // not-in-room branch and tears down without calling `trtcCloud.exitRoom`.
                inRoom = false;
                showToastOrLoginExpired("进房失败,错误码:" + l);
            }
        }

        @Override
        public void onExitRoom(int reason) { //离开房间
            super.onExitRoom(reason);
            // Every exit path lands here, whatever the reason, so the session flag is cleared
            // before the reason is examined.
            UserSession.getInstance(getApplicationContext()).putBoolean("video_status",false);
            inRoom = false;//退出房间
            switch (reason) {
                case 0: //主动退出房间
                    break;
                case 1: //被踢出房间
                    showToastOrLoginExpired("您被服务器踢出当前房间");
                    break;
                default://房间解散
                    showToastOrLoginExpired("当前房间被解散");
                    break;
            }
            // When `exitRoom` runs while in the room, it only stops capture and asks the SDK to
            // leave. Cancelling the timer, destroying the shared instance and finishing the
            // activity all wait for this callback.
            if (callTimer != null) {
                callTimer.cancel();
                callTimer = null;
            }
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            // This releases the singleton. The next `TRTCCloud.sharedInstance` call, as made in
            // `onUserSig`, creates a fresh one.
            TRTCCloud.destroySharedInstance();
            MeetingRoomActivity.this.finish();

        }

        @Override
        public void onError(final int errCode, final String errMsg, final Bundle bundle) {
            super.onError(errCode, errMsg, bundle);
            // Errors are only logged here. They do not change the room state or the windows.
            Log.i("MeetingRoomActivity", "onError: %s"+errMsg+"你好"+errCode+"再见"+bundle);
        }

        @Override
        public void onRemoteUserEnterRoom(final String userId) { //远端用户进入房间
            super.onRemoteUserEnterRoom(userId);
            // A remote user with this device's own login id is the same account on another device.
            // It gets a toast and no window.
            if (userId.equals(String.valueOf(UserSession.getInstance(getApplicationContext()).getLoginData().getUserId()))){
                showToastOrLoginExpired("请在单端登录");
                return;
            }
            // `addVideoWindow` appends at the end of the container, so the last child read next is
            // the window just added.
            addVideoWindow(userId);
            VideoWindow window = (VideoWindow) multiVideoWindows.getChildAt(multiVideoWindows.getChildCount() - 1);
            window.setUserId(userId);
            window.setAudioAvailable(true);
            window.setVideoAvailable(true);
            // The display name comes from the first expert whose doctor id appears inside the user
            // id. Ids that also contain "share" are labelled as that doctor's share, and only
            // non-share entries raise the "entered" toast.
            for (ConsultationDetailResponse.ListConsultationToOptionBean expert:expertList){
                if (userId.contains(String.valueOf(expert.getDoctorId()))){
                    if(userId.contains("share")) {
                        window.setUserName(expert.getDoctorName() + "的分享");
                    }else {
                        window.setUserName(expert.getDoctorName());
                        showToastOrLoginExpired(expert.getDoctorName() + "进入会议室");
                    }
                }
            }
            // The window is appended to `videoWindows` in the same order as the container
            // children. `onRemoteUserLeaveRoom` depends on this to remove both at one index.
            videoWindows.add(window);
            trtcCloud.startRemoteView(userId, window.videoView);
            //转码
            if (isLauncher && videoRecordRight) {
                if (recordPending) {
                    ((TranscodePresenter)presenter).stopMixStream(SDK_APP_ID, Long.parseLong(roomId), true);
                } else {
                    startMixTranscoding();
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String s, boolean available) {
            super.onUserVideoAvailable(s, available);
            // Every window whose user id matches is updated, and unknown ids change nothing.
            for (int i =0 ;i<videoWindows.size();i++){
                if(videoWindows.get(i).getUserId().equals(s)){
                    videoWindows.get(i).setVideoAvailable(available);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String s, boolean available) {
            super.onUserAudioAvailable(s, available);
            for (int i =0 ;i<videoWindows.size();i++){
                if(videoWindows.get(i).getUserId().equals(s)){
                    videoWindows.get(i).setAudioAvailable(available);
                }
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
            super.onUserVoiceVolume(arrayList, i);
            // These reports arrive every 300 ms, as set by `enableAudioVolumeEvaluation` in
            // `onUserSig`. A volume above 50 turns the speaking icon on: 72 shows it, while
            // exactly 50 hides it. An entry whose `userId` is null is applied to window 0, the
            // local window.
            for (TRTCCloudDef.TRTCVolumeInfo volumeInfo:arrayList){
                for (int j =0 ;j<videoWindows.size();j++){
                    VideoWindow window = (VideoWindow) videoWindows.get(j);
                    if(volumeInfo.userId != null && volumeInfo.userId.equals(window.getUserId())){
                        if (volumeInfo.volume>50){
                            window.setHasVoiceImage(true);
                        }else {
                            window.setHasVoiceImage(false);
                        }
                    }else if(volumeInfo.userId==null){
                        VideoWindow mVideoWindow = (VideoWindow) videoWindows.get(0);

                        if (volumeInfo.volume>50){
                            mVideoWindow.setHasVoiceImage(true);
                        }else {
                            mVideoWindow.setHasVoiceImage(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String s, int i) { //远端用户退出房间
            super.onRemoteUserLeaveRoom(s, i);
            // -1 marks "not found". If several windows matched, the last matching index would win.
            int index = -1;
            // child 0 is this user's own window, which the same account on another device matches
            for (int k=1;k<multiVideoWindows.getChildCount();k++){
                VideoWindow window = (VideoWindow) multiVideoWindows.getChildAt(k);
                if(window.getUserId().equals(s)){
                    index = k;
                }
            }
            // The remote view is stopped even when no window was found, before the early return.
            trtcCloud.stopRemoteView(s); //退出远端观看
            if (index < 0) {
                return;
            }
            // The same index removes the window from `videoWindows` and, through the info entry at
            // that index passed with false, from the container.
            videoWindows.remove(index);
            multiVideoWindows.isAddSubView(multiVideoWindows.getInfoList().get(index), false, true);
            // This test uses exact equality with the doctor id, so a leaving "share" stream gets
            // no "left" toast.
            for (ConsultationDetailResponse.ListConsultationToOptionBean expert:expertList){
                if (String.valueOf(expert.getDoctorId()).equals(s)) {

                    showToastOrLoginExpired(expert.getDoctorName() + "离开会议室");
                }
            }
            // 远端用户退出房间前若录像正在进行，且录像为开则需要先停止转码，然后再开始转码
            if (isLauncher && videoRecordRight && recordPending) {
                //先停止当前转码
                ((TranscodePresenter)presenter).stopMixStream(SDK_APP_ID, Long.parseLong(roomId), true);
            }
            // If only the local window remains, the meeting ends after 2000 ms. For example, with
            // three people, once both remote users have left the size is 1.
            VideoWindow localWindow = videoWindows.get(0);
            if(videoWindows.size()==1&&localWindow.getUserId().equals(String.valueOf(selfUserId))){//结束会议
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        MeetingRoomActivity.this.exitRoom();
                        showToastOrLoginExpired("视频会议已结束");
                    }
                },2000);
            }
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            // The unread dot appears only while the chat panel is hidden. A message arriving while
            // the panel is open clears it.
            if (sendMsgLayout.getVisibility()==View.GONE){
                unreadImage.setVisibility(View.VISIBLE);
            }else {
                unreadImage.setVisibility(View.GONE);
            }
            // The bytes are decoded with the platform default charset, the same one the sender's
            // `getBytes()` uses in `onClick`.
            String msg = new String(message);

            // The payload is "name+text" split on a literal plus sign, and only the first two
            // pieces are used. For example, "Wang+hi" gives name "Wang" and text "hi". A payload
            // with no plus sign is logged but not shown.
            String[] texts = msg.split("\\+");
            if (texts.length>=2){
                String uName = texts[0];
                String msgText = texts[1];
                MeetingInfo mMeetingInfo = new MeetingInfo();
                mMeetingInfo.msgText = msgText;
                mMeetingInfo.uid = userId;
                mMeetingInfo.uName = uName;
                meetingMessages.add(mMeetingInfo);
                // The adapter points at the same list that was just appended to, and the refresh
                // redraws the chat list.
                messageAdapter.messages = meetingMessages;
                messageAdapter.notifyDataSetChanged();
            }
            Log.i("MeetingRoomActivity", "onRecvCustomCmdMsg: "+msg+"\n");
        }
    };


    @Override
    public BasePresenter createPresenter() {
        // Other methods cast `presenter` to `TranscodePresenter` for the signature and mix-stream
        // requests, so this must keep returning that type.
        return new TranscodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_room;
    }

    /**
     * Null until `onUserSig`, so the camera, mute, send and switch buttons rely on the signature
     * having arrived.
     */
    public TRTCCloud trtcCloud;
    public long selfUserId;
    /**
     * Taken from the intent as a string. It is parsed as a long for mix requests and as an int for
     * `TRTCParams`, so a non-numeric value throws `NumberFormatException` there.
     */
    public String roomId;
    public Button smallWindowButton; //小窗按钮
    public Button switchCameraButton; //切换摄像头按钮
    public Button muteAudioButton; //静音按钮
    public Button hangupButton; //挂断（退出会议）按钮
    public Button cameraToggleButton; //开启/关闭摄像头按钮
    public TextView timeText; //会议时间显示控件
    public ImageView recordImage; //录制图片
    public TextView recordText; //录制文字
    public LinearLayout videoLayout; //用于存放视频会议控件
    public List<VideoWindow> videoWindows = new ArrayList<VideoWindow>(); //已使用的视频窗口列表，第一个为本地窗口
    public MutilVideoWindow multiVideoWindows; //视频窗口容器
    /**
     * Built in `onUserSig` from the app id, room id and user id. `startMixTranscoding` appends
     * "_mix" to it for the output stream.
     */
    public String streamId; //推流地址参数
    public boolean videoRecordRight = false; //录像权限
    public MeetingMsgAdapter messageAdapter;

    public boolean frontCamera = true; //前置摄像头
    public boolean isLauncher = false; //是否为会议发起者
    /**
     * Counts granted results within a single permission callback and is reset to 0 at the end of
     * that callback.
     */
    public int grantedPermissionCount = 0; //权限累计数
    /**
     * Set to false only when the camera is denied. `onUserSig` uses it to mark whether the local
     * window shows video.
     */
    public boolean cameraEnabled = true; //相机权限
    public boolean inRoom = false; //是否已进入房间
    /**
     * Set by a successful `onMixStreamStarted` and by `onMixStreamError`, and cleared only by a
     * successful `onMixStreamStopped`.
     */
    public boolean recordPending = false; //录像任务是否已经在后台开启
    public List<MeetingInfo> meetingMessages = new ArrayList<MeetingInfo>();
    public ImageView unreadImage; //未读消息提示
    public LinearLayout messageButtonLayout;
    public LinearLayout sendMsgLayout;//底部输入消息布局
    public ListView messageListView;
    public EditText messageEditText;//输入的消息
    public ImageView sendImageView; //发送消息按钮
    public ImageView msgCloseImage; //关闭按钮
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> expertList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取用户和会议数据
        selfUserId = UserSession.getInstance(getApplicationContext()).getLoginData().getUserId();
        roomId = getIntent().getStringExtra("roomId");
        videoRecordRight = getIntent().getBooleanExtra("videoRecordRight",false);
        isLauncher = getIntent().getBooleanExtra("isLauncher",false);
        Bundle  bundle = getIntent().getExtras();
        // The "expert" extra replaces the initial empty list. Its size is logged straight after,
        // so the extra is expected to be present.
        expertList = (ArrayList<ConsultationDetailResponse.ListConsultationToOptionBean>) bundle.getSerializable("expert");
        Log.i("MeetingRoomActivity", "专家数组个数onCreate: "+expertList.size());
        Log.i("MeetingRoomActivity", "确认信息onCreate: "+videoRecordRight+isLauncher+roomId);
        new KeyboardResizeHelper(this);
        //初始化控件
        videoLayout = findViewById(R.id.video_layout);
        multiVideoWindows = findViewById(R.id.video_mutiWindows);

        smallWindowButton = findViewById(R.id.video_small);
        switchCameraButton = findViewById(R.id.video_transCamera);
        recordImage = findViewById(R.id.record_image);
        recordText = findViewById(R.id.record_text);
        timeText = findViewById(R.id.video_time);
        unreadImage = findViewById(R.id.video_unread);
        muteAudioButton = findViewById(R.id.video_jingyin);
        hangupButton = findViewById(R.id.video_guaduan);
        cameraToggleButton = findViewById(R.id.video_shexiangtou);
        smallWindowButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        muteAudioButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        cameraToggleButton.setOnClickListener(this);

        //初始化底部输入消息布局
         msgCloseImage = findViewById(R.id.msg_close);
        msgCloseImage.setOnClickListener(this);
        messageButtonLayout = findViewById(R.id.video_message);
        messageButtonLayout.setOnClickListener(this);
        sendMsgLayout = findViewById(R.id.send_msg_layout);
        messageListView = findViewById(R.id.msg_listView);
        messageEditText = findViewById(R.id.msg_editView);
        sendImageView = findViewById(R.id.msg_sendimg);
        sendImageView.setOnClickListener(this);
        //请求麦克风和相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add((Manifest.permission.RECORD_AUDIO));
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                // Request code 4096 equals the 0x1000 that `onRequestPermissionsResult` checks.
                // Room setup then continues from that callback.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 4096);
            } else {
                requestRecordPrivilege(); //申请录像权限
            }
        } else {
            requestRecordPrivilege(); //申请录像权限
        }
        //设置消息列表
        messageAdapter = new MeetingMsgAdapter(this,meetingMessages);
        messageListView.setAdapter(messageAdapter);
        // The recording indicator depends only on the intent flag, not on whether a mix task has
        // started.
        if (videoRecordRight) { //本身有录像权限
            recordImage.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMixStreamError(String tip) {
        // An error is treated as if a task were running. The next membership change or exit then
        // sends a stop before anything else.
        recordPending = true;
    }

    /**
     * There are two paths. Inside a room, it stops any mix task without restart, stops capture and
     * leaves, and cleanup finishes in `onExitRoom`. Outside a room, it cleans up here and finishes
     * at once.
     */
    public final void exitRoom() {
        UserSession.getInstance(getApplicationContext()).putBoolean("video_status",false);
        if (inRoom) {
            // A stop is sent only when a task is pending and a remote window remains. With only
            // the local window left, no stop request is made.
            if (recordPending && isLauncher && videoRecordRight && videoWindows.size() > 1) {
                //先停止转码任务，在退出房间
                ((TranscodePresenter)presenter).stopMixStream(SDK_APP_ID, Long.parseLong(roomId), false);
            }

            trtcCloud.stopLocalAudio(); //停止本地音频采集和发布
            trtcCloud.stopLocalPreview(); //停止本地视频采集和预览
            trtcCloud.exitRoom(); //离开房间，并释放SDK内部资源
            if (videoRecordRight) {
                showToastOrLoginExpired("会议录像已保存,可完成会诊后查看!");
            }
        } else {
            if (callTimer != null) {
                callTimer.cancel();
                callTimer = null;
            }
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            // `trtcCloud` is null if the signature never arrived, for example when audio
            // permission was denied, so capture is stopped only if it exists.
            if (trtcCloud != null) { //尚未获取签名时还没有创建TRTCCloud
                trtcCloud.stopLocalAudio(); //停止本地音频采集和发布
                trtcCloud.stopLocalPreview(); //停止本地视频采集和预览
            }
            TRTCCloud.destroySharedInstance();
            finish(); //结束MeetingRoomActivity
        }
    }

    @Override
    public void onBackPressed() {
        // `finish` is requested first, but `exitRoom` still runs in full, including the SDK leave
        // or teardown.
        finish();
        exitRoom();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    /**
     * 申请会议录像权限
     */
    public void requestRecordPrivilege() {
        // 60*60*24*7 = 604800 seconds, which is seven days. The signature returned for this
        // request arrives in `onUserSig`.
        long expire = 60*60*24*7;
        ((TranscodePresenter)presenter).requestUserSig(selfUserId,SDK_APP_ID,expire);
    }

    /**
     * 开启录像转码任务
     */
    public void startMixTranscoding() {
        OutputParams outputParams = new OutputParams();
        // streamId is set only in onUserSig, so this must run after the room has been entered.
        // Both callers are room callbacks. For roomId "123" and user 45, the main stream is
        // "<SDK_APP_ID>_123_45_main" and the mixed output is "<SDK_APP_ID>_123_45_main_mix".
        outputParams.setStreamId(streamId + "_mix");
        // Each parameter object is turned into a JSON string with the shared Gson instance, and
        // the three strings are passed separately to the presenter.
        String outputParamsJson = GsonFactory.GSON.toJson(outputParams);

        EncodeParams encodeParams = new EncodeParams();
        // The mixed output is encoded as 360 wide by 640 high at 15 fps, with two-channel audio at
        // 48000 Hz.
        encodeParams.setAudioBitrate(64);
        encodeParams.setAudioChannels(2);
        encodeParams.setAudioSampleRate(48000);
        encodeParams.setVideoGop(3);
        encodeParams.setVideoWidth(360);
        encodeParams.setVideoHeight(640);
        encodeParams.setVideoBitrate(900);
        encodeParams.setVideoFramerate(15);
        String encodeParamsJson = GsonFactory.GSON.toJson(encodeParams);

        LayoutParams layoutParams = new LayoutParams();
        layoutParams.setTemplate(1);
        String layParamsJson = GsonFactory.GSON.toJson(layoutParams);

       ((TranscodePresenter)presenter).startMixStream(SDK_APP_ID,Long.parseLong(roomId),outputParamsJson,encodeParamsJson,layParamsJson);
    }

    @Override
    public void onMixStreamStopped(BaseResponse<Object> responseBean, boolean restart) {
        // A failed stop leaves `recordPending` true and skips the restart, so the next membership
        // change tries to stop again.
        if (responseBean.getSuccess()){
            recordPending = false;
            if (restart) { //停止后重新开始转码
                // A restart is requested only by the room callbacks, which pass true. `exitRoom`
                // passes false so that no new task starts after leaving.
                startMixTranscoding();
            }
        }
    }

    @Override
    public void onMixStreamStarted(BaseResponse<Object> responseBean) {
        // A failed start leaves `recordPending` as it was.
        if (responseBean.getSuccess()){
            recordPending = true;
        }
    }

    @Override
    public void onUserSig(String value) {
        // The local window is created only when the container is empty, so it is always child 0. A
        // repeated call reuses it.
        if (multiVideoWindows.getChildCount()==0) addVideoWindow(String.valueOf(selfUserId));
        VideoWindow video = (VideoWindow) multiVideoWindows.getChildAt(0);
        // This guard stops before the window is used if adding it produced no child.
        if (multiVideoWindows.getChildCount()==0){
            return;
        }
        video.setUserName("我");
        video.setAudioAvailable(true);
        video.setUserId(String.valueOf(selfUserId));
        //设置头像
        LoginDataResponse loginDataResponse = UserSession.getInstance(this).getLoginData();
        // The avatar is loaded only for a non-empty URL, with the same drawable as placeholder and
        // error image, cropped to 100 by 100 with rounded corners.
        if (loginDataResponse.getHeadPic()!=null&&!"".equals(loginDataResponse.getHeadPic())){
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(1)).override(100, 100);
            Glide.with(this).load(loginDataResponse.getHeadPic()).apply(options).placeholder(R.drawable.video_picuser).error(R.drawable.video_picuser).into(video.userImageView);
        }
        video.setVideoAvailable(cameraEnabled);
        // Added first, so `videoWindows.get(0)` is the local window used by the mute and camera
        // buttons and by null-id volume reports.
        videoWindows.add(video); //显示本地预览
        trtcCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        // The listener must be set before `enterRoom` so that `onEnterRoom` and every later
        // callback reach this activity.
        trtcCloud.setListener(trtcListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId =  SDK_APP_ID;;
        params.userId = selfUserId+"";
        params.roomId = Integer.parseInt(roomId);
        params.userSig = value;
        // The stream id has the form "<app id>_<room>_<user>_main". For room "123" and user 45,
        // the parts after the app id are "123_45_main".
        streamId = SDK_APP_ID + "_" + roomId+"_"+selfUserId+"_"+"main";
        params.streamId = streamId;
        Log.i("MeetingRoomActivity", "onGetUserSigstreamId: "+streamId);
        // 设置视频推流参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        // Portrait mode at 15 fps and bitrate 550 is applied before the preview starts and the
        // room is entered.
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        trtcCloud.setVideoEncoderParam(encParam);
        // A 300 ms interval drives `onUserVoiceVolume` and the speaking icons.
        trtcCloud.enableAudioVolumeEvaluation(300);
        // `true` selects the front camera, which matches `frontCamera` starting as true.
        trtcCloud.startLocalPreview(true, video.videoView);
        // Entry is asynchronous. Success or failure comes back through `onEnterRoom`, which starts
        // the timer and the mix task.
        trtcCloud.enterRoom(params,TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL); //进入会议房间
        trtcCloud.startLocalAudio(); //开始本地音频采集和发布
    }

    /**
     * Adds a window for userId to the container, whose layout holds none, and returns it.
     */
    public VideoWindow addVideoWindow(String userId) {
        VideoWindowInfo info = new VideoWindowInfo();
        info.setUserId(userId);
        info.setAudioAvailable(true);
        info.setVideoAvailable(true);
        // `true` as the second argument adds the window. `onRemoteUserLeaveRoom` passes false to
        // remove one.
        multiVideoWindows.isAddSubView(info, true, true);
        return (VideoWindow) multiVideoWindows.getChildAt(multiVideoWindows.getChildCount() - 1);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This matches the 4096 used when the request was made in `onCreate`.
        if (requestCode == 0x1000) {
            ArrayList<String> noPermission = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionCount++;
                } else {
                    noPermission.add(permissions[i]);
                }
            }
            // Every requested permission was granted. For example, with both audio and camera
            // requested and granted, the count 2 equals the length 2.
            if (grantedPermissionCount == permissions.length) {
                requestRecordPrivilege(); //申请录像权限
            } else {
                // Without audio the meeting is abandoned. With audio but no camera, setup
                // continues with `cameraEnabled` false.
                if (noPermission.contains(Manifest.permission.RECORD_AUDIO)) { //麦克风权限未打开，语音会诊无法启动
                    Toast.makeText(this, "视频会议需要音频权限", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (noPermission.contains(Manifest.permission.CAMERA)) {
                    cameraEnabled = false;
                    requestRecordPrivilege(); //申请录像权限
                    Toast.makeText(this, "录像权限已关闭,摄像头功能无法正常使用,请到设置中开启权限", Toast.LENGTH_SHORT).show();
                }
            }
            // The counter is reset so the next permission result counts from zero.
            grantedPermissionCount=0;
        }
    }

    @Override
    public void onClick(View v) {
        boolean selected ;
        switch (v.getId()){
            case R.id.video_transCamera: //切换摄像头
                // The `frontCamera` flag and the button's selected state are flipped together with
                // the SDK camera.
                trtcCloud.switchCamera();
                selected = switchCameraButton.isSelected();
                frontCamera = !frontCamera;
                switchCameraButton.setSelected(!selected);
                break;
            case R.id.video_message: //发送文字消息
                // Opening the panel clears the unread dot and enables input again, undoing
                // `msg_close`.
                unreadImage.setVisibility(View.GONE);
                messageEditText.setEnabled(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(500);
                sendMsgLayout.startAnimation(translateAnimation);
                sendMsgLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.msg_close://关闭消息列表
                // Closing the panel disables the input. Opening the panel enables it again.
                messageEditText.setEnabled(false);
                TranslateAnimation translateAnimations = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f);
                translateAnimations.setDuration(500);
                sendMsgLayout.startAnimation(translateAnimations);
                sendMsgLayout.setVisibility(View.GONE);
                break;
            case R.id.msg_sendimg: //发送消息
                //判断聊天内容是否为空
                if (messageEditText.getText().toString().isEmpty()){
                   showToastOrLoginExpired("请先输入文字");
                }else {
                    LoginDataResponse loginDataResponse = UserSession.getInstance(MeetingRoomActivity.this).getLoginData();
                    MeetingInfo meetingInfo = new MeetingInfo();
                    // The payload "name+text" is the format that `onRecvCustomCmdMsg` splits on
                    // the plus sign.
                    String s = loginDataResponse.getName().toString()+"+"+messageEditText.getText().toString();
                    byte[] textCmd = s.getBytes();
                        // The message goes out with command id 0, unreliable and unordered. It is
                        // added to the local list only when the send call returns true, and it is
                        // cleared from the field only then.
                        boolean sendSuccess = trtcCloud.sendCustomCmdMsg(0, textCmd,false,false);
                    if (sendSuccess) {
                        Log.i("MeetingRoomActivity", "sendMsgAction: 消息发送成功");
                        meetingInfo.msgText = messageEditText.getText().toString();
                        meetingInfo.uid = loginDataResponse.getUserId().toString();
                        meetingInfo.uName = loginDataResponse.getName().toString();
                        meetingMessages.add(meetingInfo);
                        messageAdapter.messages = meetingMessages;
                        messageAdapter.notifyDataSetChanged();
                        unreadImage.setVisibility(View.GONE);
                        messageEditText.setText("");
                    } else {
                        Log.i("MeetingRoomActivity", "sendMsgAction: 消息发送失败");
                    }
                }

                break;
            case R.id.video_jingyin: //会议静音
                // Selected means currently muted. If selected is true, `muteLocalAudio(false)`
                // unmutes and the local window shows audio as available, and the selection then
                // flips.
                selected = muteAudioButton.isSelected();
                trtcCloud.muteLocalAudio(!selected);
                videoWindows.get(0).setAudioAvailable(selected);
                if (selected) { //开启麦克风
                    muteAudioButton.setBackground(getResources().getDrawable(R.drawable.video_silence_unselected));
                } else { //静音
                    muteAudioButton.setBackground(getResources().getDrawable(R.drawable.video_silence));
                }
                muteAudioButton.setSelected(!selected);
                break;
            case R.id.video_guaduan: //挂断
                exitRoom();
                break;
            case R.id.video_shexiangtou: //开启/关闭摄像头
                // Same pattern as mute: selected means the camera is currently off, so
                // `muteLocalVideo(!selected)` turns it back on and the local window's video flag
                // follows.
                selected = cameraToggleButton.isSelected();
                trtcCloud.muteLocalVideo(!selected);
                videoWindows.get(0).setVideoAvailable(selected);
                if (selected) { //开启摄像头
                    cameraToggleButton.setBackground(getResources().getDrawable(R.drawable.video_camera_unselected));
                } else { //关闭摄像头
                    cameraToggleButton.setBackground(getResources().getDrawable(R.drawable.video_camera));
                }
                cameraToggleButton.setSelected(!selected);
                break;

        }
    }
}
