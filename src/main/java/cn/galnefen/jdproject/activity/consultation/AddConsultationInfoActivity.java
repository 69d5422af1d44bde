/*
 * Collects a new consultation request for one study and sends it to the server as one multipart
 * form. Patient details and study ids come from the launching Intent, and the screen adds the
 * chosen experts, a start and end time, remarks, a method value and attached pictures. Every
 * server call goes through ApiClient.api on the io scheduler, is observed on the main thread, and
 * only starts while the presenter still has its view attached. Pictures arrive through
 * onActivityResult and are appended to picFiles, the list the upload adapter shows. The submit
 * worker thread later reads that list. onConsultationCreated stores streamId and showEmptyView
 * records videoSwitchVisible; showExpertsLoading reads both, with consultationMethod, to decide on
 * a recording rule before it asks for the demand and closes with result 1005.
 */
package cn.galnefen.jdproject.activity.consultation;

import app.util.AppState;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ApiClient;
import app.annotation.DateUtils;
import app.annotation.KeyboardResizeHelper;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.consult.presenter.AddConsultationSubscriber;
import app.consult.presenter.ConsultationPermissionPresenter;
import app.consult.presenter.ConsultationPermissionSubscriber;
import app.consult.presenter.EmptyStringSubscriber;
import app.consult.presenter.EmptyStringSubscriber2;
import app.consult.presenter.ExpertsInfoSubscriber;
import app.consult.presenter.ViewMethodSubscriber;
import app.consultation.adapter.ExpertsListAdapter;
import app.consultation.adapter.UploadImageAdapter;
import app.consultation.ui.ConsultationTypeCheckListener;
import app.consultation.ui.ExpertCheckListener;
import app.consultation.ui.ShowLoadingDialogAction;
import app.dialog.PhotoSelectDialog;
import app.download.model.ConsultationDetailObserver;
import app.download.model.PermissionApi;
import app.download.model.ExpertsListObserver;
import app.download.model.PermissionStringObserver;
import app.download.model.SecondaryStringObserver;
import app.download.view.ExpertsView;
import app.json.GsonFactory;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.NoEmojiEditText;
import cn.galnefen.jdproject.entity.PicFile;
import cn.galnefen.jdproject.mvp.request_bean.Expert;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the ExpertsView for its presenter; the view callbacks overridden here include
 * showExperts, showExpertsLoading, onConsultationCreated, showEmptyView and onSubscribe.
 */
public class AddConsultationInfoActivity extends BaseActivity implements ExpertsView {

    /**
     * Used by every Log call in the class except the path-resolution logs in onActivityResult,
     * which use the tag ContentUriUtil.
     */
    private static final String TAG = "AddConsultationInfoActi";

    public RecyclerView expertRecyclerView;
    /**
     * Replaced as a whole by showExperts; the adapter gets the same list reference at creation and
     * again at each replacement.
     */
    public List<ExpertsInfoResponse> experts = new ArrayList<>();
    /**
     * Its size drives updateExpertCountText and the submit checks, which need 1 to 8 entries, and
     * the list is serialized with GsonFactory.GSON into the requestDoctors form part.
     */
    public List<Expert> selectedExperts = new ArrayList<>();
    public ExpertsListAdapter expertAdapter;
    /**
     * Taken from the Intent and reused by the specialist query, both read-permission loads, the
     * demand request and the hospitalCode form part.
     */
    public String hospitalCode;
    public TextView patientNameView;
    public TextView sexAgeView;
    /**
     * Holds the raw Intent extra until onCreate maps it to display text.
     */
    public String sex;
    public String age;
    public TextView checkTypeView;
    public TextView expertCountView;
    public NoEmojiEditText remarksEdit;
    /**
     * Starts at 1 and is sent as the method form part; only the value 2, with the video layout
     * visible, makes showExpertsLoading start a recording rule.
     */
    public int consultationMethod = 1;
    public RecyclerView uploadRecyclerView;
    public UploadImageAdapter uploadAdapter;
    /**
     * Shared by reference with uploadAdapter; onActivityResult appends to it and submit reads it
     * on a worker thread.
     */
    public List<PicFile> picFiles = new ArrayList<>();
    /**
     * studyKey and studyTime come from the Intent; streamId stays null until onConsultationCreated
     * stores the server's message in it.
     */
    public String studyKey, studyTime, streamId;
    public PhotoSelectDialog photoSelectDialog = null;
    /**
     * Requested together with request code 1, from both onResume and submit.
     */
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.
            permission.WRITE_EXTERNAL_STORAGE};
    public Switch videoSwitch;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Static, so it outlives a recreated instance in the same process; it is also written to the
     * saved state so it survives a new process. Code 100 reads it, and code 101 overwrites it with
     * the picked Uri.
     */
    public static Uri picUri;
    /**
     * Written only by showEmptyView.
     */
    public boolean videoSwitchVisible;
    /**
     * Returning from the system permission dialog calls onResume again; this flag keeps that
     * return from prompting a second time.
     */
    private boolean storagePermissionAsked;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved value is used only when the static field is empty, so a Uri still held in this
        // process wins over the bundle.
        if (savedInstanceState != null && picUri == null) {
            picUri = savedInstanceState.getParcelable("picUri");
        }
        new KeyboardResizeHelper(this);
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        studyKey = getIntent().getStringExtra("studyKey");
        studyTime = getIntent().getStringExtra("studyTime");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        // "0" maps to 女 (female) and "1" to 男 (male); any other value is shown as it came, and a
        // missing extra prints as the text null.
        if ("0".equals(sex)) {
            sex = "女";
        } else if ("1".equals(sex)) {
            sex = "男";
        }

        setDefaultTitle();
        initBackButton();
        patientNameView = findViewById(R.id.add_consultation_patient_name);
        patientNameView.setText(getIntent().getStringExtra("name"));
        sexAgeView = findViewById(R.id.add_consultation_sex_age);
        // For example, sex "1" and age "35" display as 男/35.
        sexAgeView.setText(sex + "/" + age);
        checkTypeView = findViewById(R.id.add_consultation_check_type);
        checkTypeView.setText(getIntent().getStringExtra("checkType"));
        expertCountView = findViewById(R.id.add_consultation_count);
        remarksEdit = findViewById(R.id.consultation_remarks);
        // selectedExperts is still empty here, so the label first shows a count of 0.
        updateExpertCountText();

        //视频会诊开关
        videoSwitch = findViewById(R.id.video_switch);
        startTimeView = findViewById(R.id.add_consultation_start_time);
        endTimeView = findViewById(R.id.add_consultation_end_time);

        expertRecyclerView = findViewById(R.id.add_consultation_recycle_view);
        // The manager is created vertical and then switched to horizontal, so the expert cards
        // scroll sideways.
        LinearLayoutManager expertManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        expertManager.setOrientation(RecyclerView.HORIZONTAL);
        expertRecyclerView.setLayoutManager(expertManager);
        // The adapter keeps the experts list reference, which is why showExperts updates the
        // adapter field as well as this one.
        expertAdapter = new ExpertsListAdapter(this, experts);
        ExpertCheckListener expertCheckListener = new ExpertCheckListener(this);
        expertAdapter.listener = expertCheckListener;
        expertRecyclerView.setAdapter(expertAdapter);
        uploadRecyclerView = findViewById(R.id.upload_recycler_view);
        // The divider drawable separates the picture thumbnails in the horizontal upload list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        uploadRecyclerView.setLayoutManager(manager);
        uploadRecyclerView.addItemDecoration(dividerItemDecoration);
        // Wraps the same picFiles list that onActivityResult appends to.
        uploadAdapter = new UploadImageAdapter(this, picFiles);
        ShowLoadingDialogAction showLoadingDialogAction = new ShowLoadingDialogAction(this);
        uploadAdapter.listener = showLoadingDialogAction;
        uploadRecyclerView.setAdapter(uploadAdapter);

        //mvp流程
        final ConsultationPermissionPresenter expertsListPresenter =
                (ConsultationPermissionPresenter) presenter;
        // The specialist list comes back through ExpertsListObserver and ExpertsInfoSubscriber
        // rather than as a return value.
        if (expertsListPresenter.isViewAttached()) {
            PermissionApi model = expertsListPresenter.model;
            ExpertsInfoSubscriber callback = new ExpertsInfoSubscriber(expertsListPresenter);
            ApiClient.api.queryRemoteSpecialists(hospitalCode)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExpertsListObserver(model, callback));
        }
        // This is the same presenter object, cast again. The read-permission load for the hospital
        // reports through ConsultationPermissionSubscriber.
        final ConsultationPermissionPresenter permissionPresenter =
                (ConsultationPermissionPresenter) presenter;
        if (permissionPresenter.isViewAttached()) {
            permissionPresenter.model.loadReadPermission(hospitalCode, new ConsultationPermissionSubscriber(permissionPresenter));
        }
        // Installed last, after both loads have started.
        videoSwitch.setOnCheckedChangeListener(new ConsultationTypeCheckListener(this));
    }

    @Override
    public void showExperts(List<ExpertsInfoResponse> experts) {
        // Logs the count and then each expert's id and name, one line per entry.
        Log.d(TAG, "getExpertslist: " + experts.size());
        for (int i=0; i<experts.size(); i++){
            Log.d(TAG, "getExpertslist: "+experts.get(i).getId()+"  "+experts.get(i).getName());
        }
        // Both references must change together; otherwise the adapter would keep drawing the old
        // list after notifyDataSetChanged.
        this.experts = experts;
        expertAdapter.experts = experts;
        expertAdapter.notifyDataSetChanged();
    }

    @Override
    public void showExpertsLoading(boolean isShow) {
        // The recording rule starts only for method 2 while the video switch layout is shown.
        if (consultationMethod == 2 && videoSwitchVisible) {
            String streamIdStart = ServerConfig.TRTC_APP_ID + "_";//应用的sdk_appid
            String streamIdCenter = "_";
            // Passed unchanged to startRecordRule as the template id.
            int recordTemplateId = 10975;
            String streamIdEnd = "_main_mix";
            // The last startRecordRule argument is the text "trtc_" followed by the app id.
            String streamIdEndTrc = "trtc_";
            String streamType = "" + ServerConfig.TRTC_APP_ID;

            StringBuilder sb = new StringBuilder();
            // The stream name is prefix + streamId + "_" + user id + "_main_mix". For example,
            // streamId "s1" and user id 7 give prefix + "s1_7_main_mix". streamId must already
            // have been set by onConsultationCreated.
            sb.append(streamIdStart).append(streamId).append(streamIdCenter).append(UserSession.getInstance(getApplicationContext()).getLoginData().getUserId().toString()).append(streamIdEnd);
            String streamName = sb.toString();
            Log.i(TAG, "onGetReadPermission:_streamid " + streamName);

            ConsultationPermissionPresenter musicPresenter =
                    (ConsultationPermissionPresenter) presenter;
            if (musicPresenter.isViewAttached()) {
                PermissionApi model = musicPresenter.model;
                EmptyStringSubscriber callback = new EmptyStringSubscriber(musicPresenter);
                // The rule request is fire-and-forget from here; its result goes to
                // EmptyStringSubscriber.
                ApiClient.api.startRecordRule(1, streamName, recordTemplateId, streamIdEndTrc + streamType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PermissionStringObserver(model, callback));
            }
        }
        // The demand request for this hospital, study key and study time runs whatever the method
        // value is.
        final ConsultationPermissionPresenter detailPresenter =
                (ConsultationPermissionPresenter) presenter;

        //获取会诊详情
        if (detailPresenter.isViewAttached()) {
            PermissionApi model = detailPresenter.model;
            EmptyStringSubscriber2 callback = new EmptyStringSubscriber2(detailPresenter);
            ApiClient.api.requestDemand(hospitalCode, studyKey, studyTime)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SecondaryStringObserver(model, callback));
        }
        // The screen shows the success toast, sets result code 1005 and finishes straight after
        // starting the requests; it does not wait for their answers.
        showToastOrLoginExpired("发起成功");
        Intent intent = new Intent();
        setResult(1005, intent);
        finish();
    }

    @SuppressLint("SetTextI18n")
    public void updateExpertCountText() {
        String countStr;
        if (selectedExperts.size() == 0) {
            countStr = "<font color='#E3644F'>*</font>选择专家（" + selectedExperts.size() + ")";
        } else {
            countStr = "<font color='#E3644F'>*</font>选择专家（<font color='#41C518'>" + selectedExperts.size() + "</font>)";
        }
        expertCountView.setText(Html.fromHtml(countStr));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is requested once per screen instance while write access is missing, with
        // request code 1.
        if (!storagePermissionAsked && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            storagePermissionAsked = true;
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    AddConsultationInfoActivity.this,
                    storagePermissions,
                    1
            );
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_consultation_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConsultationPermissionPresenter(this);
    }

    public void startTime(View view) {
        // Writes the formatted date into startTimeView; submit later reads that text back.
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                startTimeView.setText(DateUtils.formatDateTime(date));
            }
        };
        TimePickerBuilder options = new TimePickerBuilder(this, listener);
        // The flags pick year, month, day, hour and minute with no seconds, which is why submit
        // appends ":00".
        options.setType(new boolean[]{true, true, true, true, true, false});
        TimePickerView pickerView = options.build();
        pickerView.show();
    }

    public void endTime(View view) {
        // Does the same as startTime but fills endTimeView; the two times are never compared with
        // each other.
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String d = DateUtils.formatDateTime(date);
                endTimeView.setText(d);
            }
        };
        TimePickerBuilder options = new TimePickerBuilder(this, listener);
        options.setType(new boolean[]{true, true, true, true, true, false});
        TimePickerView pickerView = options.build();
        pickerView.show();
    }

    public void submit(View view) {
        // Asks for storage permission if it is missing, but does not wait for the answer;
        // validation and sending go on in the same call.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    AddConsultationInfoActivity.this,
                    storagePermissions,
                    1
            );
        }
        // The checks run in order, and the first failure shows its toast and sends nothing: expert
        // count 1 to 8, then a start time, then an end time.
        if (selectedExperts.size() == 0) {
            showToastOrLoginExpired("请先选择专家");
        } else if (selectedExperts.size() > 8) {
            showToastOrLoginExpired("会诊专家人数不得超过8人,请重新选择!");
        } else if (TextUtils.isEmpty(startTimeView.getText())) {
            showToastOrLoginExpired("请选择会诊开始时间");
        } else if (TextUtils.isEmpty(endTimeView.getText())) {
            showToastOrLoginExpired("请选择会诊结束时间");
        } else {
            // Text parts are added on the UI thread here; file parts follow on a worker thread,
            // and the body is built only after both steps.
            final MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            String expertsJson = GsonFactory.GSON.toJson(selectedExperts);
            builder.addFormDataPart("hospitalCode", hospitalCode);
            builder.addFormDataPart("studyKey", studyKey);
            builder.addFormDataPart("studyTime", studyTime);
            builder.addFormDataPart("requestDoctors", expertsJson);
            // Seconds are appended to the picker text, so a time ending in 10:30 is sent ending in
            // 10:30:00.
            builder.addFormDataPart("startTime", startTimeView.getText().toString() + ":00");
            builder.addFormDataPart("endTime", endTimeView.getText().toString() + ":00");
            builder.addFormDataPart("remarks",remarksEdit.getText().toString());
            // Sent as text, for example "1" or "2".
            builder.addFormDataPart("method", consultationMethod + "");
            // The worker thread only appends file parts to the shared builder; runOnUiThread then
            // hands the rest back to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < picFiles.size(); i++) {
                        Log.d(TAG, "submit: " + picFiles.get(i).getPath());
                        // Each PicFile path becomes one part, named after the file's own name and
                        // typed multipart/form-data.
                        File temp = new File(picFiles.get(i).getPath());
                        Log.d(TAG, "submit: file" + temp.getName() + "  " + temp.length() + "---" + temp.canRead() + "===" + "  " + temp.canWrite());
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), temp);
                        builder.addPart(MultipartBody.Part.createFormData("files", temp.getName(), fileBody));//"files"为服务器接收文件的字段名
                    }
                    // Presenter and view calls go back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The body is built once, here, after all text and file parts are in
                            // place. Only its part list goes to applyConsultations.
                            List<MultipartBody.Part> part = builder.build().parts();
                            final ConsultationPermissionPresenter uploadPicPresenter =
                                    (ConsultationPermissionPresenter) presenter;
                            if (uploadPicPresenter.isViewAttached()) {
                                // The loading indicator shows before the request starts. The
                                // outcome goes to AddConsultationSubscriber through
                                // ConsultationDetailObserver.
                                uploadPicPresenter.view.showLoading();
                                PermissionApi model = uploadPicPresenter.model;
                                AddConsultationSubscriber callback = new AddConsultationSubscriber(uploadPicPresenter);
                                ApiClient.api.applyConsultations(part)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConsultationDetailObserver(model, callback));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onConsultationCreated(String msg) {
        // The message returned by the create call is kept as the stream id that showExpertsLoading
        // puts into the recording stream name.
        streamId=msg;
        ConsultationPermissionPresenter secondaryExpertPresenter =
                (ConsultationPermissionPresenter) presenter;
        // The local copy holds the same value as the field and is what is passed to
        // loadReadPermission.
        String hospitalCode = this.hospitalCode;
        if (secondaryExpertPresenter.isViewAttached()) {
            // This second read-permission load reports through ViewMethodSubscriber instead of
            // ConsultationPermissionSubscriber.
            secondaryExpertPresenter.model.loadReadPermission(hospitalCode, new ViewMethodSubscriber(secondaryExpertPresenter));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + resultCode + "   " + Activity.RESULT_OK + " picUri= " + picUri);
        String path = null;
        // Only request codes 100 and 101 are handled; any other result is ignored after the super
        // call.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // The stored path combines the external cache dir, /consultation/ and the last
                    // segment of picUri's path. For example, a Uri path ending in abc.jpg gives
                    // that cache directory plus /consultation/abc.jpg.
                    String dirPath = getExternalCacheDir() + "/consultation/";
                    String picPath;
                    String[] parts = picUri.getPath().split("/");
                    String picName = parts[parts.length - 1];
                    picPath = dirPath + picName;
                    // The entry is added before the media-store insert, so it stays in the list
                    // even when the insert throws.
                    PicFile picFile = new PicFile(picPath, picUri);
                    picFiles.add(picFile);
                    File temp = new File(picPath);
                    try {
                        // Inserts the file into the device's image media store. A
                        // FileNotFoundException is only printed.
                        MediaStore.Images.Media.insertImage(getContentResolver(), temp.getAbsolutePath(), picName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Tells the media scanner about the same file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(temp);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // Hands the updated list to the adapter so the new thumbnail appears.
                    uploadAdapter.setPics(picFiles);

                } else {
                    showToastOrLoginExpired("拍摄失败！");
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result with no data adds nothing.
                    if (data != null) {
                        // The picked Uri replaces the static picUri and is stored with the path in
                        // the new PicFile.
                        picUri = data.getData();
                        Log.d(TAG, "onActivityResult: uri=" + picUri);
                        Uri uri = picUri;
                        // Document Uris are resolved by authority; each branch below either sets
                        // path or leaves it null for the fallback.
                        if (DocumentsContract.isDocumentUri(this, uri)) {//判断该uri是不是"document"类型
                            Log.d("ContentUriUtil", "getPath: -------1-----");
                            // A document id such as primary:DCIM/x.jpg becomes the external
                            // storage directory plus /DCIM/x.jpg. Any other volume type leaves
                            // path null.
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {//判断authority是否为文件存储路径
                                Log.d("ContentUriUtil", "getPath: -------2-----");
                                String docId = DocumentsContract.getDocumentId(uri);//根据uri获取该文件的id
                                String[] split = docId.split(":");//根据":"来解析id
                                String type = split[0];
                                if ("primary".equalsIgnoreCase(type)) {//判断id的第一部分是否为存储类型
                                    Log.d("ContentUriUtil", "getPath: -------2-----" + docId);
                                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                                }
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {//判断authority是否为下载文件路径
                                // A numeric id is appended to the public downloads content Uri and
                                // its data column is read.
                                String id = DocumentsContract.getDocumentId(uri);
                                Log.d("ContentUriUtil", "getPath: -------3-----" + id);
                                try {
                                    Uri contentUri = ContentUris.withAppendedId(Uri.parse
                                            ("content://downloads/public_downloads"), Long.valueOf(id));//根据uri生成下载内容的uri
                                    Log.d("ContentUriUtil", "getPath: -------4-----" + AppState.getDataColumn(this, contentUri, null, null));
                                    path = AppState.getDataColumn(this, contentUri, null, null);
                                } catch (NumberFormatException e) {
                                    // an id that is no number is read through AppState.getPath below
                                }
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {//判断authority是否为媒体路径
                                // A document id such as image:42 selects the image collection and
                                // queries row 42.
                                String docId = DocumentsContract.getDocumentId(uri);
                                String[] split = docId.split(":");
                                String type = split[0];

                                Uri contentUri = null;
                                Log.d("ContentUriUtil", "getPath: -------5-----" + docId);
                                //图片、视频、音频都有自己存储的Uri，需要判断拿到后再拼接过滤语句：selection + selectionArgs
                                if ("image".equals(type)) {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if ("video".equals(type)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if ("audio".equals(type)) {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                // _ID is the shared column name, so this selection also works for
                                // the video and audio collections.
                                String selection = MediaStore.Images.Media._ID + "=?";
                                String[] selectionArgs = new String[]{split[1]};

                                Log.d("ContentUriUtil", "getPath: -------6----" + AppState.getDataColumn(this, contentUri, selection, selectionArgs));
                                path = AppState.getDataColumn(this, contentUri, selection, selectionArgs);
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {//如果是content类型的Uri（ MediaStore记录的文件）
                            // For this photos provider authority, the last path segment is taken
                            // as the path.
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {//判断是否是google相册的图片
                                path = uri.getLastPathSegment();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Log.d("ContentUriUtil", "getPath: -------8----" + AppState.copyUriToCache(this, uri));
                                path = AppState.copyUriToCache(this, uri);
                            } else {
                                Log.d("ContentUriUtil", "getPath: -------9----" + AppState.getDataColumn(this, uri, null, null));
                                path = AppState.getDataColumn(this, uri, null, null);//获取路径
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {//如果是file类型的Uri
                            Log.d("ContentUriUtil", "getPath: -------10----" + uri.getPath());
                            path = uri.getPath();
                        }
                        Log.d(TAG, "onActivityResult: " + path);
                        // A pick that no rule above resolves is read through AppState.getPath; the
                        // entry is only added when that gives a path.
                        if (path == null) {
                            path = AppState.getPath(this, uri);
                        }
                        // A pick that still has no path shows the "cannot read the selected
                        // picture" toast instead of adding an entry.
                        if (path != null) {
                            PicFile picFile = new PicFile(path, picUri);
                            picFiles.add(picFile);
                            uploadAdapter.setPics(picFiles);
                        } else {
                            showToastOrLoginExpired("无法读取所选图片");
                        }
                        Log.d(TAG, "onActivityResult: path = "+path);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        finish();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", picUri);
    }

    @Override
    public void showEmptyView(boolean visible) {
        videoSwitchVisible = visible;
        LinearLayout linearLayout = findViewById(R.id.video_switch_layout);
        if (visible) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
