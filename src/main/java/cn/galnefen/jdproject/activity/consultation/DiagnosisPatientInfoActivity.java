/*
 * Shows one study in a consultation: patient fields, a series list whose download progress is kept
 * in a local "series" table, attached consultation pictures, and entries to the opinion or report
 * screen and to a meeting-room service. launch packs the extras, and onCreate reads them, binds
 * views, opens DbManager, registers on EventBus and starts two study requests whose results arrive
 * through showStudyData and showStudyInfo. showStudyInfo merges each series with its database row
 * through syncSeriesWithDatabase before building the adapter; after that, onEvent and onResume
 * keep the rows current. Error code 111200 makes messageHandler re-run loadStudyInfo after 10
 * seconds, and it keeps doing so while that code comes back. onDestroy closes the database,
 * unregisters, pauses queued and running downloads and empties the shared DownloadQueues lists.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.mvp.BasePresenter;
import app.consultation.adapter.SeriesListAdapter;
import app.download.model.ConsultationOptionListObserver;
import app.download.model.ReportDetailsApi;
import app.download.model.StudyInfoReportObserver;
import app.consult.presenter.ListOptionObserver;
import app.consult.presenter.ReportDetailObserver;
import app.consult.presenter.StudyInfoObserver;
import app.consult.presenter.StudyInfoPresenter2;
import app.download.view.ReportDetailsView;
import app.dialog.ScanImageDialog;
import app.annotation.ApiClient;
import app.annotation.DbManager;
import app.annotation.DownloadQueues;
import app.annotation.UserSession;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.SRListActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.customview.ExpandTextView;
import cn.galnefen.jdproject.customview.MoveImageView;
import cn.galnefen.jdproject.entity.SeriesDownloadInfo;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确诊病人信息
 */
public class DiagnosisPatientInfoActivity extends BaseActivity implements ReportDetailsView, View.OnClickListener {

    /**
     * Header text views, filled by showStudyData from the study response.
     */
    public TextView patientNameView, patientAgeSexView, ageUnitView, modalityView, studyDateView;
    public TextView bodyPartView, institutionView, seriesCountView, seriesPageCountView;
    public ListView seriesList;

    /**
     * studyKey, studyTime and hospitalCode come from the intent in onCreate and are reused
     * unchanged by the message-20 retry in messageHandler.
     */
    public String studyKey;
    public String studyTime;
    public String hospitalCode;
    /**
     * Built in showStudyInfo and null until then, so onEvent checks it before use; onResume and
     * onDestroy call it too.
     */
    public SeriesListAdapter seriesAdapter;
    public RelativeLayout picLayout;
    public ImageView qrCodeImage;
    public TextView picCountView, clickToShowBigPicView;
    /**
     * Picture paths from the intent, possibly null. The first one becomes the thumbnail, and the
     * whole list goes to ScanImageDialog and to both report screens.
     */
    public List<String> consultationFiles;

    public ExpandTextView expandTextView;
    public Button reportButton;
    /**
     * Comes from the intent, not from any response; it is shown in expandTextView and passed on to
     * the report screens.
     */
    public String remarks;

    /**
     * Read with a default of 0. Per launch, 0 is a consultation case and 1 an ordinary one. It
     * picks the report button's first label, its click target, and whether onResume reloads the
     * user's own opinion.
     */
    public int type;

    /**
     * Set by showStudyData; while it is still null, a click on the report button does nothing.
     */
    public StudyInfoDataBean patientInfo;
    public MoveImageView meetingRoomView;
    public LinearLayout cloudReportLayout, readPicLayout;
    public ImageView readPicImage;
    public TextView readPicText;
    public View splitLine;
    /**
     * Set by showStudyInfo. Its series list is the same list the adapter and onEvent update, and
     * its SR series feed the SR entry.
     */
    public StudyInfoDataBean studyInfo;
    public RelativeLayout imageContentLayout;
    public TextView toSrView;
    public RelativeLayout bottomErrView;
    public TextView errViewText;

    /**
     * Defaults to -1 when the extra is missing, and the meeting-room click returns early on -1.
     * Its string form is the room id for the specialist query and the meeting service.
     */
    public int consultationId;
    /**
     * Only passed on to ConsultationReportActivity as the members selected by default.
     */
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> consultationOptions;
    public LinearLayout imageListEmptyView;

    /**
     * @param type              普通病例 1:会诊病例 0
     * @param consultationFiles 评论截图
     * @param consultationOptions 默认选中成员
     * @param enableBt 是否取消会议室入口
     */
    public static void launch(Context context, int type, String hospitalCode, String studyKey, String studyTime, String remarks,
                              List<String> consultationFiles, int consultationId, List<ConsultationDetailResponse.ListConsultationToOptionBean> consultationOptions,
                              int consuitationMethod,int consuitationStatus,String startTime,String endTime,boolean enableBt) {
        // Extra keys here must match the ones onCreate reads. The casts need consultationFiles to
        // really be an ArrayList and consultationOptions to be Serializable; otherwise they throw
        // ClassCastException.
        Intent intent = new Intent(context, DiagnosisPatientInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("study_key", studyKey);
        intent.putExtra("hospital_code", hospitalCode);
        intent.putExtra("study_time", studyTime);
        intent.putExtra("remarks", remarks);
        intent.putStringArrayListExtra("consultationFile", (ArrayList) consultationFiles);
        intent.putExtra("id", consultationId);
        intent.putExtra("consultationToOption",  (Serializable) consultationOptions);
        intent.putExtra("consultationMethod",  consuitationMethod);
        intent.putExtra("consultationStatus",  consuitationStatus);
        intent.putExtra("startTime",  startTime);
        intent.putExtra("endTime",  endTime);
        intent.putExtra("enable_bt",  enableBt);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // Every other method casts presenter to StudyInfoPresenter2, so this must keep returning
        // that type.
        return new StudyInfoPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_patient_info;
    }

    @Override
    public void showReportDetails(BaseResponse<ReportDetailsResponse> response) { // 请求评论详情接口 状态回调
        // Opinion statuses 0, 1 and 2 set the edit label and 3 sets the view label; any other
        // value leaves the label as it was. onClick compares this exact text to pick titleType, so
        // the strings must stay identical.
        int status = response.getData().getOpinionStatus();
        if (status == 0 || 1 == status || 2 == status) {
            reportButton.setText("编辑会诊意见");
        } else if (3 == status) {
            reportButton.setText("查看会诊意见");
        }
    }

    @Override
    public void showMessage(String code, String msg) {
        // removeMessages comes before the send so that only one retry is ever pending, even when
        // several 111200 errors arrive. Every other code cancels a pending retry, hides the error
        // bar and shows the message as a toast.
        if (code.equals("111200")) { // 10 秒后重新请求
            bottomErrView.setVisibility(View.VISIBLE);
            errViewText.setText(msg);
            messageHandler.removeMessages(20);
            messageHandler.sendEmptyMessageDelayed(20, 10000);
        } else if(code.equals("111201")){
            messageHandler.removeMessages(20);
            bottomErrView.setVisibility(View.GONE);
            showToast(msg);
        }else{
            messageHandler.removeMessages(20);
            bottomErrView.setVisibility(View.GONE);
            showToast(msg);
        }
    }

    @Override
    public void showStudyInfo(BaseResponse<StudyInfoDataBean> response) { // 显示study series
        // A null response or null data is ignored, leaving the previous list and any pending retry
        // in place.
        if (response != null && response.getData() != null) {
            studyInfo = response.getData();
            // A null series list becomes an empty one, so the sync loop and the adapter always get
            // a list. With no series the empty view is shown below.
            if (studyInfo.getSeries() == null) studyInfo.setSeries(new ArrayList<>());
            // Syncing before the adapter is built means each row starts with the counts and state
            // stored on the device instead of the server's defaults.
            syncSeriesWithDatabase(studyInfo.getSeries());
            seriesAdapter = new SeriesListAdapter(studyInfo.getSeries(), studyInfo.getArchivePath(), this);
            seriesList.setAdapter(seriesAdapter);
            seriesAdapter.is3dCreated = studyInfo.getTemp1();

            // 将主动重新请求关闭
            messageHandler.removeMessages(20);
            bottomErrView.setVisibility(View.GONE);

            // Once study info has arrived, the specialists for this consultation are queried with
            // the consultation id as room id. The request is sent only while the presenter reports
            // its view attached.
            StudyInfoPresenter2 studyInfoPresenter = (StudyInfoPresenter2) presenter;
            String roomId = String.valueOf(consultationId);
            if (studyInfoPresenter.isViewAttached()) {
                ReportDetailsApi model = studyInfoPresenter.model;
                ListOptionObserver optionObserver = new ListOptionObserver(studyInfoPresenter);
                ApiClient.api.querySpecialistByOpinion(roomId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ConsultationOptionListObserver(model, optionObserver));
            }

            // Either the empty placeholder or the image content is visible, never both.
            if (studyInfo.getSeries() != null && studyInfo.getSeries().size() > 0) {
                imageListEmptyView.setVisibility(View.GONE);
                imageContentLayout.setVisibility(View.VISIBLE);
            } else {
                imageListEmptyView.setVisibility(View.VISIBLE);
                imageContentLayout.setVisibility(View.GONE);
            }
            // The SR entry is shown only when SR series exist; its click hands that same list to
            // SRListActivity.
            if(studyInfo.getSrSeries()==null||studyInfo.getSrSeries().size()==0){
                toSrView.setVisibility(View.GONE);
            }else{
                toSrView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showOptions(BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>> response) {
        // Replaces the empty list set by the field initialiser. startMeetingService sends whatever
        // list is here at that moment as "expert".
        expertList=response.getData();
    }

    /**
     * 获取检查的基本信息
     */
    @Override
    public void showStudyData(BaseResponse<StudyInfoDataBean> response) {
        // The date field keeps the text before the first space of the study time, so "X Y" shows
        // "X"; text without a space is shown whole.
        patientInfo = response.getData();
        StudyInfoDataBean data = response.getData();
        patientNameView.setText(data.getFullPatientName());
        patientAgeSexView.setText(data.getSex() + "/" + data.getAge()); // gender note that 这里是显示的sex不是gender！
        ageUnitView.setText(data.getAgeUnit());
        modalityView.setText(data.getModality());
        bodyPartView.setText(data.getExamineBodyPart());
        institutionView.setText(data.getHospitalName());
        studyDateView.setText(data.getStudyTime().split(" ")[0]);
        // Counts are turned into strings first, because passing a number to setText would pick the
        // overload that takes a resource id.
        seriesCountView.setText(new StringBuilder("").append(data.getSeriesCount()).toString());
        seriesPageCountView.setText(new StringBuilder("").append(data.getInstanceCount()).toString());
        expandTextView.setStrText(remarks);
    }

    public void showBigPic(View v) {

        // Opens the dialog over all consultation pictures, not only the thumbnail.
        new ScanImageDialog(this, consultationFiles).show();

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. The report and meeting entries have their own
        // branches, and other ids, such as the read-picture layout, fall through with no action.
        if (v.getId() == R.id.a_to_sr) {
            SRListActivity.start(this, studyInfo.getSrSeries());
        }else if (v.getId() == R.id.to_edit_report) {
            if (patientInfo == null){
                return;
            }
            // Type 0 opens the consultation-record screen with a bundle of patient fields. Any
            // other type opens WriteAndViewReportActivity for a result with request code 0, which
            // onActivityResult handles.
            if (type == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("hospitalName", patientInfo.getHospitalName());
                bundle.putString("patientName", patientInfo.getPatientName());
                bundle.putString("sex", patientInfo.getSex());
                bundle.putString("age", patientInfo.getAge());
                bundle.putString("ageUnit", patientInfo.getAgeUnit());
                bundle.putString("checkType", patientInfo.getExamineType());
                bundle.putString("studyTime", patientInfo.getStudyTime().split(" ")[0]);
                bundle.putString("bodyPart", patientInfo.getExamineBodyPart());
                // 跳转到会诊记录生成界面
                ConsultationReportActivity.start(this, consultationId, remarks, bundle, consultationFiles, consultationOptions);
            } else {
                Intent intent = new Intent(this, WriteAndViewReportActivity.class);
                intent.putExtra("consultationId",consultationId);
                intent.putStringArrayListExtra("consultationFile", (ArrayList) consultationFiles);
                intent.putExtra("remarks", remarks);
                // titleType is 0 when the label currently offers editing and 1 otherwise, so the
                // label set by showReportDetails decides the mode of the next screen.
                if (reportButton.getText().equals("编辑会诊意见")) {
                    intent.putExtra("titleType",0);
                } else {
                    intent.putExtra("titleType",1);
                }
                startActivityForResult(intent,0);
            }
        } else if (v.getId() == R.id.to_meeting_room) {

            // The "video_status" flag in UserSession marks a meeting already in progress; while it
            // is true, no second meeting is started.
            boolean videoStatus = UserSession.getInstance(getApplicationContext()).getBooleanValue("video_status", false);
            if(videoStatus) {
                showToast("已有会议进行中,请关闭会议后再试!");
                return;
            }
            if (consultationId == -1) {
                return;
            }

            //动态权限检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android M and later, missing microphone and camera permissions are collected
                // and requested together with request code 1<<12, which is 4096. The click then
                // returns, so the meeting is not started on this click.
                ArrayList<String>permissionList =new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                     permissionList.add(Manifest.permission.RECORD_AUDIO);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if(permissionList.size()!=0){
                    ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]),1<<12);
                    return;
                }
                // Reached only when both permissions are granted, so the service is told the
                // camera may stay on.
                ableCamera=true; //申请到权限才可以不用关闭摄像头

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startMeetingService("add");
                } else {
                    //检测浮层权限
                    if (!Settings.canDrawOverlays(this)) {
                        // Without overlay permission, the system settings page for this package
                        // opens with request code 1. onActivityResult checks again and starts the
                        // service if the permission was granted.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), 1);
                    } else {
                        startMeetingService("add");
                    }
                }
            } else {
                ableCamera=true;
                startMeetingService("add");
            }
        }
    }

    /**
     * Specialists for the meeting. It starts empty and is replaced by showOptions.
     */
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> expertList=new ArrayList<>();
    /**
     * Sent to MeetingRoomService as "ableCamera".
     */
    public boolean ableCamera=true;
    /**
     * Builds the meeting service intent: the expert list goes in a bundle as a Serializable, the
     * room id is the consultation id as a string, and video recording and launcher mode are always
     * sent as false. Every caller here passes "add".
     */
    public final void startMeetingService(String type){
        Intent intent = new Intent(this, MeetingRoomService.class);
        intent.putExtra("type", type);
        Bundle bundle=new Bundle();
        bundle.putSerializable("expert", (Serializable) expertList);
        intent.putExtras(bundle);
        intent.putExtra("roomId", String.valueOf(consultationId));
        intent.putExtra("ableCamera", ableCamera);
        intent.putExtra("videoRecordRight", false);
        intent.putExtra("isLauncher", false);
        startService(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("DiagnosisPatientInfoAct", "--------aaa onActivityResult: " + requestCode + "   " + resultCode);
                // Request code 0 is the report screen and 1 is the overlay settings page; any
                // other code is ignored.
                switch(requestCode){
                    case 0:
                        // The report screen saved, so this screen also reports OK and closes.
                        if (resultCode == RESULT_OK) {
                            reportButton.setText("查看会诊意见");
                            Log.d("DiagnosisPatientInfoAct", "--------aaa22222 onActivityResult: " + requestCode + "   " + resultCode);
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 1:
                        // The overlay outcome is read from canDrawOverlays, not from resultCode,
                        // and the service starts only when that check passes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(this)) {
                                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                                //授权完成后再启动service
                                startMeetingService("add");
                            }
                        }

                        break;
                }
    }

    /**
     * Handles only message 20, the delayed retry. It reloads the study with the same keys used in
     * onCreate, and showStudyInfo or showMessage cancel it.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20:
                    ((StudyInfoPresenter2) presenter).loadStudyInfo(hospitalCode, studyKey, studyTime);
                    break;
            }

        }
    };
    public void refreshByClick(View v) {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is kept in the screen's disposables.
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();

        Log.d("DiagnosisPatientInfoAct", "onCreate: ----"+getIntent().getStringExtra("endTime"));
        picLayout=findViewById(R.id.pic_layout);
        picCountView= findViewById(R.id.pic_count);
        qrCodeImage = findViewById(R.id.a_qr_code_image);
        patientNameView = findViewById(R.id.a_patient_name_value);
        patientAgeSexView = findViewById(R.id.a_patient_age_sex_value);
        ageUnitView = findViewById(R.id.a_patient_age_unit_value);
        modalityView = findViewById(R.id.a_modality_value);
        studyDateView = findViewById(R.id.a_study_date_value);
        bodyPartView = findViewById(R.id.a_body_part_examined_value);
        institutionView = findViewById(R.id.a_institution_name_value);
        seriesCountView = findViewById(R.id.a_series_count);
        seriesPageCountView = findViewById(R.id.a_series_page_count);
        seriesList = findViewById(R.id.a_series_list);
        expandTextView= findViewById(R.id.expand_text_view);
        reportButton= findViewById(R.id.to_edit_report);
        clickToShowBigPicView= findViewById(R.id.click_to_show_big_pic);

        meetingRoomView= findViewById(R.id.to_meeting_room);
        cloudReportLayout= findViewById(R.id.to_cloud_report);
        readPicLayout= findViewById(R.id.to_read_pic);
        readPicImage= findViewById(R.id.to_read_pic_img);
        readPicText= findViewById(R.id.to_read_pic_text);
        splitLine=findViewById(R.id.split_line);
        // The cloud-report entry and its split line are always hidden on this screen.
        cloudReportLayout.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);

        imageContentLayout= findViewById(R.id.a_image_content);
        toSrView= findViewById(R.id.a_to_sr);
        bottomErrView= findViewById(R.id.bottom_err_view);
        errViewText= findViewById(R.id.err_view_text);
        imageListEmptyView=findViewById(R.id.image_list_empty_view);

        reportButton.setOnClickListener(this);

        meetingRoomView.setOnClickListener(this);
        readPicLayout.setOnClickListener(this);
        toSrView.setOnClickListener(this);
        initBackButton();

        // The database must be open before syncSeriesWithDatabase and onEvent query it; onDestroy
        // closes it. Registering lets onEvent receive SeriesDownloadInfo events until onDestroy
        // unregisters.
        DbManager.getInstance(IApplication.appInstance).open();
        EventBus.getDefault().register(this);


        // Missing extras fall back to type 0 and, below, to a consultation id of -1.
        type = getIntent().getIntExtra("type", 0);
        studyKey = getIntent().getStringExtra("study_key");
        studyTime = getIntent().getStringExtra("study_time");
        hospitalCode = getIntent().getStringExtra("hospital_code");
        remarks=getIntent().getStringExtra("remarks");
        consultationFiles=getIntent().getStringArrayListExtra("consultationFile");
        consultationOptions= (List<ConsultationDetailResponse.ListConsultationToOptionBean>) getIntent().getSerializableExtra("consultationToOption");
        consultationId = getIntent().getIntExtra("id", -1);
        String consultationNo = getIntent().getStringExtra("consultation_no");

        // Two study requests start here: viewStudy through StudyInfoReportObserver, and
        // loadStudyInfo on the presenter. Their results come back through the view callbacks
        // above.
        StudyInfoPresenter2 studyInfoPresenter = (StudyInfoPresenter2) presenter;
        if (studyInfoPresenter.isViewAttached()) {
            ReportDetailsApi model = studyInfoPresenter.model;
            StudyInfoObserver studyObserver = new StudyInfoObserver(studyInfoPresenter);
            ApiClient.api.viewStudy(hospitalCode, studyKey, studyTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StudyInfoReportObserver(model, studyObserver));
        }
        ((StudyInfoPresenter2) presenter).loadStudyInfo(hospitalCode, studyKey, studyTime);

        // Consultation cases start with the report label; other types keep the layout's label
        // until showReportDetails changes it.
        if(type == 0) reportButton.setText("查看报告");

        // With pictures, the first one loads at 100x100 with 8-pixel rounded corners and the count
        // reads as "N张图片", so three pictures give "3张图片". Without pictures, the count and the
        // enlarge hint are hidden and a default image is shown.
        if (consultationFiles != null&&consultationFiles.size()>0) {
            clickToShowBigPicView.setVisibility(View.VISIBLE);
            picCountView.setText(consultationFiles.size() + "张图片");
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8))
                    .override(100,100);
            Glide.with(this).load(consultationFiles.get(0)).apply(requestOptions)
                    .placeholder(R.drawable.icon_load_default)
                    .error(R.drawable.icon_load_fail).into(qrCodeImage);
        } else {
            picCountView.setVisibility(View.GONE);
            clickToShowBigPicView.setVisibility(View.GONE);
            qrCodeImage.setImageResource(R.drawable.defualt_image);
        }

        // When "enable_bt" is true the meeting entry is hidden entirely, whatever the method or
        // status.
        boolean isDisable=getIntent().getBooleanExtra("enable_bt",false);
        if(isDisable){
            meetingRoomView.setVisibility(View.GONE);
        }else{
            // The entry is shown only for consultation method 2; every other method, including the
            // default -1, hides it. Status 3 shows a disabled icon and removes the click listener.
            int consultationMethod=getIntent().getIntExtra("consultationMethod",-1);
            if(consultationMethod==2){
                int consuitationStatus=getIntent().getIntExtra("consultationStatus",-1);

                if(consuitationStatus==3){
                    Log.d("DiagnosisPatientInfoAct", "showConsultationDetail: -----false");
                    meetingRoomView.setOnClickListener(null);
                    meetingRoomView.setImageResource(R.drawable.icon_meeting_enable_fale);
                    meetingRoomView.setVisibility(View.VISIBLE);
                }else{
                    try {
                        // lastTime is the start time minus now, in milliseconds. Between 0 and
                        // 600000 (ten minutes) the entry is active; further ahead it is disabled;
                        // once the start has passed it is active. A start 5 minutes away gives
                        // 300000, active; 30 minutes away gives 1800000, disabled. It is decided
                        // once here, and onResume does not recompute it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date startDate = simpleDateFormat.parse(getIntent().getStringExtra("startTime"));
                        Date currentTime = new Date(System.currentTimeMillis());
                        Long lastTime =startDate.getTime()-currentTime.getTime();
                        Log.i("DiagnosisPatientInfoAct", "onCreate: "+lastTime);
                        if(lastTime>0){
                            if(lastTime>0&&lastTime<10*60*1000){
                                meetingRoomView.setImageResource(R.drawable.go_video_meeting);
                                meetingRoomView.setOnClickListener(this);
                                meetingRoomView.setVisibility(View.VISIBLE);
                            }else{
                                meetingRoomView.setImageResource(R.drawable.icon_meeting_enable_fale);
                                meetingRoomView.setOnClickListener(null);
                                meetingRoomView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            meetingRoomView.setImageResource(R.drawable.go_video_meeting);
                            meetingRoomView.setOnClickListener(this);
                            meetingRoomView.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        // On a parse failure the entry keeps the listener set earlier in onCreate
                        // and its layout image.
                        e.printStackTrace();
                    }
                }
            }else{
                meetingRoomView.setVisibility(View.GONE);
            }
            Log.d("DiagnosisPatientInfoAct", "zp----------222joinMeeting" + consultationId);
        }
    }


   @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the report screen's static drafts so that a later consultation does not start
        // from old text.
        WriteAndViewReportActivity.savedDesc = "";
        WriteAndViewReportActivity.savedOpinion = "";
        DbManager.getInstance(IApplication.appInstance).close();
        EventBus.getDefault().unregister(this);

        // Each queued key is mapped to an adapter position and paused before the list is cleared;
        // the running keys below are handled the same way.
        if (DownloadQueues.queuedKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.queuedKeys.size(); i++) {
                // Each queued key is split on ':' and the part after the first colon is taken as
                // the series key. Example: "a:b" gives "b". queuedKeys and runningKeys are cleared so
                // the next screen starts with empty queues.
                int position = seriesAdapter.indexOfSeriesKey(DownloadQueues.queuedKeys.get(i).split(":")[1]);
                seriesAdapter.pauseDownload(position);
            }
            DownloadQueues.queuedKeys.clear();
        }
        if (DownloadQueues.runningKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.runningKeys.size(); i++) {
                int position = seriesAdapter.indexOfSeriesKey(DownloadQueues.runningKeys.get(i).split(":")[1]);
                seriesAdapter.pauseDownload(position);
            }
            DownloadQueues.runningKeys.clear();
        }
        // The task key list is emptied too, so all three shared lists are empty when the next
        // screen opens.
        DownloadQueues.taskKeys.clear();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Ordinary cases reload the user's own opinion on each resume, for example after returning
        // from the report screen.
        if(type == 1){
            StudyInfoPresenter2 studyInfoPresenter = (StudyInfoPresenter2) presenter;
            if (studyInfoPresenter.isViewAttached()) {
                studyInfoPresenter.model.loadSelfOpinion(consultationId, new ReportDetailObserver(studyInfoPresenter));
            }
        }
        // Re-reads every series row on resume, since downloads may have moved on while the screen
        // was hidden, then points the adapter at the refreshed list and redraws it.
        if (studyInfo != null && studyInfo.getSeries() != null) {
            syncSeriesWithDatabase(studyInfo.getSeries());
            seriesAdapter.series = studyInfo.getSeries();
            seriesAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on the main thread. Position -1 means the event is tied to no row and is ignored, as is
     * any event before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeriesDownloadInfo info) {

        String studyKey = info.getStudyKey();
        String seriesKey = info.getSeriesKey();
        int position = info.getPosition();
        int state = info.getDownloadState();

        if (position != -1 && seriesAdapter != null) {
            // Counts are read back from the database row for that study and series and copied into
            // the bean at the event's position.
            Cursor c = DbManager.getInstance(IApplication.appInstance).query("series", null, "studyKey=? and seriesKey=?", new String[]{studyKey, seriesKey});

            if (c != null && c.moveToFirst()) {
                StudyInfoDataBean.SeriesBean series = studyInfo.getSeries().get(position);
                series.setImageCount(c.getInt(c.getColumnIndex("seriesCount")));
                series.setDownloadCount(c.getInt(c.getColumnIndex("seriesDownloadCount")));
                series.setFaildCount(c.getInt(c.getColumnIndex("seriesDownloadFailCount")));
                Log.d("DiagnosisPatientInfoAct", "onEvent: allcount = "+series.getImageCount()+" downloadcount = "+series.getDownloadCount()+" faileCount="+series.getFaildCount());
            }

            c.close();

            // The row is redrawn with the state carried by the event, not the state stored in the
            // database.
            seriesAdapter.updateItemView(position, state, seriesList);
        }

    }


    /**
     * For each series, the row matching its studyKey and seriesKey is looked up. A found row
     * supplies the counts and state; a missing row is created with state 0 and zero progress, so
     * every series has a row after one pass.
     */
    public final void syncSeriesWithDatabase(List<StudyInfoDataBean.SeriesBean> series) {
        for (StudyInfoDataBean.SeriesBean seriesBean : series) {

            Cursor c = DbManager.getInstance(IApplication.appInstance).query("series", null, "studyKey=? and seriesKey=?", new String[]{seriesBean.getStudyKey(), seriesBean.getSeriesKey()});

            if (c != null && c.moveToFirst()) {
                int imageCount = c.getInt(c.getColumnIndex("seriesCount"));
                int downloadCount = c.getInt(c.getColumnIndex("seriesDownloadCount"));
                int failCount = c.getInt(c.getColumnIndex("seriesDownloadFailCount"));

                int state = c.getInt(c.getColumnIndex("state"));
                seriesBean.setImageCount(imageCount);
                seriesBean.setDownloadCount(downloadCount);
                seriesBean.setFaildCount(failCount);

                // A series counts as finished once downloads, or downloads plus failures, reach
                // the image count, and its stored state is then set to 1 and read back. With 50
                // images, 45 done and 5 failed, 45+5=50 gives state 1; with 40 done and 5 failed
                // it keeps the stored state. Zero images with zero done also gives state 1.
                if(imageCount==downloadCount||imageCount==downloadCount+failCount){
                    ContentValues cv = new ContentValues();
                    cv.put("state", 1);
                    DbManager.getInstance(getApplicationContext()).database.update("series", cv, "studyKey=? and seriesKey=? ", new String[]{seriesBean.getStudyKey(), seriesBean.getSeriesKey()});
                    Cursor cs = DbManager.getInstance(IApplication.appInstance).query("series", null, "studyKey=? and seriesKey=?", new String[]{seriesBean.getStudyKey(), seriesBean.getSeriesKey()});
                    if(cs!=null&&cs.moveToFirst()){
                        state=cs.getInt(cs.getColumnIndex("state"));
                        Log.d("DiagnosisPatientInfoAct", "initDataByDataBase: " + state);
                    }
                    cs.close();
                }

                Log.d("DiagnosisPatientInfoAct", "initDataByDataBase: count1=" + downloadCount);
                Log.d("DiagnosisPatientInfoAct", "initDataByDataBase: count2=" + imageCount);
                Log.d("DiagnosisPatientInfoAct", "initDataByDataBase: " + state);

                seriesBean.setDownloadState(state);

            } else {
                // A null instance count becomes 0 on the bean, while the row stores the null value
                // from getInstanceCount.
                seriesBean.setImageCount(seriesBean.getInstanceCount() == null ? 0 : seriesBean.getInstanceCount());
                seriesBean.setDownloadCount(0);
                seriesBean.setDownloadState(0);
                seriesBean.setFaildCount(0);
                ContentValues cv = new ContentValues();
                cv.put("studyKey", seriesBean.getStudyKey());
                cv.put("seriesKey", seriesBean.getSeriesKey());
                cv.put("state", 0);
                cv.put("seriesCount", seriesBean.getInstanceCount());
                cv.put("seriesDownloadCount", 0);
                cv.put("seriesDownloadFailCount", 0);

                DbManager.getInstance(IApplication.appInstance).insert("series", cv);
            }

            c.close();

        }
    }
}
