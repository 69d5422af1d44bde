/*
 * Shows one remote study's patient header and lets the user write, or review, its diagnosis report
 * (finding and conclusion text plus a negative/positive mark). onCreate reads the remote report,
 * the study and several extras from the launching intent, fills the header and both edit fields,
 * asks the API for the diagnosis files and registers a receiver for "write_imageShow" broadcasts
 * that append text to the two fields. Every button routes through onClick, which either opens a
 * confirm or name dialog, calls the close API or toggles the mark. The DiagnosisDetailView
 * callbacks then fill the picture strip or finish the screen. The receiver registered in onCreate
 * is unregistered in onDestroy, so the two calls have to stay paired.
 */
package cn.galnefen.jdproject.activity;

import app.util.AppState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BasePresenter;
import app.listener.SelectTemplateListener;
import app.listener.SubmitCancelListener;
import app.listener.SubmitConfirmListener;
import app.listener.TemplateNameListener;
import app.ui.adapter.PictureAdapter;
import app.dialog.ScanImageDialog;
import app.download.model.StringObserver;
import app.download.model.DetailLoadObserver;
import app.download.model.RequestScope;
import app.consult.presenter.CloseReportCallback;
import app.consult.presenter.DetailLoadCallback;
import app.consult.presenter.DiagnosisDetailPresenter;
import app.download.view.DiagnosisDetailView;
import app.annotation.ApiClient;
import app.annotation.KeyboardResizeHelper;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.ExpandTextView;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.RemoteInfoResponse;
import cn.galnefen.jdproject.response.RemoteStudyExtResponse;
import cn.galnefen.jdproject.response.RemoteStudyResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every button it wires up and as the view the
 * DiagnosisDetailPresenter built in createPresenter reports results to.
 */
public class WriteAndViewDiagnosisReportActivity extends BaseActivity  implements View.OnClickListener ,DiagnosisDetailView {
    public TextView patientNameText;       //姓名
    public TextView examineNumberLabel,examineNumberText;       //号别
    public TextView patientAgeSexText;     //性别、年龄
    public TextView examineTypeText;       //检查类型
    public TextView modalityText;          //modality
    public TextView requestDeptText;       //申请科室
    public TextView studyDateText;         //申请医生
    public TextView examineItemText;       //检查部位
    public TextView checkNameText;         //检查时间
    public TextView bedNumberText;         //床位
    public TextView bodyPartText;          //住院科室
    public TextView institutionNameText;   //申请医院
    public TextView expandView;            //展开
    public TextView unExpandView;          //收缩
    public RelativeLayout topLayout;       //患者信息总布局

    public ImageView negativeImage;
    public ImageView positiveImage;

    public ExpandTextView expandTextView;
    public EditText findingEdit;
    public EditText hintEdit;
    public TextView saveButton;
    public TextView closeButton;
    public TextView scanButton;
    public RecyclerView picturesView;
    /**
     * Both remoteInfo and studyInfo come from required intent extras; onCreate dereferences them
     * right away without a null check.
     */
    public RemoteInfoResponse remoteInfo;
    public RemoteStudyResponse studyInfo;
    /**
     * Replaced wholesale by onDiagnosisFilesLoaded with whatever list the response carries, which
     * may be null.
     */
    public List<DiagnosisFileResponse> diagnosisFiles = new ArrayList<>();

    public String remarks;
    /**
     * "0" means the negative mark is selected and any other value the positive one; updateRadio is
     * the only shown writer after onCreate.
     */
    public String isMasculine;
    public ScanImageDialog previewDialog;
    /**
     * Falls back to 0 when the launching intent has no "diagnosisId", and is sent to the API as
     * its decimal string, e.g. 0 becomes "0".
     */
    public Integer diagnosisId;

    /**
     * The report text as it arrived, kept apart from the finding/conclusion fields that broadcasts
     * grow.
     */
    public String originalFinding;
    public String originalConclusion;

    //广播追加后的影像所见和诊断提示
    public String finding = "";
    public String conclusion = "";

    /**
     * 0 opens the screen in edit mode; any other value opens it in review mode, and
     * onReviewSuccess further tells 1 apart from 2.
     */
    public Integer checkReportType = 0;
    public Map<String, String> extraMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_and_view_diagnosis_report;
    }

    @Override
    public BasePresenter createPresenter() {
        return new DiagnosisDetailPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        patientNameText = findViewById(R.id.a_patient_name_value);
        examineNumberLabel = findViewById(R.id.a_examine_number);
        examineNumberText = findViewById(R.id.a_examine_number_value);
        patientAgeSexText = findViewById(R.id.a_patient_age_sex_value);
        examineTypeText = findViewById(R.id.a_examine_type_value);
        examineItemText = findViewById(R.id.a_examine_item_value);
        modalityText = findViewById(R.id.a_modality_value);
        requestDeptText = findViewById(R.id.a_requestDept_value);
        bodyPartText = findViewById(R.id.a_body_part_examined_value);
        studyDateText = findViewById(R.id.a_study_date_value);
        institutionNameText =  findViewById(R.id.a_institution_name_value);
        checkNameText =  findViewById(R.id.a_check_name_value);
        expandTextView =  findViewById(R.id.expand_text_view);

        negativeImage = findViewById(R.id.negative_image);
        positiveImage = findViewById(R.id.positive_image);

        bedNumberText = findViewById(R.id.a_bed_number_value);
        expandView = findViewById(R.id.a_expand_view);
        unExpandView = findViewById(R.id.a_unExpand_view);
        topLayout = findViewById(R.id.a_top_relativeLayout);
        picturesView = findViewById(R.id.a_file_note_pics_list);
        findingEdit = findViewById(R.id.image_see);
        hintEdit = findViewById(R.id.a_diagnostic_hint);
        saveButton = findViewById(R.id.save_report);
        closeButton = findViewById(R.id.close_report);
        scanButton = findViewById(R.id.scan_images);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The later setOrientation call wins over the constructor argument, so the picture strip
        // scrolls horizontally, matching the horizontal divider below.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        dividerItemDecoration.setDrawable(drawable);
        picturesView.addItemDecoration(dividerItemDecoration);
        picturesView.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        this.remoteInfo = (RemoteInfoResponse) intent.getSerializableExtra("remote");
        this.originalFinding = remoteInfo.getFinding();
        this.originalConclusion = remoteInfo.getConclusion();
        // Seeding the accumulators with the original text means a first broadcast is appended to
        // it, unless the original finding is empty, in which case the broadcast replaces it.
        this.finding = originalFinding;
        this.conclusion = originalConclusion;
        this.studyInfo = (RemoteStudyResponse) intent.getSerializableExtra("study");
        intent.getStringExtra("hospitalCode");
        isMasculine = intent.getStringExtra("isMasculine");
        remarks = intent.getStringExtra("remarks");
        diagnosisId = intent.getIntExtra("diagnosisId", 0);
        intent.getStringExtra("hospitalCode");
        // Decides the labels below: only a value of exactly 0 keeps the edit title and the default
        // button texts.
        checkReportType = intent.getIntExtra("isCheckReport", 0);
        if (checkReportType == 0) {
            setDefaultTitle();
            ((TextView) findViewById(cn.galnefen.commonlib.R.id.title_text)).setText("编辑报告");
        } else {
            setDefaultTitle();
            ((TextView) findViewById(cn.galnefen.commonlib.R.id.title_text)).setText("审核报告");
            saveButton.setText("审核");
            closeButton.setText("返回");
        }

        // The right title button opens template selection; the listener gets this activity so it
        // can act on its fields.
        setRightButton("选择模板", new SelectTemplateListener(this));

        patientNameText.setText(studyInfo.getPatientName());

        // parseInt throws NumberFormatException for a null or non-numeric patient type. Types 1 to
        // 4 pick their own label and any other number the fallback one, e.g. "7" gives the
        // fallback label followed by "号:".
        int patientType = Integer.parseInt(studyInfo.getPatientType());
        String patientTypeString;
        switch (patientType) {

            case 1:
                patientTypeString = "门诊";
                break;
            case 2:
                patientTypeString = "住院";
                break;
            case 3:
                patientTypeString = "体检";
                break;
            case 4:
                patientTypeString = "转诊";
                break;
            default:
                patientTypeString = "就诊";
                break;
        }
        examineNumberLabel.setText(patientTypeString + "号:");
        examineNumberText.setText(studyInfo.getPatientNumber());
        // "0" shows the female label and any other value, null included, the male label; either is
        // followed by the age, e.g. "男/45".
        String sex = "0".equals(studyInfo.getPatientSex()) ? ("女/" + studyInfo.getPatientAge()) : ("男/" + studyInfo.getPatientAge());
        patientAgeSexText.setText(sex);
        modalityText.setText(studyInfo.getPatientId());
        examineItemText.setText(studyInfo.getExamineItem());
        // Concatenating with "" turns the value into a string, so a null study time shows as the
        // text "null"; the bed number below is handled the same way.
        checkNameText.setText(studyInfo.getStudyTime() + "");
        examineTypeText.setText(studyInfo.getExamineType());
        institutionNameText.setText(studyInfo.getHospitalName());

        RemoteStudyExtResponse studyExt = studyInfo.getStudyExt();
        // Without the extension object the department, bed, section and doctor views keep their
        // layout text, and the remarks extra is ignored in favour of the placeholder.
        if (studyExt != null) {
            requestDeptText.setText(studyExt.getRequestDept() == null ? "" : studyExt.getRequestDept());
            bedNumberText.setText(studyExt.getBedNumber() + "");
            bodyPartText.setText(studyExt.getInPatientSection());
            studyDateText.setText(studyExt.getRequestDoctor());
            // An empty remarks string shows the placeholder instead of a blank description.
            if (remarks.equals("")) {
                expandTextView.setStrText("暂无病情描述");
            } else {
                expandTextView.setStrText(remarks);
            }
        } else {
            expandTextView.setStrText("暂无病情描述");
        }

        // Syncs the two mark images with the value passed in the intent before the user touches
        // them.
        updateRadio(isMasculine);

        findingEdit.setText(originalFinding);
        hintEdit.setText(originalConclusion);

        Log.d("TAG", "数据initEvent: " + studyInfo.toString());

        //展开和收缩
        expandView.setOnClickListener(this);
        unExpandView.setOnClickListener(this);
        //保存，关闭和扫描按钮
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        //阴性和阳性
        negativeImage.setOnClickListener(this);
        positiveImage.setOnClickListener(this);

        //加载诊断数据
        DiagnosisDetailPresenter presenter = (DiagnosisDetailPresenter) this.presenter;
        String id = String.valueOf(diagnosisId);
        // The file request is only made while the presenter still has its view. Work runs on the
        // io scheduler and results are observed on the main thread, which the view updates in
        // onDiagnosisFilesLoaded need.
        if (presenter.isViewAttached()) {
            RequestScope model = presenter.model;
            DetailLoadCallback callback = new DetailLoadCallback(presenter);
            ApiClient.api.queryDiagnosisFiles(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailLoadObserver(model, callback));
        }

        initBackButton();

        new KeyboardResizeHelper(this);
        this.broadcastMain = new BroadcastMain();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("write_imageShow");
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastMain, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastMain, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; Android throws IllegalArgumentException when a
        // receiver that was never registered is unregistered.
        unregisterReceiver(broadcastMain);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //展开和收缩
            case R.id.a_expand_view:
                setExpanded(true);
                break;
            case R.id.a_unExpand_view:
                setExpanded(false);
                break;
            //保存，关闭和扫描
            case R.id.save_report:
                // Both modes apply the same rule: submission is refused only when both fields are
                // empty, so a blank finding with the conclusion "abc" still reaches the confirm
                // dialog. Only the question text differs between modes.
                if (checkReportType == 0) {//编辑报告
                    if (findingEdit.getText().toString().equals("") && hintEdit.getText().toString().equals("")) {
                        AppState.showMessage(this, "意见不能全为空");
                    } else {
                        AppState.showConfirmDialog(this, "提示", "请确认是否提交?"
                                , new SubmitConfirmListener(this)
                                , new SubmitCancelListener(this));
                    }
                } else {
                    if (findingEdit.getText().toString().equals("") && hintEdit.getText().toString().equals("")) {
                        AppState.showMessage(this, "意见不能全为空");
                    } else {
                        AppState.showConfirmDialog(this, "提示", "请确认是否提交审核?"
                                , new SubmitConfirmListener(this)
                                , new SubmitCancelListener(this));
                    }
                }

                break;
            case R.id.close_report:
                // In edit mode the screen is not closed here: the close request is sent and
                // onCloseReportSuccess finishes the activity. In review mode the button simply
                // leaves.
                if (checkReportType == 0) {
                    //关闭报告
                    DiagnosisDetailPresenter presenter = (DiagnosisDetailPresenter) this.presenter;
                    String id = String.valueOf(diagnosisId);
                    if (presenter.isViewAttached()) {
                        RequestScope model = presenter.model;
                        CloseReportCallback callback = new CloseReportCallback(presenter);
                        ApiClient.api.closeDiagnosisReport(id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new StringObserver(model, callback));
                    }
                } else {
                    finish();
                }
                break;
            case R.id.scan_images:
                // Despite its field name, this button saves the current text as a template: after
                // the same non-empty check it asks for a template name, and TemplateNameListener
                // gets the EditText to read that name when the positive button is pressed.
                if (findingEdit.getText().toString().equals("") && hintEdit.getText().toString().equals("")) {
                    AppState.showMessage(this, "意见不能全为空");
                } else {
                    final EditText et = new EditText(this);
                    AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
                    AlertDialog.Builder dialogParams = inputDialog;
                    dialogParams.setTitle("请输入模板名称");
                    dialogParams.setView(et);
                    TemplateNameListener listener = new TemplateNameListener(this, et);
                    dialogParams.setPositiveButton("确定", listener);
                    inputDialog.create().show();
                }
                break;
            case R.id.positive_image:
                // The positive image stores "1" and the negative image "0", the two values
                // updateRadio tells apart.
                updateRadio("1");
                break;
            case R.id.negative_image:
                updateRadio("0");
                break;
        }
    }

    /**
     * Swaps the header's layout params for new LinearLayout params that keep the header's current
     * width and a 15dp left margin. Expanded uses wrap_content height, collapsed a fixed 90dp. On
     * a display with density 3.0 that is 45px of margin and a 270px collapsed height. getWidth is
     * 0 before the first layout pass, so this is only meaningful after the header has been laid
     * out.
     */
    public void setExpanded(Boolean isExpand) {
        if (isExpand) {
            expandView.setVisibility(View.GONE);
            unExpandView.setVisibility(View.VISIBLE);
            int width = topLayout.getWidth();
            //将dp转换为px
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            //设置宽度和高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            Log.d("TAG", "setIsExpand: " + topLayout.getLayoutParams());
            topLayout.setLayoutParams(layoutParams);
        } else {
            expandView.setVisibility(View.VISIBLE);
            unExpandView.setVisibility(View.GONE);
            int width = topLayout.getWidth();
            //将dp转换为px
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            //设置宽度和高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.leftMargin = margin;
            topLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDiagnosisFilesLoaded(BaseResponse<List<DiagnosisFileResponse>> diagnosisFileResponse) {
        // A null or empty list hides the picture strip, and no preview dialog is created.
        List<DiagnosisFileResponse> files = diagnosisFileResponse.getData();
        diagnosisFiles = files;
        if (diagnosisFiles != null && diagnosisFiles.size() > 0) {
            PictureAdapter adapter;
            ArrayList<String> filePaths = new ArrayList<>();
            previewDialog = new ScanImageDialog(this, filePaths);
            // Paths are collected in response order, so an adapter position maps to the same file
            // index and preview page. For example, tapping the third thumbnail sets currentPage to
            // 2 before showing the dialog.
            for (int i = 0; i < diagnosisFiles.size(); i++) {
                filePaths.add(diagnosisFiles.get(i).getFilePath());
            }
            adapter = new PictureAdapter(this, filePaths);
            adapter.listener = new PictureAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // previewDialog is assigned just above in the same call, so the check only
                    // matters if the field is cleared elsewhere.
                    if (previewDialog != null) {
                        previewDialog.currentPage = index;
                        previewDialog.show();
                    }
                }
            };
            picturesView.setAdapter(adapter);
        } else {
            picturesView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDiagnosisInfoResult(BaseResponse<RemoteDiagnosisInfoResponse> remoteDiagnosisInfoResponse) {

    }

    @Override
    public void onSubmitSuccess(BaseResponse<RemoteDiagnosisInfoResponse> remoteDiagnosisInfoResponse) {
        // Posts the string "2" on the default EventBus so any subscriber can react to the
        // submission, then closes the screen.
        EventBus.getDefault().post("2");
        finish();
    }

    @Override
    public void onReviewSuccess(BaseResponse<RemoteDiagnosisInfoResponse> remoteDiagnosisInfoResponse) {
        Log.d("TAG", "getReportData: 审核成功 ");
        // Review mode 1 posts "5". Mode 2 posts "3" and sets result code 10085 for the caller.
        // Every path ends with finish, including other nonzero modes, which post nothing.
        if (checkReportType == 1) {
            EventBus.getDefault().post("5");
        }

        if (checkReportType == 2) {
            EventBus.getDefault().post("3");
            setResult(10085);
            finish();
        }
        finish();
    }

    @Override
    public void onCloseReportSuccess(BaseResponse<String> currentRemoteStudyId) {
        Log.d("TAG", "关闭getCloseReportSuccess: " + currentRemoteStudyId);
        finish();
    }

    @Override
    public void onTemplateAdded(BaseResponse<String> currentRemoteStudyId) {
        // Feedback for a template saved through the name dialog; the screen stays open.
        showToast("添加成功");
    }

    /**
     * Stores the value and highlights the matching image: "0" selects the negative image and any
     * other string the positive one. A null argument would throw on equals.
     */
    public void updateRadio(String isMasculine) {
        this.isMasculine = isMasculine;
        if (isMasculine.equals("0")) {
            negativeImage.setImageResource(R.drawable.icon_radio_selected);
            positiveImage.setImageResource(R.drawable.icon_radio_default);
        } else {
            negativeImage.setImageResource(R.drawable.icon_radio_default);
            positiveImage.setImageResource(R.drawable.icon_radio_selected);
        }
    }

    public BroadcastMain broadcastMain;

    @Override
    public void onSubscribe(Disposable disposable) {

    }


    /**
     * An inner, non-static class, so it reads and writes the activity's finding and conclusion
     * fields directly. Receivers registered with registerReceiver run onReceive on the main
     * thread, which allows the setText calls here.
     */
    public class BroadcastMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String imageSee = intent.getStringExtra("imageShow");
            String hintString = intent.getStringExtra("diagnosis");
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilderHint = new StringBuilder();

            // Only the finding decides the branch, and the conclusion follows it. When the finding
            // is non-empty both fields grow by a CRLF and the new text, e.g. "A" plus "B" becomes
            // "A\r\nB". The concatenation uses the fields rather than the edit boxes, so text
            // typed since the last update is replaced by the setText calls below.
            if (finding.equals("")) {
                finding = imageSee;
                conclusion = hintString;
            } else {
                finding = stringBuilder.append(finding).append("\r\n").append(imageSee).toString();
                conclusion = stringBuilderHint.append(conclusion).append("\r\n").append(hintString).toString();
            }
            findingEdit.setText(finding);
            hintEdit.setText(conclusion);
        }
    }
}
