/*
 * Edits the finding and conclusion text of a cloud report for one study. onCreate fills the header
 * views from Intent extras, builds a request bean from studyKey and hospitalCode, and requests the
 * existing report on an IO thread with results observed on the main thread. showCloudReport takes
 * a report response, keeps its data in reportInfo and, unless pending text exists, copies its
 * finding and conclusion into the editors. The static pendingFinding and pendingConclusion strings
 * are shared by every instance and take priority over server text. The back button compares the
 * editors with reportInfo and asks before leaving changed text. onReportSaved and
 * onReportSubmitted record the current text in reportInfo with status "0" or "1", and status "1"
 * disables both editors.
 */
package cn.galnefen.jdproject.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.annotation.ApiClient;
import app.annotation.KeyboardResizeHelper;
import app.consult.presenter.CloudReportInfoSubscriber;
import app.consult.presenter.CloudReportPresenter;
import app.download.model.CloudReportInfoObserver;
import app.download.model.PermissionModule;
import app.download.view.CloudReportView;
import app.json2.TextHelper;
import app.listener.ReportConfirmClickListener;
import app.listener.ReportSaveClickListener;
import app.listener.ReportSubmitClickListener;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.mvp.request_bean.CloudReportRequestBean;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CloudReportEditActivity extends BaseActivity implements CloudReportView {

    /**
     * Static, so it outlives any single instance; a non-empty value is shown in the conclusion
     * editor on create and blocks server text for both editors.
     */
    public static String pendingConclusion = "";

    /**
     * Static like pendingConclusion; a non-empty value fills the finding editor on create and also
     * keeps showCloudReport from writing either editor.
     */
    public static String pendingFinding = "";
    public TextView checkHospitalView;
    public TextView checkNumView;
    public TextView checkPositionView;
    public TextView checkTimeView;
    public TextView commitButton;
    public TextView conclusionView;
    public AlertDialog dialog;
    public TextView findingView;
    public String hospitalCode;
    public ImageView imageView;
    public TextView modalityView;
    public TextView patientNameView;
    public TextView patientNumView;
    public CloudReportInfoResponse reportInfo;
    public TextView saveButton;
    public TextView scanImagesButton;
    public CloudReportRequestBean requestBean;
    public String studyKey;
    public TextView sexAgeView;

    @Override
    public BasePresenter createPresenter() {
        return new CloudReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_report_edit;
    }

    @Override
    public void initBackButton() {
        ((ImageView) findViewById(R.id.title_image_left)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leaves at once when both editors match the last known report exactly; saving or
                // submitting updates reportInfo, so text just saved counts as unchanged.
                if (CloudReportEditActivity.this.reportInfo != null
                        && CloudReportEditActivity.this.findingView.getText().toString().equals(CloudReportEditActivity.this.reportInfo.getFinding())
                        && CloudReportEditActivity.this.conclusionView.getText().toString().equals(CloudReportEditActivity.this.reportInfo.getConclusion())) {
                    CloudReportEditActivity.this.finish();
                } else if (CloudReportEditActivity.this.reportInfo == null && "".equals(CloudReportEditActivity.this.findingView.getText().toString()) && "".equals(CloudReportEditActivity.this.conclusionView.getText().toString())) {
                    CloudReportEditActivity.this.finish();
                } else {
                    // Any other state asks first: "是" dismisses and finishes, "否" only dismisses
                    // and keeps the screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CloudReportEditActivity.this);
                    AlertDialog.Builder params = builder;
                    params.setTitle("退出提醒");
                    params.setMessage("内容未保存，是否退出？");
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CloudReportEditActivity.this.finish();
                        }
                    };
                    AlertDialog.Builder positiveParams = builder;
                    positiveParams.setPositiveButton("是", confirmListener);
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setNegativeButton("否", cancelListener);
                    CloudReportEditActivity.this.dialog = builder.create();
                    // Not cancelable, so Back or a tap outside cannot close the dialog; one of the
                    // two buttons must be chosen.
                    CloudReportEditActivity.this.dialog.setCancelable(false);
                    CloudReportEditActivity.this.dialog.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new KeyboardResizeHelper(this);
        setDefaultTitle();
        initBackButton();
        this.patientNumView = findViewById(R.id.r_patient_num);
        this.patientNameView = findViewById(R.id.r_patient_name);
        this.sexAgeView = findViewById(R.id.r_sex_age);
        this.modalityView = findViewById(R.id.r_modility);
        this.checkNumView = findViewById(R.id.r_check_num);
        this.checkTimeView = findViewById(R.id.r_check_time);
        this.checkPositionView = findViewById(R.id.r_check_position);
        this.checkHospitalView = findViewById(R.id.r_check_hospital);
        this.imageView = findViewById(R.id.imageView);
        this.findingView = findViewById(R.id.image_see);
        this.conclusionView = findViewById(R.id.diagnostic_hint);
        this.scanImagesButton = findViewById(R.id.scan_images);
        this.saveButton = findViewById(R.id.save_cloud_report);
        this.commitButton = findViewById(R.id.commit_cloud_report);
        // studyKey and hospitalCode identify the report in both the info request and the request
        // bean used by the click listeners.
        this.studyKey = getIntent().getStringExtra("studyKey");
        this.hospitalCode = getIntent().getStringExtra("hospitalCode");
        this.patientNumView.setText(getIntent().getStringExtra("patientId"));
        this.patientNameView.setText(getIntent().getStringExtra("patientName"));
        // Example: extras sex "M", age "30" and ageUnit "Y" show as "M/30Y"; a missing extra is
        // concatenated as the text null.
        this.sexAgeView.setText(getIntent().getStringExtra("sex") + "/" + getIntent().getStringExtra("age") + getIntent().getStringExtra("ageUnit"));
        this.modalityView.setText(getIntent().getStringExtra("modality"));
        this.checkNumView.setText(getIntent().getStringExtra("accessionNumber"));
        this.checkTimeView.setText(getIntent().getStringExtra("studyTime"));
        this.checkPositionView.setText(getIntent().getStringExtra("examineBodyPart"));
        this.checkHospitalView.setText(getIntent().getStringExtra("hospitalName"));
        this.requestBean = new CloudReportRequestBean();
        this.requestBean.setStudyKey(this.studyKey);
        this.requestBean.setHospitalCode(this.hospitalCode);
        this.scanImagesButton.setOnClickListener(new ReportSaveClickListener(this));
        this.saveButton.setOnClickListener(new ReportSubmitClickListener(this));
        this.commitButton.setOnClickListener(new ReportConfirmClickListener(this));
        // Builds the request body by concatenation, e.g. hospitalCode H1 and studyKey S9 give
        // {"hospitalCode":"H1","studyKey":"S9"}.
        String requestJson = TextHelper.appendAndGet(new StringBuilder().append("{\"hospitalCode\":\"").append(this.hospitalCode)
                .append("\",\"studyKey\":\""), this.studyKey, "\"}");
        CloudReportPresenter presenter = (CloudReportPresenter) this.presenter;
        // The report is requested only while the presenter has a view attached; without one, the
        // editors keep only pending text.
        if (presenter.isViewAttached()) {
            PermissionModule model = presenter.model;
            CloudReportInfoSubscriber callback = new CloudReportInfoSubscriber(presenter);
            ApiClient.api.getCloudReportInfo(requestJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CloudReportInfoObserver(model, callback));
        }
        // Pending text is set here, before any response arrives, and showCloudReport then leaves
        // it in place.
        if (!"".equals(pendingFinding)) {
            this.findingView.setText(pendingFinding);
        }
        if (!"".equals(pendingConclusion)) {
            this.conclusionView.setText(pendingConclusion);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Collects each subscription in the inherited disposables container so it stays tied to
        // this activity.
        disposables.add(d);
    }

    @Override
    public void showCloudReport(BaseResponse<CloudReportInfoResponse> cloudReportInfoResponseObjectBaseResponse) {
        // reportInfo is replaced even when the data is null, which switches the back button to its
        // empty-editor check.
        this.reportInfo = cloudReportInfoResponseObjectBaseResponse.getData();
        // Server text is used only when both pending strings are empty; if just pendingFinding is
        // set, the conclusion is not filled from the server either.
        if (cloudReportInfoResponseObjectBaseResponse.getData() != null && "".equals(pendingFinding) && "".equals(pendingConclusion)) {
            this.findingView.setText(cloudReportInfoResponseObjectBaseResponse.getData().getFinding());
            this.conclusionView.setText(cloudReportInfoResponseObjectBaseResponse.getData().getConclusion());
        }
        // Status "1" is the value onReportSubmitted records, so a report loaded in that state
        // opens read-only.
        if (cloudReportInfoResponseObjectBaseResponse.getData() != null && "1".equals(cloudReportInfoResponseObjectBaseResponse.getData().getStatus())) {
            this.findingView.setEnabled(false);
            this.conclusionView.setEnabled(false);
        }
    }

    @Override
    public void onReportSubmitted() {
        // Creates a local report when none was loaded, so later back-button checks compare against
        // the submitted text.
        if (this.reportInfo == null) {
            this.reportInfo = new CloudReportInfoResponse();
        }
        this.reportInfo.setStatus("1");
        showToastOrLoginExpired("报告提交成功");
        this.reportInfo.setFinding(this.findingView.getText().toString());
        this.reportInfo.setConclusion(this.conclusionView.getText().toString());
        this.findingView.setEnabled(false);
        this.conclusionView.setEnabled(false);
        // Closes the screen right after recording the submitted state.
        finish();
    }

    @Override
    public void onReportSaved() {
        showToastOrLoginExpired("报告保存成功");
        if (this.reportInfo == null) {
            this.reportInfo = new CloudReportInfoResponse();
        }
        // Status "0" leaves the editors enabled; recording the text makes the back button then
        // exit without asking.
        this.reportInfo.setStatus("0");
        this.reportInfo.setFinding(this.findingView.getText().toString());
        this.reportInfo.setConclusion(this.conclusionView.getText().toString());
    }
}
