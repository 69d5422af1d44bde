/*
 * Builds a report map from the editor's fields and sends it as JSON through the activity's
 * presenter, cast to DiagnosisDetailPresenter. Which presenter method receives it depends on the
 * activity's checkReportType.
 */
package app.listener;

import android.content.DialogInterface;

import app.consult.presenter.DiagnosisDetailPresenter;
import app.json.GsonFactory;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;

import java.util.HashMap;
import java.util.Map;

/** 提交报告（编辑时）或提交审核 */
public class SubmitConfirmListener implements DialogInterface.OnClickListener {
    public final WriteAndViewDiagnosisReportActivity activity;

    public SubmitConfirmListener(WriteAndViewDiagnosisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes before the report is read and sent.
        dialog.dismiss();
        // The keys diagnosisId, finding, conclusion and isMasculine become the JSON field names;
        // conclusion is taken from hintEdit.
        Map<String, Object> report = new HashMap<>();
        report.put("diagnosisId", activity.diagnosisId);
        report.put("finding", activity.findingEdit.getText().toString());
        report.put("conclusion", activity.hintEdit.getText().toString());
        report.put("isMasculine", activity.isMasculine);
        // checkReportType 0 goes to submitReport; any other value sends the same JSON to
        // reviewReport.
        if (activity.checkReportType == 0) {
            ((DiagnosisDetailPresenter) activity.presenter).submitReport(GsonFactory.GSON.toJson(report));
        } else {
            ((DiagnosisDetailPresenter) activity.presenter).reviewReport(GsonFactory.GSON.toJson(report));
        }
    }
}
