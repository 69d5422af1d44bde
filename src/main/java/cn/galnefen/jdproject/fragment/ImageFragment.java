/*
 * Shows one imaging study: patient details, a QR code, the series list with local download
 * progress, and actions for cloud reports, structured-report (SR) images and remote diagnosis. A
 * study arrives as a BaseResponse EventBus event. onEvent stores it in studyInfoResponse, fills
 * the header, asks for the cloud report state and a ".jpg" instance count, then calls
 * compareExamination. That method either asks the presenter for the instance list or, for studies
 * more than two years old, first requests unarchiving. The ImageDetailView methods take the
 * request results and update the shared fields, the adapter and the views. onCreate opens the
 * series database and registers with EventBus; onDestroy pauses queued downloads, unregisters and
 * closes it.
 */
package cn.galnefen.jdproject.fragment;

import app.util.AppState;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;
import app.consultation.adapter.SeriesListAdapter;
import app.dialog.QrCodeDialog;
import app.core.image.listener.CancelApplyConfirmListener;
import app.core.image.listener.CancelApplyDismissListener;
import app.core.image.mvp.model.ArchiveRecord;
import app.download.model.RequestScope;
import app.download.model.StringObserver;
import app.core.image.mvp.model.JsonSubscriber;
import app.core.image.mvp.presenter.ImagePresenter;
import app.core.image.mvp.presenter.InstanceCallback;
import app.core.image.mvp.presenter.JsonCallback;
import app.core.image.mvp.presenter.PermissionCallback;
import app.core.image.mvp.presenter.SrCallback;
import app.core.image.mvp.presenter.ThumbnailCallback;
import app.core.image.mvp.presenter.UnarchiveCallback;
import app.core.image.mvp.view.ImageDetailView;
import app.annotation.UserSession;
import app.annotation.ApiClient;
import app.annotation.TextConstants;
import app.annotation.DbManager;
import app.annotation.DownloadQueues;
import app.annotation.FileUtil;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.CloudReportEditActivity;
import cn.galnefen.jdproject.activity.DiagnosisDetailReportActivity;
import cn.galnefen.jdproject.activity.SRListActivity;
import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.SeriesDownloadInfo;
import cn.galnefen.jdproject.response.AdjustFormat;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.ImageDataBean;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import pub.devrel.easypermissions.EasyPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's ImageDetailView and as the click listener for its own buttons, so
 * onClick dispatches on the view id; only the QR image also gets the long-click listener.
 */
public class ImageFragment extends BaseFragment implements ImageDetailView, View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "ImageFragment";

    /**
     * View references stay null until onViewCreated looks them up from rootView, so every method
     * that touches them needs the view to exist.
     */
    public ImageView qrCodeImage, cloudReportImage, readPicImage;
    public ListView seriesListView;
    public TextView patientIdText, patientNameText, showNameButton, ageSexText, ageUnitText, modalityText,
            accessionNumberText, studyDateText, studyTimeText, bodyPartText, institutionNameText, seriesCountText, instanceCountText,
            cloudReportText, readPicText, emptyLabel, sendApplyText, diagnosisStatusText, srButton, errViewText;
    public View splitLine;
    public RelativeLayout imageContentLayout, bottomErrView, bottomView;
    public ScrollView scrollLayout;
    public LinearLayout emptyViewLayout, loadingLayout, cloudReportLayout, readPicLayout;

    /**
     * A new adapter is built in each onStudyInstanceInfo call and is null before the first one,
     * which is why onEventHideTag and the download event check it before use.
     */
    public SeriesListAdapter seriesAdapter;
    /**
     * The study being shown, set in onEvent and nulled in onDestroy. Most methods call getData()
     * on it without a null check, so they rely on onEvent having stored a study first.
     */
    public BaseResponse<StudyInfoDataBean> studyInfoResponse;
    /**
     * Created on the first QR tap with the bitmap current at that moment, then reused for every
     * later tap.
     */
    public QrCodeDialog qrCodeDialog;
    public Bitmap qrCodeBitmap;
    /**
     * Set in bindStudyInfo to the DICOM name, or to the patient name when the DICOM name is the
     * empty string; onEventHideTag and the show/hide button either mask it or show it.
     */
    public String patientName;
    /**
     * Every series from the last instance-info response, in server order; the download event
     * indexes into this unfiltered list by position.
     */
    public List<StudyInfoDataBean.SeriesBean> seriesList;
    /**
     * The series actually listed: seriesList without series made only of SR instances. onResume
     * and onThumbnailUrlLoaded hand this list back to the adapter.
     */
    public List<StudyInfoDataBean.SeriesBean> displaySeriesList;
    /**
     * SR images gathered from each series' SR JSON. Entries are only appended, never cleared, and
     * the list is passed to SRListActivity when the study uses image JSON.
     */
    public List<ImageDataBean> srImageList = new ArrayList<>();
    /**
     * Body for countInstanceSuffix; onEvent puts the study JSON under the "instance" key and sends
     * the whole map.
     */
    public Map<String, String> requestParams = new HashMap<>();
    /**
     * Only srCount starts at 0; instanceSuffixCount stays null until onInstanceSuffixCount parses
     * a reply. srCount sums getHasSr over the series and is subtracted from the study's instance
     * count that is displayed.
     */
    public Integer instanceSuffixCount, srCount = 0;
    /**
     * Latest value from the Boolean EventBus event; it is also copied into the adapter's hideName
     * when an adapter exists.
     */
    public boolean hasHideNamePermission = false;
    /**
     * pageIndex is sent, as a string, as the study key of the report permission query.
     * checkReportFlag is set to 1 only when the action starts from diagnosis status 5, and is
     * passed on as isCheckReport.
     */
    public Integer pageIndex = 0, checkReportFlag = 0;
    public String tipText;
    /**
     * Passed to the report screens and to getRemoteDiagnosisInfo as text; a null id becomes the
     * string "null" in both places.
     */
    public Integer diagnosisId;
    /**
     * 0 hides the bottom bar, and 1 or 2 choose which status labels and actions the bar shows. It
     * is read in onViewCreated, so it has to be set together with diagnosisStatus before the view
     * is created.
     */
    public Integer reportType = 0;
    /**
     * Must be non-null whenever reportType is 1 or 2, because the switch statements unbox it.
     */
    public Integer diagnosisStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ImagePresenter(this);
    }

    /**
     * Turns a JSON object string into a map, recursing so nested objects also become maps, while
     * other values, including arrays, stay as org.json values. Example: {"a":{"b":1},"c":[]} gives
     * a = map {b=1} and c = a JSONArray whose toString is "[]", which is the exact text
     * onReportPermission tests for. Throws JSONException when content is not a JSON object.
     */
    public static Map<String, Object> jsonToMap(String content) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(content);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // A nested object is serialized and parsed again, so the result holds plain maps
            // rather than JSONObject instances.
            if (value instanceof JSONObject) {
                value = jsonToMap(value.toString());
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment. Both message 10 and message 11 end in compareExamination once a study with
     * data is stored, and other message codes are ignored. onStudyError and onStudyInstanceInfo
     * remove pending 11 messages so this path does not run again for the same study.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    Log.d(TAG, "handleMessage: ------------------------------------");
                    // With no stored study there is nothing to compare, so message 10 stops here
                    // instead of falling into case 11.
                    if (studyInfoResponse == null || studyInfoResponse.getData() == null) {
                        Log.d(TAG, "handlesssssMessage: ------------------------------------");
                        break;
                    }
                    // falls through to the shared check of message 11
                case 11:
                    if (studyInfoResponse == null || studyInfoResponse.getData() == null) {
                        Log.d(TAG, "handleaaaaaMessage: ------------------------------------");
                        break;
                    }
                    compareExamination();
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        seriesListView = this.rootView.findViewById(R.id.series_list);
        qrCodeImage = this.rootView.findViewById(R.id.qr_code_image);
        patientIdText = this.rootView.findViewById(R.id.patient_id_value);
        patientNameText = this.rootView.findViewById(R.id.patient_name_value);
        showNameButton = this.rootView.findViewById(R.id.showNameBtn);
        ageSexText = this.rootView.findViewById(R.id.patient_age_sex_value);
        ageUnitText = this.rootView.findViewById(R.id.patient_age_unit_value);
        modalityText = this.rootView.findViewById(R.id.modality_value);
        accessionNumberText = this.rootView.findViewById(R.id.accession_number_value);
        studyDateText = this.rootView.findViewById(R.id.study_date_value);
        studyTimeText = this.rootView.findViewById(R.id.study_time_value);
        bodyPartText = this.rootView.findViewById(R.id.body_part_examined_value);
        institutionNameText = this.rootView.findViewById(R.id.institution_name_value);
        seriesCountText = this.rootView.findViewById(R.id.series_count);
        instanceCountText = this.rootView.findViewById(R.id.series_page_count);
        emptyViewLayout = this.rootView.findViewById(R.id.image_list_empty_view);
        imageContentLayout = this.rootView.findViewById(R.id.image_content);
        emptyLabel = this.rootView.findViewById(R.id.empty_label);
        cloudReportLayout = this.rootView.findViewById(R.id.to_cloud_report);
        cloudReportImage = this.rootView.findViewById(R.id.to_cloud_report_img);
        cloudReportText = this.rootView.findViewById(R.id.to_cloud_report_text);
        readPicLayout = this.rootView.findViewById(R.id.to_read_pic);
        readPicImage = this.rootView.findViewById(R.id.to_read_pic_img);
        readPicText = this.rootView.findViewById(R.id.to_read_pic_text);
        splitLine = this.rootView.findViewById(R.id.split_line);
        srButton = this.rootView.findViewById(R.id.to_sr);
        bottomErrView = this.rootView.findViewById(R.id.bottom_err_view);
        errViewText = this.rootView.findViewById(R.id.err_view_text);
        loadingLayout = this.rootView.findViewById(R.id.loading_progress_layout);
        bottomView = this.rootView.findViewById(R.id.bottom_view);
        scrollLayout = this.rootView.findViewById(R.id.scroll_layout);
        sendApplyText = this.rootView.findViewById(R.id.send_apply_tv);
        diagnosisStatusText = this.rootView.findViewById(R.id.diagnosis_status_tv);

        // reportType 0 means the study is viewed without a diagnosis workflow, so the bottom bar
        // stays hidden and the scroll area keeps its layout margin.
        if (reportType == 0) {
            bottomView.setVisibility(View.GONE);
        } else {
            // Leaves room below the scroll area for the bottom bar; the value is in pixels,
            // because that is the unit RelativeLayout margins use.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
            layoutParams.bottomMargin = 122;
            scrollLayout.setLayoutParams(layoutParams);
            bottomView.setVisibility(View.VISIBLE);
            if (reportType == 1) {
                // Status codes for reportType 1: 0 applies, 1 cancels an application, 3 views the
                // report and 4 applies again, while 2 and 5 hide the action. The send_apply case
                // in onClick uses the same codes, and any other value keeps the layout's default
                // texts.
                switch (diagnosisStatus) {
                    case 0:
                        diagnosisStatusText.setText("当前状态:待申请");
                        sendApplyText.setText("发起申请");
                        break;
                    case 1:
                        diagnosisStatusText.setText("当前状态:已申请");
                        sendApplyText.setText("取消申请");
                        break;
                    case 2:
                        diagnosisStatusText.setText("当前状态:诊断中");
                        sendApplyText.setVisibility(View.GONE);
                        break;
                    case 3:
                        diagnosisStatusText.setText("当前状态:已审核");
                        sendApplyText.setText("查看报告");
                        break;
                    case 4:
                        diagnosisStatusText.setText("当前状态:已退回");
                        sendApplyText.setText("再次申请");
                        break;
                    case 5:
                        diagnosisStatusText.setText("当前状态:已报告");
                        sendApplyText.setVisibility(View.GONE);
                        break;
                }
            } else if (reportType == 2) {
                // Status codes for reportType 2: 1 and 2 lead to report writing, 3 views the
                // finished report and 5 waits for review, while 4 hides the action. There is no
                // case for 0 here.
                switch (diagnosisStatus) {
                    case 1:
                        diagnosisStatusText.setText("当前状态:待诊断");
                        sendApplyText.setText("写报告");
                        break;
                    case 2:
                        diagnosisStatusText.setText("当前状态:诊断中");
                        sendApplyText.setText("报告中");
                        break;
                    case 3:
                        diagnosisStatusText.setText("当前状态:已完成");
                        sendApplyText.setText("查看报告");
                        break;
                    case 4:
                        diagnosisStatusText.setText("当前状态:已退回");
                        sendApplyText.setVisibility(View.GONE);
                        break;
                    case 5:
                        diagnosisStatusText.setText("当前状态:待审核");
                        sendApplyText.setText("待审核");
                        break;
                }
            }
        }

        // Only the QR image gets a long-click listener, so onLongClick needs no id check.
        qrCodeImage.setOnClickListener(this);
        qrCodeImage.setOnLongClickListener(this);
        cloudReportLayout.setOnClickListener(this);
        readPicLayout.setOnClickListener(this);
        srButton.setOnClickListener(this);
        sendApplyText.setOnClickListener(this);

        // Reads the AdjustFormat JSON from the login data. An empty string counts as no setting,
        // and auditing is on only when diagnosis_audit equals 1.
        String adjustParam = UserSession.getInstance(IApplication.appInstance).getLoginData().getAdjustFormat();
        Boolean isAudit;
        if (adjustParam.length() > 0) {
            Gson gson = new Gson();
            AdjustFormat adjustFormat = gson.fromJson(adjustParam, AdjustFormat.class);
            isAudit = adjustFormat.getDiagnosis_audit() != null && adjustFormat.getDiagnosis_audit() == 1;
        } else {
            isAudit = false;
        }

        // The report permission query is sent only when auditing is off; the hospital code comes
        // from TextConstants and the study key from pageIndex, and PermissionCallback handles the
        // reply.
        if (!isAudit) {
            String studyKey = pageIndex + "";
            String hospitalCode = TextConstants.hospitalCode;
            ImagePresenter imagePresenter = (ImagePresenter) presenter;
            // Direct ApiClient calls in this class are sent only while the presenter still has its
            // view attached, and each one subscribes on the io scheduler and delivers results on
            // the main thread through a StringObserver built from the presenter's model.
            if (imagePresenter.isViewAttached()) {
                RequestScope repository = imagePresenter.model;
                PermissionCallback callback = new PermissionCallback(imagePresenter);
                ApiClient.api.queryReportPermission(hospitalCode, "444", studyKey, "111")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StringObserver(repository, callback));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both storage permissions are checked on every resume. The request uses code 1000, the
        // same code the QR code actions use.
        boolean permissionGranted = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permissionGranted) {
            EasyPermissions.requestPermissions(getActivity(), "浏览影像需要SDCard权限", 1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }


        // Reloads download progress from the series table, so counts that changed while the
        // fragment was paused show when it returns.
        if (displaySeriesList != null) {
            loadSeriesDownloadState(displaySeriesList);
            seriesAdapter.series = displaySeriesList;
            seriesAdapter.notifyDataSetChanged();
        }


        // Asks again for the cloud report state on every resume, so the report button follows the
        // server's current answer each time the fragment comes back. The body is hand-built JSON
        // holding hospitalCode and studyKey.
        if (studyInfoResponse != null) {
            String body = "{\"hospitalCode\":\"" + studyInfoResponse.getData().getHospitalCode() +
                    "\",\"studyKey\":\"" + studyInfoResponse.getData().getStudyKey() + "\"}";
            ((ImagePresenter) presenter).getCloudReportInfo(body);
        }
    }

    /**
     * Chooses how to load the instance list. Studies younger than two years go straight to
     * getStudyInstanceInfo. Older ones need unarchiving first: requestUnarchive runs when there is
     * no local record for this study key or the record is more than five minutes old, and a newer
     * record only shows a wait message. A ParseException is printed and nothing else happens.
     */
    public void compareExamination() {
        try {
            // The study time must hold a date, one space, then hours, minutes and seconds; parse
            // throws ParseException on anything else.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date studyDate = simpleDateFormat.parse(studyInfoResponse.getData().getStudyTime());
            long timeDifference = System.currentTimeMillis() - studyDate.getTime();
            // 63072000000 ms is 730 days times 86,400,000 ms, two 365-day years, the age the tip
            // text calls over two years.
            Long archiveConfig = Long.valueOf("63072000000");
            if (timeDifference > archiveConfig) {
                Log.i(TAG, "两年前检查 ");
                List<ArchiveRecord> archiveRecords = new ArrayList<>();
                UserSession accountManager = UserSession.getInstance(getContext());
                archiveRecords = accountManager.getArchiveRecords();
                // The records come from UserSession, where onUnarchiveStatus stores them under
                // "archive_db". A null or empty list means no request has been recorded yet.
                if (archiveRecords != null && archiveRecords.size() != 0) {
                    Log.d(TAG, "compareExamination: 列表数据:" + archiveRecords);
                    ArchiveRecord archiveRecord = new ArchiveRecord();
                    Boolean containsArchiveRecord = false;
                    // The loop stops at the first record whose study key matches, so when a study
                    // has several records the one appended earliest decides. If nothing matches,
                    // archiveRecord ends up holding the last element, but the false flag keeps it
                    // from being used.
                    for (int i = 0; i < archiveRecords.size(); i++) {
                        archiveRecord = archiveRecords.get(i);
                        if (archiveRecord.getStudyKey().equals(studyInfoResponse.getData().getStudyKey())) {
                            containsArchiveRecord = true;
                            Log.d(TAG, "compareExamination: 查到归档记录");
                            break;
                        }
                    }
                    if (containsArchiveRecord) {
                        // The thaw time is stored as a millisecond timestamp string by
                        // onUnarchiveStatus.
                        long requestTime = Long.valueOf(archiveRecord.getThawTime());
                        Log.d(TAG, "compareExamination: 归档时间" + requestTime);
                        long timeElapsed = System.currentTimeMillis() - requestTime;
                        Log.d(TAG, "compareExamination: 时间差" + timeElapsed);

                        // 300000 ms is five minutes, the same wait onUnarchiveStatus announces
                        // after a successful request.
                        long threshold = Long.valueOf("300000");
                        if (timeElapsed > (threshold)) {
                            requestUnarchive();
                        } else {
                            // Remaining whole minutes, truncated by the cast. Example: 150000 ms
                            // elapsed leaves 150000 ms, which is 2.5 and shows as 2. With 250000
                            // ms elapsed, 50000 ms is left, which is 0.83 and truncates to 0, so
                            // the branch below shows one minute instead.
                            long remainingTime = (long) ((300000 - timeElapsed) * 1.0 / 60000.0);
                            Log.d(TAG, "compareExamination:====" + " " + remainingTime);
                            if (remainingTime < 1) {
                                tipText = "您查询的检查时间超过2年,预计需要1分钟,请稍后再试!";
                            } else
                                tipText = "您查询的检查时间超过2年,预计需要" + remainingTime + "分钟,请稍后再试!";
                            // emptyLabel lives in the empty view, which bindStudyInfo has already
                            // made visible.
                            emptyLabel.setText(tipText);
                        }
                    } else {
                        Log.d(TAG, "compareExamination: 查到归档记录");
                        requestUnarchive();
                    }
                } else {
                    requestUnarchive();
                }


            } else {
                Log.i(TAG, "两年内检查 ");
                ((ImagePresenter) presenter).getStudyInstanceInfo(studyInfoResponse.getData().getHospitalCode(),
                        studyInfoResponse.getData().getStudyKey(), studyInfoResponse.getData().getStudyTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header fields. The QR code comes from the argument but every other field comes
     * from studyInfoResponse, so that field must already be set, as onEvent does before calling.
     * The method leaves the empty view visible and the content hidden; onStudyInstanceInfo
     * switches them once series arrive.
     */
    public final void bindStudyInfo(BaseResponse<StudyInfoDataBean> response) {
        String qrcode = response.getData().getQrCodeContent();
        // The bitmap is kept because the QR dialog and the long-press save both use it.
        qrCodeBitmap = FileUtil.createQrCode(qrcode, 100);
        qrCodeImage.setImageBitmap(qrCodeBitmap);
        patientIdText.setText(studyInfoResponse.getData().getPatientId());

        // Only the empty string falls back to the patient name; a null DICOM name is kept as it
        // is.
        if ("".equals(studyInfoResponse.getData().getNameinDicom())) {
            patientName = studyInfoResponse.getData().getPatientName();
        } else {
            patientName = studyInfoResponse.getData().getNameinDicom();
        }

        ageSexText.setText(studyInfoResponse.getData().getPatientSex() + "/" + studyInfoResponse.getData().getAge());
        ageUnitText.setText(studyInfoResponse.getData().getAgeUnitEng());
        modalityText.setText(studyInfoResponse.getData().getExamineType());
        accessionNumberText.setText(studyInfoResponse.getData().getAccessionNumber());
        if (studyInfoResponse.getData().getStudyTime() != null && !"".equals(studyInfoResponse.getData().getStudyTime())) {
            // The study time is a date and a time separated by one space. A value without that
            // space fills only the date.
            studyDateText.setText(studyInfoResponse.getData().getStudyTime().split(" ")[0]);
            if (studyInfoResponse.getData().getStudyTime().split(" ").length > 1) {
                studyTimeText.setText(studyInfoResponse.getData().getStudyTime().split(" ")[1]);
            }
        }
        // Same rule as the name: only an empty examined body part falls back to the other body
        // part field, and only an empty institution name falls back to the hospital name.
        if ("".equals(studyInfoResponse.getData().getBodyPartExamine())) {
            bodyPartText.setText(studyInfoResponse.getData().getExamineBodyPart());
        } else {
            bodyPartText.setText(studyInfoResponse.getData().getBodyPartExamine());
        }

        if ("".equals(studyInfoResponse.getData().getInstitutionName())) {
            institutionNameText.setText(studyInfoResponse.getData().getHospitalName());
        } else {
            institutionNameText.setText(studyInfoResponse.getData().getInstitutionName());
        }

        // These are the server totals; onStudyInstanceInfo overwrites both with counts that leave
        // out SR-only series and SR instances.
        seriesCountText.setText("" + studyInfoResponse.getData().getSeriesCount());
        instanceCountText.setText("" + studyInfoResponse.getData().getInstanceCount());
        emptyViewLayout.setVisibility(View.VISIBLE);
        imageContentLayout.setVisibility(View.GONE);
    }

    /**
     * For each series, loads download progress from the local "series" table, keyed by studyKey
     * and seriesKey, and copies it into the bean. A series with no row gets one inserted with zero
     * progress, so every listed series has a row afterwards. One query runs per series.
     */
    public final void loadSeriesDownloadState(List<StudyInfoDataBean.SeriesBean> displaySeriesList) {
        for (StudyInfoDataBean.SeriesBean bean : displaySeriesList) {
            DbManager databaseHelper = DbManager.getInstance(IApplication.appInstance);
            Cursor cursor = databaseHelper.query("series",
                    null, "studyKey=? and seriesKey=?",
                    new String[]{bean.getStudyKey(), bean.getSeriesKey()});
            if (cursor != null && cursor.moveToFirst()) {
                int imageCount = cursor.getInt(cursor.getColumnIndex("seriesCount"));
                int downloadCount = cursor.getInt(cursor.getColumnIndex("seriesDownloadCount"));
                int failCount = cursor.getInt(cursor.getColumnIndex("seriesDownloadFailCount"));
                int downloadState = cursor.getInt(cursor.getColumnIndex("state"));

                bean.setImageCount(imageCount);
                bean.setDownloadCount(downloadCount);
                bean.setFaildCount(failCount);

                // A series counts as finished when every image is downloaded or downloaded plus
                // failed equals the total. Example: 20 images, 18 downloaded and 2 failed gives 18
                // + 2 = 20, so state is set to 1. With 20, 15 and 2 the stored state is kept.
                if ((imageCount == downloadCount) || (imageCount == (downloadCount + failCount))) {
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    DbManager dbManager = DbManager.getInstance(getContext().getApplicationContext());
                    String[] args = {bean.getStudyKey(), bean.getSeriesKey()};
                    dbManager.database.update("series", values, "studyKey=? and seriesKey=? ",
                            args);
                    // Reads the row again after the update, so the bean gets the state as stored
                    // rather than an assumed value.
                    databaseHelper = DbManager.getInstance(IApplication.appInstance);
                    Cursor stateCursor = databaseHelper.query("series",
                            null, "studyKey=? and seriesKey=?",
                            new String[]{bean.getStudyKey(), bean.getSeriesKey()});
                    if (stateCursor != null && stateCursor.moveToFirst()) {
                        downloadState = stateCursor.getInt(stateCursor.getColumnIndex("state"));
                        Log.d(TAG, "initDataByDataBase: " + downloadState);
                    }
                    stateCursor.close();
                }

                Log.d(TAG, "initDataByDataBase: count1=" + downloadCount);
                Log.d(TAG, "initDataByDataBase: count2=" + imageCount);
                bean.setDownloadState(downloadState);
            } else {
                // A new row takes the server's instance count; the bean's image count falls back
                // to 0 when that count is null.
                if (bean.getInstanceCount() != null) {
                    bean.setImageCount(bean.getInstanceCount());
                } else {
                    bean.setImageCount(0);
                }
                bean.setDownloadCount(0);
                bean.setDownloadState(0);
                bean.setFaildCount(0);
                ContentValues values = new ContentValues();
                values.put("studyKey", bean.getStudyKey());
                values.put("seriesKey", bean.getSeriesKey());
                values.put("state", 0);
                values.put("seriesCount", bean.getInstanceCount());
                values.put("seriesDownloadCount", 0);
                values.put("seriesDownloadFailCount", 0);
                DbManager.getInstance(IApplication.appInstance).insert("series", values);
            }
            cursor.close();
        }
    }

    /**
     * Runs on the main thread because it fills views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResponse<StudyInfoDataBean> response) {
        // A null response or data is logged and ignored, so any study shown earlier stays in
        // place.
        if (response != null && response.getData() != null) {
            studyInfoResponse = response;
            bindStudyInfo(response);

            if (studyInfoResponse == null) return;
            // Hand-built JSON with hospitalCode and studyKey, the same body onResume sends for the
            // cloud report state.
            String param = "{\"hospitalCode\":\"" + studyInfoResponse.getData().getHospitalCode() +
                    "\",\"studyKey\":\"" + studyInfoResponse.getData().getStudyKey() + "\"}";
            ((ImagePresenter) presenter).getCloudReportInfo(param);

            // The body names the study's hospital code, key and time together with the ".jpg"
            // suffix. InstanceCallback handles the reply.
            String instanceInfo = "{\"hospitalCode\":\"" + studyInfoResponse.getData().getHospitalCode() + "\"," +
                    "\"studyKey\":\"" + studyInfoResponse.getData().getStudyKey() + "\" ," + "\"studyTime\":\"" +
                    studyInfoResponse.getData().getStudyTime()
                    + "\", \"suffix\":\".jpg\"}";
            requestParams.put("instance", instanceInfo);
            ImagePresenter imagePresenter = (ImagePresenter) presenter;
            Map<String, String> params = requestParams;
            if (imagePresenter.isViewAttached()) {
                RequestScope repository = imagePresenter.model;
                InstanceCallback callback = new InstanceCallback(imagePresenter);
                ApiClient.api.countInstanceSuffix(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StringObserver(repository, callback));
            }

            // Runs after the header is filled, so that compareExamination can put its wait text
            // into the empty view that bindStudyInfo just showed.
            compareExamination();
        } else {
            Log.d(TAG, "handlea------------------------------");
        }
    }

    /**
     * Any String posted on the bus finishes the host activity, whatever its value; the string is
     * only logged. Without a thread mode it runs on the posting thread. onCancelApplySuccess posts
     * "1", which also lands here while this fragment is registered.
     */
    @Subscribe
    public void onEventWriteAndViewPage(String isEnd) {
        Log.d(TAG, "收到了通知---" + " " + isEnd);
        getActivity().finish();
    }

    /**
     * Applies the hide-name permission to the header and the adapter. A new click listener for the
     * show/hide button replaces the old one on every event.
     */
    @Subscribe
    public void onEventHideTag(Boolean hasPermission) {
        hasHideNamePermission = hasPermission;
        Log.d(TAG, "onEventHideTag 是否具有隐藏姓名权限: " + hasHideNamePermission);
        if (seriesAdapter != null) {
            seriesAdapter.hideName = hasHideNamePermission;
        }
        if (hasHideNamePermission) {
            showNameButton.setVisibility(View.VISIBLE);
            // patientName is set by bindStudyInfo, so the masked text reflects whichever study was
            // bound last.
            String hidePatientName = AppState.maskName(patientName);
            patientNameText.setText(hidePatientName);
            Log.d(TAG, "handlea---------隐藏----------------");
        } else {
            String showPatientName1 = patientName;
            patientNameText.setText(showPatientName1);
            Log.d(TAG, "handlea-----------显示-------------------");
        }
        showNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state shows the full name, and the unselected state shows the
                // AppState.maskName(patientName) form. The button text names the action the next tap will
                // perform.
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    showNameButton.setText("显示");
                    String showPatientName = AppState.maskName(patientName);
                    patientNameText.setText(showPatientName);
                } else {
                    showNameButton.setText("隐藏");
                    String showPatientName = patientName;
                    patientNameText.setText(showPatientName);
                }
            }
        });
    }


    @Override
    public void onFailure(String response) {
        showMessage(response);
    }

    /**
     * Hides the content, reading and error areas and removes pending message 11, so the handler
     * does not run compareExamination for a study that failed, then shows the server message.
     */
    @Override
    public void onStudyError(String resultCode, String response) {
        readPicLayout.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);
        imageContentLayout.setVisibility(View.GONE);
        messageHandler.removeMessages(11);
        bottomErrView.setVisibility(View.GONE);
        showMessage(response);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onStudyInstanceInfo(BaseResponse<StudyInfoDataBean> response) {
        if (response != null && response.getData() != null) {
            // A null series list becomes an empty list, so the loops and filter below need no null
            // checks.
            if (response.getData().getSeries() == null) {
                response.getData().setSeries(new ArrayList<>());
            }
            seriesList = response.getData().getSeries();
            // When imageJson is 1, SR images are fetched per series from
            // "<archivePath><seriesKey>_SR.json". Otherwise the response's own srSeries list alone
            // decides whether the SR button shows.
            if (response.getData().getImageJson() == 1) {
                for (int i = 0; i < response.getData().getSeries().size(); i++) {
                    StudyInfoDataBean.SeriesBean series = response.getData().getSeries().get(i);
                    // hasSr is added for every series, with or without SR, and the total is
                    // subtracted from the instance count shown below.
                    srCount = srCount + series.getHasSr();
                    Log.i(TAG, "getStudyInstanceInfo: SR数量" + series.getHasSr());
                    if (series.getHasSr() > 0) {
                        ImagePresenter imagePresenter = (ImagePresenter) presenter;
                        String hospitalCode = studyInfoResponse.getData().getHospitalCode();
                        String studyKey = studyInfoResponse.getData().getStudyKey();
                        String seriesKey = series.getSeriesKey();
                        String archivePath = studyInfoResponse.getData().getArchivePath();
                        if (imagePresenter.isViewAttached()) {
                            String jsonPath = hospitalCode + ";" + archivePath + seriesKey + "_SR.json";
                            RequestScope repository = imagePresenter.model;
                            SrCallback callback = new SrCallback(imagePresenter, studyKey, seriesKey, archivePath);
                            // The object-URL request names the SR JSON path. SrCallback carries
                            // the study key, series key and archive path that onImageJsonUrl
                            // receives with the resolved URL.
                            ApiClient.api.queryObjectUrl(hospitalCode, archivePath + seriesKey + "_SR.json", "json")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new StringObserver(repository, callback));
                        }
                    }
                }
            } else {
                if (response.getData().getSrSeries() != null && response.getData().getSrSeries().size() != 0) {
                    srButton.setVisibility(View.VISIBLE);
                } else {
                    srButton.setVisibility(View.GONE);
                }
            }
            // Drops series made only of SR instances from the displayed list. Example: instance/SR
            // counts of 10/0, 1/1 and 5/0 get positions 0, 1 and 2, and the list keeps the first
            // and third with positions 0 and 2. A null instance count keeps the series.
            List<StudyInfoDataBean.SeriesBean> series = new ArrayList<>(seriesList);
            List<StudyInfoDataBean.SeriesBean> originList = new ArrayList<>(seriesList);
            for (int i = 0; i < originList.size(); i++) {
                StudyInfoDataBean.SeriesBean s = originList.get(i);
                // The position is the index in the unfiltered list. Copying a list copies only
                // references, so the beans are shared and seriesList sees the same positions.
                s.setSeriesPosition(i);
                if (s.getInstanceCount() != null && s.getInstanceCount() - s.getHasSr() == 0) {
                    series.remove(s);
                }
            }
            this.displaySeriesList = series;
            bindStudyInfo(response);
            loadSeriesDownloadState(series);
            Log.d(TAG, "getStudyInstanceInfo: + 序列数: " + series.size());
            seriesCountText.setText("" + series.size());
            // Example: a study total of 16 with srCount 1 shows 15. The total comes from
            // studyInfoResponse, not from this response.
            instanceCountText.setText("" + (studyInfoResponse.getData().getInstanceCount() - srCount));

            seriesAdapter = new SeriesListAdapter(series, response.getData().getArchivePath(), getActivity());
            seriesListView.setAdapter(seriesAdapter);
            // The adapter gets whatever suffix count has arrived so far; a later
            // onInstanceSuffixCount updates only the fragment field.
            seriesAdapter.instanceSuffixCount = instanceSuffixCount;
            seriesAdapter.is3dCreated = response.getData().getTemp1();
            Log.d(TAG, "getStudyInstanceInfo: ");
            messageHandler.removeMessages(11);
            bottomErrView.setVisibility(View.GONE);

            StudyInfoDataBean data = response.getData();
            // Emptiness is judged on all series, including SR-only ones, so a study with only SR
            // series shows the content area while the reading entry is hidden just below.
            if ((response.getData().getSeries() != null) && (response.getData().getSeries().size() > 0)) {
                emptyViewLayout.setVisibility(View.GONE);
                imageContentLayout.setVisibility(View.VISIBLE);
            } else {
                emptyViewLayout.setVisibility(View.VISIBLE);
                imageContentLayout.setVisibility(View.GONE);
            }
            if (series.size() == 0) {
                readPicLayout.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            }
            // One object-URL request per displayed thumbnail, at archivePath + "jd/" + thumb +
            // ".jpg"; onThumbnailUrlLoaded then matches each URL to its series by the thumb name
            // it contains, not by order.
            for (int i = 0; i < series.size(); i++) {
                StudyInfoDataBean.SeriesBean seriesInfo = series.get(i);
                String imagePath = studyInfoResponse.getData().getArchivePath() + "jd/" + seriesInfo.getThumb() + ".jpg";
                ImagePresenter imagePresenter = (ImagePresenter) presenter;
                String accessKey = studyInfoResponse.getData().getHospitalCode();
                if (imagePresenter.isViewAttached()) {
                    RequestScope repository = imagePresenter.model;
                    ThumbnailCallback callback = new ThumbnailCallback(imagePresenter);
                    ApiClient.api.queryObjectUrl(accessKey, imagePath, "jpg")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StringObserver(repository, callback));
                }
            }

        }
    }

    @Override
    public void onThumbnailUrlLoaded(String imageUrl) {
        Log.i(TAG, "getThumbnailUrl: ====" + imageUrl);
        for (int i = 0; i < displaySeriesList.size(); i++) {
            StudyInfoDataBean.SeriesBean seriesBean = displaySeriesList.get(i);
            if (imageUrl.contains(seriesBean.getThumb())) {
                seriesBean.setSeriesThumbUrl(imageUrl);
            }
        }
        seriesAdapter.series = displaySeriesList;
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageJsonUrl(String studyKey, String seriesKey, String archivePath, String jsonUrl) {
        if (jsonUrl != null && jsonUrl.contains("http")) {
            Log.d(TAG, "进来啦:得到json文件地址: " + jsonUrl + "位置:");
            ImagePresenter imagePresenter = (ImagePresenter) presenter;
            if (imagePresenter.isViewAttached()) {
                RequestScope repository = imagePresenter.model;
                JsonCallback callback = new JsonCallback(imagePresenter, 0, studyKey, seriesKey);
                ApiClient.api.getDynamicUrl(jsonUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new JsonSubscriber(repository, callback));
            }
        }
    }

    @Override
    public void onUnarchiveError() {
        Log.d(TAG, "getUnarchiveFailure: 发送归档请求失败");
        loadingLayout.setVisibility(View.GONE);
        emptyLabel.setText("网络异常,请稍后再试!");
    }

    @Override
    public void onUnarchiveStatus(String response) {
        Log.d(TAG, "getUnarchiveFailure: 发送归档请求成功");
        loadingLayout.setVisibility(View.GONE);
        if (Integer.valueOf(response) == 0) {
            // The request time is stored in milliseconds, and a record is appended even if this
            // study already has one; compareExamination reads the earliest match.
            String requestTime = String.valueOf(System.currentTimeMillis());
            UserSession accountManager = UserSession.getInstance(getContext());
            String studyKey = studyInfoResponse.getData().getStudyKey();
            List<ArchiveRecord> archives = accountManager.getArchiveRecords();
            if (archives == null) {
                archives = new ArrayList<>();
            }
            ArchiveRecord archive = new ArchiveRecord();
            archive.setStudyKey(studyKey);
            archive.setThawTime(requestTime);
            archives.add(archive);
            // The whole list is rewritten as JSON under "archive_db", the key that
            // getArchiveRecords serves back.
            accountManager.putString("archive_db", GsonFactory.GSON.toJson(archives));

            Log.d(TAG, "getUnarchiveSuccess: " + UserSession.getInstance(getContext()).getArchiveRecords());
            tipText = "您查询的检查时间超过2年,预计需要5分钟,请稍后再试!";
            emptyLabel.setText("您查询的检查时间超过2年,预计需要5分钟,请稍后再试!");
        } else {
            ((ImagePresenter) presenter).getStudyInstanceInfo(studyInfoResponse.getData().getHospitalCode(),
                    studyInfoResponse.getData().getStudyKey(), studyInfoResponse.getData().getStudyTime());
        }
    }

    /**
     * Shows the spinner and sends the hospital code, study time and archive path as JSON under the
     * "study" key; onUnarchiveError and onUnarchiveStatus both hide the spinner again.
     */
    public void requestUnarchive() {
        Log.d(TAG, "sendUnarchiveRequest: 发起反归档");
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> paramMap = new HashMap<>();
        String study = "{\"hospitalCode\":\"" + studyInfoResponse.getData().getHospitalCode() + "\",\"studyTime\":\"" + studyInfoResponse.getData().getStudyTime() +
                "\" ,\"archivePath\":\"" + studyInfoResponse.getData().getArchivePath() + "\"}";
        paramMap.put("study", study);
        ImagePresenter imagePresenter = (ImagePresenter) presenter;
        if (imagePresenter.isViewAttached()) {
            RequestScope repository = imagePresenter.model;
            UnarchiveCallback callback = new UnarchiveCallback(imagePresenter);
            ApiClient.api.unarchiveStudy(paramMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StringObserver(repository, callback));
        }
    }


    @Override
    public void onInstanceSuffixCount(String response) {
        Log.d(TAG, "getCountInstanceSuffixData结果: " + response);
        // The reply must be an integer string, or NumberFormatException is thrown. The adapter
        // only sees the value if it arrives before onStudyInstanceInfo builds the adapter.
        instanceSuffixCount = Integer.valueOf(response);
    }

    @Override
    public void onCloudReportInfo(BaseResponse<CloudReportInfoResponse> response) {
        if (response != null && response.getSuccess()) {
            if (response.getData() == null) {
                setWriteReportEnabled(true);
            } else {
                if ("1".equals(response.getData().getStatus())) {
                    setWriteReportEnabled(false);
                } else if ("0".equals(response.getData().getStatus())) {
                    setWriteReportEnabled(true);
                }
            }
        } else {
            setWriteReportEnabled(false);
        }
    }

    /**
     * Enabling only reattaches the click listener, so the grey text colour and disabled icon from
     * an earlier disable stay in place. Disabling removes the listener, so taps on the layout do
     * nothing.
     */
    public final void setWriteReportEnabled(boolean enabled) {
        if (enabled) {
            Log.d(TAG, "setWriteReportBtState: true");
            cloudReportLayout.setOnClickListener(this);
        } else {
            Log.d(TAG, "setWriteReportBtState: false");
            cloudReportText.setTextColor(0xFFD7D7D7);
            cloudReportImage.setImageResource(R.drawable.icon_report_unable);
            cloudReportLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onSrImagesLoaded(int resultCode, String hospitalCode, String seriesKey, List<ImageDataBean> responseJsonArray) {
        // Appends this series' images to srImageList, so the list collects SR images from every
        // series with SR, and shows the SR button once any exist.
        Log.d(TAG, "getSeriesSRImageJSONList: response个数" + responseJsonArray.size());
        for (int i = 0; i < responseJsonArray.size(); i++) {
            ImageDataBean imageDataBean = responseJsonArray.get(i);
            srImageList.add(imageDataBean);
            Log.d(TAG, "getSeriesSRImageJSONList: SR列表" + srImageList.size());
        }
        if (srImageList.size() > 0) {
            srButton.setVisibility(View.VISIBLE);
        } else {
            srButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.compositeDisposable.add(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code_image:
                // There is no bitmap until bindStudyInfo has run, so a tap before that does
                // nothing.
                if (qrCodeBitmap == null) return;
                boolean permissionGranted = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                // The permission request does not block; the dialog below opens whether or not the
                // permissions are granted.
                if (!permissionGranted) {
                    EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                // The dialog is built once with the bitmap current at that time, so a QR code made
                // later for another study does not replace it.
                if (qrCodeDialog == null)
                    qrCodeDialog = new QrCodeDialog(getActivity(), qrCodeBitmap);
                if (!qrCodeDialog.isShowing()) {
                    qrCodeDialog.show();
                }
                break;
            case R.id.to_sr:
                Log.i(TAG, "onClick: 跳转前" + srImageList.size());
                // With image JSON the collected srImageList is used; otherwise one image is built
                // per srSeries entry from its first instance, so each of those series needs at
                // least one instance.
                if (studyInfoResponse.getData().getImageJson() == 1) {
                    SRListActivity.start(getActivity(), toSrSeries(srImageList, studyInfoResponse.getData().getArchivePath()));
                } else {
                    ArrayList<ImageDataBean> imageDataBeans = new ArrayList<>();
                    Log.d(TAG, "onClick: SR数组" + studyInfoResponse.getData().getSrSeries().size());
                    for (int i = 0; i < studyInfoResponse.getData().getSrSeries().size(); i++) {
                        StudyInfoDataBean.SeriesBean series = studyInfoResponse.getData().getSrSeries().get(i);
                        ImageDataBean imageDataBean = new ImageDataBean();
                        imageDataBean.setInstanceKey(series.getInstanceDtoList().get(0).getInstanceKey());
                        imageDataBean.setHospitalCode(series.getInstanceDtoList().get(0).getHospitalCode());
                        imageDataBeans.add(imageDataBean);
                    }
                    Log.d(TAG, "onClick: 跳转至列表" + imageDataBeans.size());
                    SRListActivity.start(getActivity(), toSrSeries(imageDataBeans, studyInfoResponse.getData().getArchivePath()));
                }

                break;
            // The extras carry the study header fields. This case is reachable only while
            // setWriteReportEnabled has left the listener in place.
            case R.id.to_cloud_report:
                Intent intent1 = new Intent(getContext(), CloudReportEditActivity.class);
                intent1.putExtra("patientId", studyInfoResponse.getData().getPatientId());
                intent1.putExtra("patientName", studyInfoResponse.getData().getPatientName());
                intent1.putExtra("modality", studyInfoResponse.getData().getModality());
                intent1.putExtra("accessionNumber", studyInfoResponse.getData().getAccessionNumber());
                intent1.putExtra("studyTime", studyInfoResponse.getData().getStudyTime());
                intent1.putExtra("examineBodyPart", studyInfoResponse.getData().getExamineBodyPart());
                intent1.putExtra("hospitalName", studyInfoResponse.getData().getHospitalName());
                intent1.putExtra("sex", studyInfoResponse.getData().getSex());
                intent1.putExtra("age", studyInfoResponse.getData().getAge());
                intent1.putExtra("ageUnit", studyInfoResponse.getData().getAgeUnit());
                intent1.putExtra("studyKey", studyInfoResponse.getData().getStudyKey());
                intent1.putExtra("hospitalCode", studyInfoResponse.getData().getHospitalCode());
                startActivity(intent1);
                break;
            // Uses the same status codes as the labels set in onViewCreated; codes with no case
            // here do nothing but log.
            case R.id.send_apply_tv:
                if (reportType == 1) {
                    switch (diagnosisStatus) {
                        case 0:
                            startSendApply(false);
                            break;
                        case 3:
                            Intent intent = new Intent(getActivity(), DiagnosisDetailReportActivity.class);
                            intent.putExtra("diagnosisId", diagnosisId + "");
                            startActivity(intent);
                            break;
                        case 4:
                            startSendApply(true);
                            break;
                        case 1:
                            // Cancelling goes through a confirmation dialog whose confirm and
                            // dismiss listeners both receive this fragment.
                            AppState.showConfirmDialog(getActivity(), "取消申请", "确定要取消申请吗？",
                                    new CancelApplyConfirmListener(this),
                                    new CancelApplyDismissListener(this));
                            break;
                    }
                } else if (reportType == 2) {
                    switch (diagnosisStatus) {
                        case 1:
                            // checkReportFlag has to be set before the request, because
                            // onRemoteDiagnosisInfo reads it when it starts the report screen.
                            // Statuses 1 and 2 use 0 and status 5 uses 1.
                            checkReportFlag = 0;
                            ((ImagePresenter) presenter).getRemoteDiagnosisInfo(String.valueOf(diagnosisId), UserSession.getInstance(IApplication.appInstance).getUserId());
                            break;
                        case 2:
                            checkReportFlag = 0;
                            ((ImagePresenter) presenter).getRemoteDiagnosisInfo(String.valueOf(diagnosisId), UserSession.getInstance(IApplication.appInstance).getUserId());
                            break;
                        case 3:
                            Intent intent = new Intent(getActivity(), DiagnosisDetailReportActivity.class);
                            intent.putExtra("diagnosisId", diagnosisId + "");
                            startActivity(intent);
                            break;
                        case 5:
                            checkReportFlag = 1;
                            ((ImagePresenter) presenter).getRemoteDiagnosisInfo(String.valueOf(diagnosisId), UserSession.getInstance(IApplication.appInstance).getUserId());
                            break;
                    }
                }
                Log.d(TAG, "onClick: 发送申请");
                break;
        }
    }

    /**
     * b is true for a repeat application after the study was returned (status 4). The screen is
     * started with request code 1000.
     */
    public void startSendApply(Boolean b) {
        Intent intent = new Intent(getActivity(), SendDiagnosisApplyActivity.class);
        intent.putExtra("hospitalCode", studyInfoResponse.getData().getHospitalCode());
        intent.putExtra("studyKey", studyInfoResponse.getData().getStudyKey());
        intent.putExtra("studyTime", studyInfoResponse.getData().getStudyTime());
        intent.putExtra("patientName", studyInfoResponse.getData().getPatientName());
        intent.putExtra("apply_again", b);
        startActivityForResult(intent, 1000);
    }

    /**
     * SRListActivity lists the instances of the series it is given, so the SR instances are put
     * into one series; each instance's object key is archivePath + "jd/" + instanceKey.
     */
    public List<StudyInfoDataBean.SeriesBean> toSrSeries(List<ImageDataBean> images, String archivePath) {
        List<StudyInfoDataBean.SeriesBean.InstanceDtoListBean> instances = new ArrayList<>();
        for (ImageDataBean image : images) {
            StudyInfoDataBean.SeriesBean.InstanceDtoListBean instance = new StudyInfoDataBean.SeriesBean.InstanceDtoListBean();
            instance.setInstanceKey(image.getInstanceKey());
            instance.setHospitalCode(image.getHospitalCode());
            instance.setObjectKey(archivePath + "jd/" + image.getInstanceKey());
            instances.add(instance);
        }
        // The wrapper series carries only the instance list; no study or series key is set on it.
        StudyInfoDataBean.SeriesBean srSeries = new StudyInfoDataBean.SeriesBean();
        srSeries.setInstanceDtoList(instances);
        List<StudyInfoDataBean.SeriesBean> list = new ArrayList<>();
        list.add(srSeries);
        return list;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isEnabled = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isEnabled) {
            AppState.saveQrCode(getActivity(), qrCodeBitmap);
            return true;
        } else {
            EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return false;
        }
    }

    @Override
    public void onCancelApplySuccess(String response) {
        Log.d(TAG, "cancelApplySuccess: 取消申请成功");
        getActivity().finish();
        EventBus.getDefault().post("1");
    }

    @Override
    public void onRemoteDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> response) {
        if (response.getSuccess()) {
            Intent intent = new Intent(getActivity(), WriteAndViewDiagnosisReportActivity.class);
            intent.putExtra("hospitalCode", studyInfoResponse.getData().getHospitalCode());
            intent.putExtra("study", response.getData().getStudy());
            intent.putExtra("remote", response.getData().getRemote());
            intent.putExtra("diagnosisId", diagnosisId);
            intent.putExtra("remarks", response.getData().getDiagnosis().getRemarks());
            intent.putExtra("isMasculine", response.getData().getRemote().getIsMasculine());
            intent.putExtra("isCheckReport", checkReportFlag);
            startActivityForResult(intent, 10086);
        }
    }

    @Override
    public void onReportPermission(String response) {
        Log.d(TAG, "getReportPermissionData: 结果:" + response);
        if (response.length() > 0) {
            Map<String, Object> map = new HashMap<>();
            try {
                map = jsonToMap(response);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object object = entry.getValue();
                    Log.d(TAG, "||||| value" + object.toString());
                    if (object.toString().equals("[]")) {
                        Log.d(TAG, "||||| 无审核报告权限");
                        if (reportType == 2 && diagnosisStatus == 5) {
                            sendApplyText.setEnabled(false);
                            sendApplyText.setBackgroundColor(Color.parseColor("#EEEFF2"));
                            sendApplyText.setTextColor(Color.parseColor("#6F6F73"));
                        }
                    } else {
                        Log.d(TAG, "||||| 有审核报告权限");
                        if (reportType == 2 && diagnosisStatus == 5) {
                            sendApplyText.setEnabled(true);
                            sendApplyText.setBackgroundColor(Color.parseColor("#3992FE"));
                            sendApplyText.setTextColor(Color.WHITE);
                        }
                    }
                }
                Log.d(TAG, "getReportPermissionData:||||| " + map.toString());
            } catch (JSONException e) {
                // malformed permission data is ignored
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeriesDownloadInfo info) {
        String seriesKey = info.getSeriesKey();
        String studyKey = info.getStudyKey();
        int position = info.getPosition();
        if (position != -1) {
            if (seriesAdapter != null) {
                DbManager databaseHelper = DbManager.getInstance(IApplication.appInstance);
                Cursor cursor = databaseHelper.query("series",
                        null, "studyKey=? and seriesKey=?",
                        new String[]{studyKey, seriesKey});

                if (cursor != null && cursor.moveToFirst()) {
                    // The position indexes seriesList, the unfiltered list, which lines up with
                    // the seriesPosition values set in onStudyInstanceInfo.
                    StudyInfoDataBean.SeriesBean bean = seriesList.get(position);
                    int seriesCount = cursor.getInt(cursor.getColumnIndex("seriesCount"));
                    int downloadCount = cursor.getInt(cursor.getColumnIndex("seriesDownloadCount"));
                    int failCount = cursor.getInt(cursor.getColumnIndex("seriesDownloadFailCount"));
                    bean.setImageCount(seriesCount);
                    bean.setDownloadCount(downloadCount);
                    bean.setFaildCount(failCount);
                    Log.d(TAG, "onEvent: allcount = " + bean.getImageCount() + " downloadcount = " + bean.getDownloadCount() + " faileCount=" + bean.getFaildCount() + " seriesKey=" + seriesKey + " studyKey=" + studyKey);
                }
                cursor.close();
                // The row is redrawn with the download state carried by the event, not the state
                // stored in the database.
                seriesAdapter.updateItemView(position, info.getDownloadState(), seriesListView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this); //注册事件
        DbManager helper = DbManager.getInstance(IApplication.appInstance);
        helper.open();
        Log.d(TAG, "onCreate: 打开数据库");

        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_list");
        getActivity().registerReceiver(null, filter);
    }

    public class BroadcastMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("index", 0);
            Log.d(TAG, "onReceive: 收到通知llll" + type);
            // indexes 0, 2 and 5 end in a NullPointerException
            if (type == 0 || type == 2 || type == 5) {
                throw null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DownloadQueues.queuedKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.queuedKeys.size(); i++) {
                seriesAdapter.pauseDownload(seriesAdapter.indexOfSeriesKey(DownloadQueues.queuedKeys.get(i).split(":")[1]));
            }
            DownloadQueues.queuedKeys.clear();
        }
        if (DownloadQueues.runningKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.runningKeys.size(); i++) {
                seriesAdapter.pauseDownload(seriesAdapter.indexOfSeriesKey(DownloadQueues.runningKeys.get(i).split(":")[1]));
            }
            DownloadQueues.runningKeys.clear();
        }
        DownloadQueues.taskKeys.clear();

        EventBus.getDefault().unregister(this);
        DbManager helper = DbManager.getInstance(IApplication.appInstance);
        helper.close();
        // Clearing the study makes the message handler treat messages 10 and 11 as having nothing
        // to compare.
        studyInfoResponse = null;
    }
}
