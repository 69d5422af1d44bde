/*
 * Creates an application, submits its report and audits it through the API client, then opens
 * DiagnosisDetailReportActivity for that application. The test checks the fields the report screen
 * loaded from the server. It also checks that the title's right-hand button hands the report to
 * the editor in check mode. Each call blocks until the server answers, so the report is already
 * audited when the screen is opened.
 */
package remotediagnosis;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.annotation.ApiClient;
import cn.galnefen.jdproject.activity.DiagnosisDetailReportActivity;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View an audited diagnosis report; its auditor may open it in the editor. */
public class ViewDiagnosisReportTest extends RemoteDiagnosisTestBase {

    /** Applies for the study, then submits and audits its report; gives the application's id. */
    static int auditedReport(String studyKey, String studyTime, String finding, String conclusion) {
        int id = applyFor(studyKey, studyTime);
        // blockingFirst waits for each answer, so the audit always follows a stored submission.
        // Both calls carry the same finding and conclusion.
        ApiClient.api.submitDiagnosisReport(report(id, finding, conclusion)).blockingFirst();
        ApiClient.api.auditDiagnosisReport(report(id, finding, conclusion)).blockingFirst();
        return id;
    }

    static DiagnosisDetailReportActivity openReport(int id) {
        DiagnosisDetailReportActivity a = Robolectric.buildActivity(DiagnosisDetailReportActivity.class,
                new Intent(context(), DiagnosisDetailReportActivity.class).putExtra("diagnosisId", id + "")).setup().get();
        // diagnosisInfo is null until the report's answer has been delivered.
        waitFor(() -> a.diagnosisInfo != null);
        return a;
    }

    @Test
    public void viewReportAndEditAsAuditor() {
        signInWithStorage();
        int id = auditedReport("S1001", "2026-11-20 09:30:00", "肺纹理增粗", "支气管炎");
        DiagnosisDetailReportActivity a = openReport(id);
        assertEquals("肺纹理增粗", a.findingEdit.getText().toString());
        assertEquals("阳性", a.sexText.getText().toString());
        assertEquals("张医生", a.auditDoctorText.getText().toString());

        // The right-hand text of the shared title bar, from commonlib, is the edit button.
        TextView edit = a.findViewById(cn.galnefen.commonlib.R.id.title_tv_right);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteAndViewDiagnosisReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("diagnosisId", 0));
        // The editor is opened with isCheckReport 2, the value the auditor's path sends.
        assertEquals(2, next.getIntExtra("isCheckReport", 0));
        // The conclusion is not read from a field; it only has to appear in some visible text on
        // the window.
        assertTrue(screenText(a.getWindow().getDecorView()).contains("支气管炎"));
    }

    @Test
    public void aWomansReportShowsHerSexAndAge() {
        signInWithStorage();
        DiagnosisDetailReportActivity a = openReport(auditedReport("S1002", "2026-12-01 14:10:00", "所见", "提示"));
        // The expected text is the sex, a slash, then the age as three digits followed by Y.
        assertEquals("女/032Y", a.patientAgeSexText.getText().toString());
    }
}
