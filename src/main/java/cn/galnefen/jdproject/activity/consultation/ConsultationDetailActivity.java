/*
 * Shows one consultation loaded by the id, hospital code and status passed in the intent, and lets
 * the user open its full info, finish it, cancel it, or join or replay its video meeting. onCreate
 * binds the views, starts the detail load through ConsultationDetailPresenter, and also queries
 * read permission for the hospital. The loaded detail arrives in showConsultationDetail. That
 * method keeps it in detailResponse, which every click path needs before it acts, and sets up the
 * meeting button from the consultation's method, status and start time. Joining a meeting runs in
 * a fixed order: the session "video_status" check, then runtime audio/camera permissions, then the
 * overlay permission, and only then startMeetingService.
 */
package cn.galnefen.jdproject.activity.consultation;

import app.util.AppState;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ApiClient;
import app.annotation.KeyboardResizeHelper;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.consult.presenter.ConsultationDetailPresenter;
import app.consult.presenter.ConsultationFinishObserver;
import app.consult.presenter.ReadPermissionObserver;
import app.consultation.adapter.ConsultationImageAdapter;
import app.consultation.adapter.DoctorOptionAdapter;
import app.consultation.ui.CancelConsultationClickListener;
import app.dialog.ScanImageDialog;
import app.download.model.RequestScope;
import app.download.model.StringObserver;
import app.download.view.ConsultationDetailView;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.MoveImageView;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultationDetailActivity extends BaseActivity implements View.OnClickListener, ConsultationDetailView {
    private static final String TAG = "ConsultationDetailActiv";

    public TextView consultationNoView;
    /**
     * Raw "id" extra. It is sent to the presenter as a string and later parsed with
     * Integer.valueOf when closing, so it must be a decimal integer string.
     */
    public String consultationId;
    public TextView patientNameView;
    public TextView sexAgeView;
    public TextView examineTypeView;
    public TextView startTimeView;
    public TextView endTimeView;
    public RecyclerView picsList;
    public TextView descriptionView;
    public RecyclerView expertsList;
    public Button infoButton;
    public Button finishButton;
    public MoveImageView meetingRoomButton;
    public ImageView typeImage;
    public String hospitalCode;
    /**
     * Status string from the intent. "3" means completed: it hides the cancel action, disables
     * finish, and switches the meeting button to playback. onClick calls status.equals, so this
     * must not be null there.
     */
    public String status;
    /**
     * Written only by setSubmitEnabled and forwarded to the meeting service unchanged.
     */
    public boolean videoRecordRight;

    @Override
    public BasePresenter createPresenter() {
        return new ConsultationDetailPresenter(this);
    }

    /**
     * Counts granted results for request code 4096. It is reset to 0 after each result is handled.
     */
    public int permissionGrantCount = 0;
    /**
     * Stays true unless the camera permission is denied, in which case the meeting starts without
     * the camera.
     */
    public boolean ableCamera = true;

    /**
     * Null until showConsultationDetail runs. The info, finish and meeting click paths do nothing
     * while it is null.
     */
    public ConsultationDetailResponse detailResponse;
    public ScanImageDialog filesDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new KeyboardResizeHelper(this);
        consultationId = getIntent().getStringExtra("id");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        status = getIntent().getStringExtra("status");
        setDefaultTitle();
        initBackButton();
        consultationNoView = findViewById(R.id.consultation_num);
        typeImage = findViewById(R.id.type_image);
        patientNameView = findViewById(R.id.consultation_patient_name);
        sexAgeView = findViewById(R.id.consultation_sex_age);
        examineTypeView = findViewById(R.id.consultation_examine_type);
        startTimeView = findViewById(R.id.consultation_start_time);
        endTimeView = findViewById(R.id.consultation_end_time);
        picsList = findViewById(R.id.consultation_pics_list);
        descriptionView = findViewById(R.id.consultation_description);
        expertsList = findViewById(R.id.experts_list);
        infoButton = findViewById(R.id.consultation_info);
        finishButton = findViewById(R.id.consultation_finish);
        meetingRoomButton = findViewById(R.id.to_meeting_room);
        Log.d(TAG, "initView: " + status);
        // Any status other than "3", including a missing one, shows the title-bar cancel action;
        // the completed case greys the finish button with a fixed ARGB color instead.
        if (!"3".equals(status)) {
            View.OnClickListener listener = new CancelConsultationClickListener(this);
            TextView rightTv = findViewById(R.id.title_tv_right);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText("取消会诊");
            rightTv.setOnClickListener(listener);
        } else {
            //已完成
            finishButton.setEnabled(false);
            finishButton.setTextColor(0xFFBABABF);
        }
        infoButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        meetingRoomButton.setOnClickListener(this);
        // The manager is built vertical and then switched, so the pictures strip ends up scrolling
        // horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        DividerItemDecoration picsDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        picsDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        picsList.addItemDecoration(picsDivider);
        picsList.setLayoutManager(manager);
        // Expert entries flow left to right and wrap onto new rows rather than scrolling.
        FlexboxLayoutManager numsLayoutManager = new FlexboxLayoutManager(this);
        numsLayoutManager.setFlexWrap(FlexWrap.WRAP);
        expertsList.setLayoutManager(numsLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getDrawable(R.drawable.custom_divider));
        expertsList.addItemDecoration(divider);
        ((ConsultationDetailPresenter) presenter).loadConsultationDetail(consultationId);
        ConsultationDetailPresenter detailPresenter = (ConsultationDetailPresenter) presenter;
        // The read-permission query is sent only while the presenter still holds this view. It
        // runs on the io scheduler and is delivered on the main thread to an observer built from
        // the presenter's model and callback.
        if (detailPresenter.isViewAttached()) {
            RequestScope model = detailPresenter.model;
            ReadPermissionObserver callback = new ReadPermissionObserver(detailPresenter);
            ApiClient.api.queryReadPermission(hospitalCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.download.model.ReadPermissionObserver(model, callback));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultation_info:
                // 会诊信息
                if (detailResponse != null) {
                    // Forwards the whole loaded detail, with 0 and true as fixed arguments.
                    DiagnosisPatientInfoActivity.launch(this,
                            0,
                            detailResponse.getHospitalCode(),
                            detailResponse.getStudyKey(),
                            detailResponse.getStudyTime(),
                            detailResponse.getRemarks(),
                            detailResponse.getListConsultationToFile(),
                            detailResponse.getId(),
                            detailResponse.getListConsultationToOption(),
                            detailResponse.getConsultationMethod(),
                            detailResponse.getConsultationStatus(),
                            detailResponse.getStartTime(),
                            detailResponse.getEndTime(),
                            true
                    );
                }
                break;
            case R.id.consultation_finish:
                // A true "video_status" session flag blocks finishing: the method shows a toast
                // and returns before the null check or the dialog.
                if (UserSession.getInstance(getApplicationContext()).getBooleanValue("video_status", Boolean.FALSE)){
                showToastOrLoginExpired("请先关闭视频会议后再试!");
                 return;
                }
                if (detailResponse == null) {
                    break;
                }
                // Only the confirm button sends closeConsultation; both buttons dismiss the
                // dialog.
                AppState.showConfirmDialog(ConsultationDetailActivity.this, "完成会诊", "会诊已完成，是否结束？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ConsultationDetailPresenter detailPresenter = (ConsultationDetailPresenter) presenter;
                        // Integer.valueOf throws on a non-numeric id, so the request is never
                        // built in that case.
                        int id = Integer.valueOf(consultationId);
                        if (detailPresenter.isViewAttached()) {
                            RequestScope model = detailPresenter.model;
                            ConsultationFinishObserver callback = new ConsultationFinishObserver(detailPresenter);
                            ApiClient.api.closeConsultation(id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new StringObserver(model, callback));
                        }
                        // The dialog is dismissed whether or not the request was sent, for example
                        // when the view is detached.
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.to_meeting_room:
                if (UserSession.getInstance(getApplicationContext()).getBooleanValue("video_status", Boolean.FALSE)){
                 showToastOrLoginExpired("已有会议进行中,请关闭会议后再试!");
                    return;
                }
                Log.d(TAG, "onClick: -------to_meeting_room");
                if (detailResponse != null && detailResponse.getId() != null) {
                    // Completion here is read from the intent's status, while
                    // showConsultationDetail reads it from the response. With status "3" and no
                    // videos, the click does nothing.
                    if(status.equals("3")){
                        if(detailResponse.getListConsultationToVideo().size()>0){
                            Bundle videoBundle = new Bundle();
                            // The list is cast to Serializable, so its runtime class must be
                            // serializable for the bundle to accept it.
                            videoBundle.putSerializable("video_list", (Serializable) detailResponse.getListConsultationToVideo());
                            Intent scanIntent = new Intent(this,PlaybackVideoActivity.class);
                            scanIntent.putExtras(videoBundle);
                            startActivity(scanIntent);
                        }
                    }else {
                        // Only missing permissions are requested, all at once, under code 4096.
                        // For example, with audio granted and the camera not, only CAMERA is
                        // requested. If nothing is missing, the flow goes straight to the overlay
                        // check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ArrayList<String> permissions = new ArrayList<>();
                            String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                            //检测录音权限
                            int recordPermission = ContextCompat.checkSelfPermission(this, PERMISSIONS[0]);
                            if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(PERMISSIONS[0]);
                            }
                            //检测录像权限
                            int talkPermission = ContextCompat.checkSelfPermission(this, PERMISSIONS[1]);
                            if (talkPermission != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(PERMISSIONS[1]);
                            }
                            if (permissions.size() != 0) {
                                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 4096);
                            } else {
                                //悬浮窗口权限
                                ableCamera = true;
                                checkOverlayPermission();
                            }
                        } else {
                            ableCamera = true;
                            checkOverlayPermission();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Below API 23 the service starts at once. Otherwise, without overlay permission, the system
     * settings screen opens with request code 0 and the flow resumes in onActivityResult.
     */
    public final void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            startMeetingService("add");
        } else {
            if (!Settings.canDrawOverlays(this)) {
                Intent overlayPermissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(overlayPermissionIntent, 0);
            } else {
                startMeetingService("add");
            }
        }
    }

    /**
     * Needs a loaded detailResponse with a non-null id. It sends the expert list, the room id as a
     * string and both permission flags. Every caller shown passes "add".
     */
    public final void startMeetingService(String type) {
        Intent intent = new Intent(this, MeetingRoomService.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("expert", (Serializable) detailResponse.getListConsultationToOption());
        intent.putExtras(bundle);
        intent.putExtra("roomId", detailResponse.getId().toString());
        intent.putExtra("ableCamera", ableCamera);
        intent.putExtra("videoRecordRight", videoRecordRight);
        intent.putExtra("isLauncher", true);
        startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the overlay settings screen. resultCode is ignored and the permission
        // is re-read through canDrawOverlays instead.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    startMeetingService("add");
                }
            }
        }
    }

    @Override
    public void finishRefreshing() {

    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Only stores the flag; it takes effect the next time startMeetingService builds its
        // intent.
        videoRecordRight = enabled;
    }

    /**
     * Hides the cancel action, disables finish, returns result 1002, and removes the recording
     * rule for this room before closing. The room id is TRTC app id, detail id and user id joined
     * with "_" plus "_main_mix": app id A, detail 12 and user 7 give "A_12_7_main_mix" under rule
     * owner "trtc_A".
     */
    @Override
    public void onConsultationCancelled(String message) {
        showToastOrLoginExpired(message);
        findViewById(R.id.title_tv_right).setVisibility(View.GONE);
        finishButton.setTextColor(0xFFBABABA);
        finishButton.setEnabled(false);
        setResult(1002);
        String tempRoomId = ServerConfig.TRTC_APP_ID + "_" + detailResponse.getId().toString() +
                "_" + UserSession.getInstance(getBaseContext()).getLoginData().getUserId().toString() + "_main_mix";
        ((ConsultationDetailPresenter) presenter).deleteRecordRule("trtc_" + ServerConfig.TRTC_APP_ID, tempRoomId);

        finish();
    }

    @Override
    public void showConsultationError(String message) {
        // Does the same result and recording-rule cleanup as a cancel, without touching the
        // buttons. It reads detailResponse and the login data in the same way.
        showToastOrLoginExpired(message);
        setResult(1002);
        String tempRoomId = ServerConfig.TRTC_APP_ID + "_" + detailResponse.getId().toString() +
                "_" + UserSession.getInstance(getBaseContext()).getLoginData().getUserId().toString() + "_main_mix";
        ((ConsultationDetailPresenter) presenter).deleteRecordRule("trtc_" + ServerConfig.TRTC_APP_ID, tempRoomId);

        finish();
    }

    @Override
    public void showConsultationDetail(ConsultationDetailResponse response) {
        this.detailResponse = response;
        // One dialog holds every file, and it opens whichever thumbnail is tapped, since
        // onItemClick ignores filePath.
        filesDialog = new ScanImageDialog(this, response.getListConsultationToFile());
        // Method 1 shows the text icon and method 2 the video icon. Any other value leaves the
        // image as the layout set it.
        if (response.getConsultationMethod() == 1) {
            typeImage.setImageResource(R.drawable.text_icon);
        } else if (response.getConsultationMethod() == 2) {
            typeImage.setImageResource(R.drawable.icon_video_meeting);
        }
        consultationNoView.setText("会诊号" + response.getConsultationNo());
        patientNameView.setText(response.getPatientName());
        // "0" shows 女 and "1" shows 男. Any other value, including null, shows the literal text
        // "null" before the age.
        sexAgeView.setText(("0".equals(response.getPatientSex()) ? "女" : "1".equals(response.getPatientSex()) ? "男" : "null") + "/" + response.getPatientAge());
        examineTypeView.setText(response.getExamineType());
        startTimeView.setText(response.getStartTime());
        endTimeView.setText(response.getEndTime());
        // Empty or null remarks leave the description view's layout text in place.
        if (response.getRemarks() != null && !TextUtils.isEmpty(response.getRemarks())) {
            descriptionView.setText(response.getRemarks());
        }
        // With no files, the thumbnail strip is hidden and no adapter is set.
        if (response.getListConsultationToFile() != null && response.getListConsultationToFile().size() > 0) {
            ConsultationImageAdapter adapter = new ConsultationImageAdapter(this, response.getListConsultationToFile());
            adapter.listener = new ConsultationImageAdapter.ImageSelectListener() {
                @Override
                public void onItemClick(String filePath) {
                    filesDialog.show();
                }
            };
            picsList.setAdapter(adapter);
        } else {
            picsList.setVisibility(View.GONE);
        }
        if (response.getListConsultationToOption() != null) {
            DoctorOptionAdapter doctorOptionAdapter = new DoctorOptionAdapter(this, response.getListConsultationToOption());
            expertsList.setAdapter(doctorOptionAdapter);
            expertsList.setVisibility(View.VISIBLE);
        }
        //判断是否显示会议室
        if (response.getConsultationMethod() == 2) {
            // Completed video consultations get a clickable replay button only when recordings
            // exist; otherwise the listener is removed.
            if (response.getConsultationStatus() == 3) {
                //已完成，有视频文件
                if (response.getListConsultationToVideo().size() > 0) {
                    meetingRoomButton.setOnClickListener(this);
                    meetingRoomButton.setBackgroundResource(R.drawable.see_video_meeting);
                } else {
                    meetingRoomButton.setOnClickListener(null);
                    meetingRoomButton.setBackgroundResource(R.drawable.icon_meeting_enable_fale);
                }
            } else {
                //未完成
                try {
                    // step is the start time minus now, in milliseconds. Starting in 5 minutes
                    // (300000, under 600000) enables the join button; starting in 20 minutes
                    // disables it; a start already passed (step ≤ 0) enables it. A ParseException
                    // leaves the listener that onCreate set.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(response.getStartTime());
                    long currentTime = System.currentTimeMillis();
                    long step = date.getTime() - currentTime;
                    Log.i(TAG, "onCreate: " + step);
                    if (step > 0) {
                        if (step > 0 && step < 10 * 60 * 1000) {
                            meetingRoomButton.setImageResource(R.drawable.go_video_meeting);
                            meetingRoomButton.setOnClickListener(this);
                            meetingRoomButton.setVisibility(android.view.View.VISIBLE);
                        } else {
                            meetingRoomButton.setImageResource(R.drawable.icon_meeting_enable_fale);
                            meetingRoomButton.setOnClickListener(null);
                            meetingRoomButton.setVisibility(android.view.View.VISIBLE);
                        }
                    } else {
                        meetingRoomButton.setImageResource(R.drawable.go_video_meeting);
                        meetingRoomButton.setOnClickListener(this);
                        meetingRoomButton.setVisibility(android.view.View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Non-video consultations never show the meeting button.
            meetingRoomButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Every subscription from this screen is kept in the screen's disposables.
        disposables.add(d);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4096) {
            List<String> permissionDenied = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionGrantCount++;
                } else {
                    permissionDenied.add(permissions[i]);
                }
            }
            if (permissionGrantCount == permissions.length) {
                //悬浮窗口权限
                ableCamera = true;
                checkOverlayPermission();
            } else {
                if (permissionDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(this, "视频会议需要音频权限", Toast.LENGTH_SHORT).show();
                    // Reset here because the early return skips the reset at the end of the
                    // method.
                    permissionGrantCount = 0;
                    return;
                } else if(permissionDenied.contains(Manifest.permission.CAMERA)) {
                    ableCamera = false;
                    Toast.makeText(this, "录像权限已关闭,摄像头功能无法正常使用,请到设置中开启权限", Toast.LENGTH_SHORT).show();
                    //悬浮窗口权限
                    checkOverlayPermission();
                }
            }
            permissionGrantCount = 0;
        }
    }
}
