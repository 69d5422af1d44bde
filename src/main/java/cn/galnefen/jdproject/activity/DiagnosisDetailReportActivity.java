/*
 * Shows a remote diagnosis report read-only: findings, conclusion, positive or negative result,
 * patient and study data, and the report and audit doctors. onCreate binds the views and asks the
 * presenter to load the report by diagnosisId, and onResume asks again each time the screen comes
 * back. showDiagnosisInfo fills every view from the response and, when the logged-in user is the
 * audit doctor, adds a right button that opens WriteAndViewDiagnosisReportActivity for result code
 * 10085. If that screen returns 10085, this one closes too. The expand and collapse buttons resize
 * the top patient block.
 */
package cn.galnefen.jdproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BasePresenter;
import app.consult.presenter.DiagnosisDetailPresenter;
import app.download.view.DiagnosisDetailView;
import app.annotation.UserSession;

import io.reactivex.disposables.Disposable;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.ExpandTextView;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.RemoteStudyExtResponse;

import java.util.List;

public class DiagnosisDetailReportActivity extends BaseActivity implements DiagnosisDetailView, View.OnClickListener {

    public TextView patientNameText;
    public TextView patientNumberLabel;
    public TextView examineNumberText;
    public TextView patientAgeSexText;
    public TextView examineTypeText;
    public TextView examineItemText;
    public TextView modalityText;
    public TextView requestDeptText;
    public TextView bodyPartText;
    public TextView studyDateText;
    public TextView institutionText;
    public TextView checkNameText;
    public ExpandTextView expandTextView;
    public TextView sexText;
    public TextView bedNumberText;
    public TextView expandButton;
    public TextView collapseButton;
    public RelativeLayout topLayout;
    public RecyclerView fileList;
    public EditText findingEdit;
    public EditText conclusionEdit;
    public TextView reportDoctorText;
    public TextView reportTimeText;
    public TextView auditDoctorText;
    public TextView auditTimeText;
    public LinearLayout buttonLayout;

    /**
     * Read from the intent; the edit button parses it as an int and onResume calls length() on it,
     * so it must be a non-null number.
     */
    public String diagnosisId;
    /**
     * Set in showDiagnosisInfo; the edit button's listener reads it when clicked, so it sends the
     * latest loaded report.
     */
    public RemoteDiagnosisInfoResponse diagnosisInfo;

    @Override
    public BasePresenter createPresenter() {
        return new DiagnosisDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_detail_report;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "onActivityResult: " + requestCode + "分离" + resultCode);
        // The request code and the result code must both be 10085, matching startActivityForResult
        // below.
        if (requestCode == 10085 && resultCode == 10085) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diagnosisId = getIntent().getStringExtra("diagnosisId");

        setDefaultTitle();

        patientNameText = findViewById(R.id.a_patient_name_value);
        patientNumberLabel = findViewById(R.id.a_examine_number);
        examineNumberText = findViewById(R.id.a_examine_number_value);
        patientAgeSexText = findViewById(R.id.a_patient_age_sex_value);
        examineTypeText = findViewById(R.id.a_examine_type_value);
        examineItemText = findViewById(R.id.a_examine_item_value);
        modalityText = findViewById(R.id.a_modality_value);
        requestDeptText = findViewById(R.id.a_requestDept_value);
        bodyPartText = findViewById(R.id.a_body_part_examined_value);
        studyDateText = findViewById(R.id.a_study_date_value);
        institutionText = findViewById(R.id.a_institution_name_value);
        checkNameText = findViewById(R.id.a_check_name_value);
        expandTextView = findViewById(R.id.expand_text_view);
        sexText = findViewById(R.id.isMasculine_text);
        bedNumberText = findViewById(R.id.a_bed_number_value);
        expandButton = findViewById(R.id.a_expand_view);
        collapseButton = findViewById(R.id.a_unExpand_view);
        topLayout = findViewById(R.id.a_top_relativeLayout);
        fileList = findViewById(R.id.a_file_note_pics_list);
        findingEdit = findViewById(R.id.image_see);
        conclusionEdit = findViewById(R.id.a_diagnostic_hint);
        reportDoctorText = findViewById(R.id.report_doctor_name);
        reportTimeText = findViewById(R.id.report_time);
        auditDoctorText = findViewById(R.id.check_doctor_name);
        auditTimeText = findViewById(R.id.check_time);
        buttonLayout = findViewById(R.id.button_layout);

        this.initBackButton();

        // The title view id comes from the commonlib R class, not this app's R.
        TextView titleText = findViewById(cn.galnefen.commonlib.R.id.title_text);
        titleText.setText("查看报告");

        ((DiagnosisDetailPresenter) this.presenter).loadDiagnosisInfo(this.diagnosisId);

        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    /* 设置是否展开 */
    public void setExpanded(Boolean isExpanded) {
        // Expanded keeps the current width with a content-wrapping height; collapsed fixes the
        // height at 90dp. Both use a 15dp left margin, e.g. at density 2.0 that gives 180px and
        // 30px, with the float cast to int.
        if (isExpanded) {
            expandButton.setVisibility(View.GONE);
            collapseButton.setVisibility(View.VISIBLE);

            int width = topLayout.getWidth();
            // These are LinearLayout params, so topLayout's parent has to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics());
            Log.d("TAG", "setIsExpand: " + topLayout.getLayoutParams());
            topLayout.setLayoutParams(layoutParams);
        } else {
            expandButton.setVisibility(View.VISIBLE);
            collapseButton.setVisibility(View.GONE);

            int width = topLayout.getWidth();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics());
            topLayout.setLayoutParams(layoutParams);
        }
    }

    /*********************** observer **********************/
    @Override
    public void showDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> value) {
        this.diagnosisInfo = value.getData();

        findingEdit.setText(diagnosisInfo.getRemote().getFinding());
        conclusionEdit.setText(diagnosisInfo.getRemote().getConclusion());

        // Only "1" shows positive; any other value shows negative. A null value shows negative too.
        if ("1".equals(diagnosisInfo.getRemote().getIsMasculine()))
            sexText.setText("阳性");
        else
            sexText.setText("阴性");

        patientNameText.setText(diagnosisInfo.getStudy().getPatientName());

        String patientTypeName;
        // parseInt throws on a null or non-numeric patient type. Codes 1 to 4 get their own label
        // and any other number gets the default, e.g. "2" gives the label "住院号:".
        switch (Integer.parseInt(diagnosisInfo.getStudy().getPatientType())) {
            case 1:
                patientTypeName = "门诊";
                break;
            case 2:
                patientTypeName = "住院";
                break;
            case 3:
                patientTypeName = "体检";
                break;
            case 4:
                patientTypeName = "转诊";
                break;
            default:
                patientTypeName = "就诊";
                break;
        }
        patientNumberLabel.setText( patientTypeName+ "号:");
        examineNumberText.setText(diagnosisInfo.getStudy().getPatientNumber());
        // "0" shows the female label. Any other value, null included, shows the male label. Either
        // label is followed by "/" and the age.
        patientAgeSexText.setText(
                "0".equals(diagnosisInfo.getStudy().getPatientSex())
                ? ("女/" + diagnosisInfo.getStudy().getPatientAge())
                : ("男/" + diagnosisInfo.getStudy().getPatientAge())
        );
        modalityText.setText(diagnosisInfo.getStudy().getPatientId());

        examineItemText.setText(diagnosisInfo.getStudy().getExamineItem());
        // String concatenation turns the study time into text; a null reference would show as
        // "null".
        checkNameText.setText(""+diagnosisInfo.getStudy().getStudyTime());
        examineTypeText.setText(diagnosisInfo.getStudy().getExamineType());

        institutionText.setText(diagnosisInfo.getStudy().getHospitalName());
        RemoteStudyExtResponse ext = diagnosisInfo.getStudy().getStudyExt();
        // Without study extension data these four views keep whatever text they already had.
        if (ext != null) {
            requestDeptText.setText(ext.getRequestDept());
            bedNumberText.setText("" + ext.getBedNumber());
            bodyPartText.setText(ext.getInPatientSection());
            studyDateText.setText(ext.getRequestDoctor());
        }

        reportDoctorText.setText(diagnosisInfo.getRemote().getReportDoctorName());
        reportTimeText.setText(diagnosisInfo.getRemote().getReportTime());
        auditDoctorText.setText(diagnosisInfo.getRemote().getAuditDoctorName());
        auditTimeText.setText(diagnosisInfo.getRemote().getAuditTime());

        // The edit button is added only when the logged-in user's name equals the audit doctor's
        // name.
        if (UserSession.getInstance(getApplicationContext()).getLoginData().getName().equals(diagnosisInfo.getRemote().getAuditDoctorName())) {
            setRightButton("修改  ", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DiagnosisDetailReportActivity.this, WriteAndViewDiagnosisReportActivity.class);
                    intent.putExtra("hospitalCode", diagnosisInfo.getStudy().getHospitalCode());
                    intent.putExtra("study", diagnosisInfo.getStudy());
                    intent.putExtra("remote", diagnosisInfo.getRemote());
                    // The id is sent as an int, so a non-numeric diagnosisId throws here on click.
                    intent.putExtra("diagnosisId", Integer.parseInt(diagnosisId));
                    intent.putExtra("remarks", diagnosisInfo.getRemote().getRemarks());
                    intent.putExtra("isMasculine", diagnosisInfo.getRemote().getIsMasculine());
                    intent.putExtra("isCheckReport", 2);
                    // Request code 10085 is the one onActivityResult checks before finishing.
                    startActivityForResult(intent, 10085);
                }
            });
        }
    }

    @Override
    public void showFileList(BaseResponse<List<DiagnosisFileResponse>> value) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_expand_view:
                setExpanded(true);
                break;
            case R.id.a_unExpand_view:
                setExpanded(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDiagnosisInfoReceived(BaseResponse<RemoteDiagnosisInfoResponse> value) {

    }

    @Override
    public void onSubmitResult(BaseResponse<String> value) {

    }

    @Override
    public void refreshDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> value) {

    }

    @Override
    public void onRemoveResult(BaseResponse<String> value) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && diagnosisId.length() > 0){
            ((DiagnosisDetailPresenter) presenter).loadDiagnosisInfo(diagnosisId);
        }
    }
}
