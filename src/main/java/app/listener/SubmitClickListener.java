/*
 * Sends the application through the activity's presenter, cast to ApplyPresenter. It passes the
 * study identifiers, the chosen hospital, the remark text, the picture list and the applyAgain
 * flag, so one handler covers both first submission and resubmission.
 */
package app.listener;

import android.view.View;

import app.consult.presenter.ApplyPresenter;
import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;

/** 提交（或再次提交）远程诊断申请；未选择医院时不提交 */
public class SubmitClickListener implements View.OnClickListener {
    public final SendDiagnosisApplyActivity activity;

    public SubmitClickListener(SendDiagnosisApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the empty string counts as no selection; in that case a toast is shown and nothing
        // is sent.
        if ("".equals(activity.selectedHospitalCode)) {
            activity.showToast("请选择医院");
            return;
        }
        ((ApplyPresenter) activity.presenter).submitApply(activity.hospitalCode, activity.studyKey, activity.studyTime,
                activity.selectedHospitalCode, activity.remarksEditText.getText().toString(), activity.pictures, activity.applyAgain);
    }
}
