/*
 * Opens DiagnosisPatientInfoActivity as an expert, with type 1, for a consultation created with
 * two doctors. The test waits for the series, the expert list and the patient info to load, then
 * checks the header text. Finally it checks that the report button starts
 * WriteAndViewReportActivity with the consultation's id and titleType 0.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.JsonObject;

import cn.galnefen.jdproject.activity.consultation.DiagnosisPatientInfoActivity;
import cn.galnefen.jdproject.activity.consultation.WriteAndViewReportActivity;

/** The consultation's patient info for an expert: study, series, opinions, the opinion entry. */
public class PatientInfoTest extends ConsultationTestBase {

    static DiagnosisPatientInfoActivity open(JsonObject created) {
        // The study_key, hospital_code and study_time match what apply sent, so the screen shows
        // the study the consultation was created on.
        Intent intent = new Intent(context(), DiagnosisPatientInfoActivity.class)
                .putExtra("type", 1).putExtra("study_key", "S1001").putExtra("hospital_code", "H001")
                .putExtra("study_time", STUDY_TIME).putExtra("remarks", "请会诊").putExtra("id", created.get("id").getAsInt())
                .putExtra("consultationMethod", 1).putExtra("consultationStatus", 1).putExtra("enable_bt", false);
        return Robolectric.buildActivity(DiagnosisPatientInfoActivity.class, intent).setup().get();
    }

    @Test
    public void expertSeesStudySeriesAndOpinionEntry() {
        JsonObject created = apply("[" + SELF + "," + LI + "]", "1", "2099-01-01 09:00:00");
        DiagnosisPatientInfoActivity screen = open(created);
        // The four conditions finish separately, so the test waits for all of them, including the
        // button's text, before it reads the screen or clicks.
        waitFor(() -> screen.seriesAdapter != null && screen.expertList.size() == 2 && screen.patientInfo != null
                && "编辑会诊意见".contentEquals(screen.reportButton.getText()));
        // The series adapter holds the study's two series.
        assertEquals(2, screen.seriesAdapter.getCount());
        String text = screenText(screen.getWindow().getDecorView());
        // This screen shows the age as 男/45, while the opinion screen shows 男/045Y for the same
        // patient.
        assertTrue(text, text.contains("王小明") && text.contains("男/45") && text.contains("CT") && text.contains("第一示例医院") && text.contains("2026-11-20"));

        screen.reportButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WriteAndViewReportActivity.class.getName(), next.getComponent().getClassName());
        // titleType 0 is the same value ConsultationOpinionTest uses to open the opinion screen.
        assertEquals(0, next.getIntExtra("titleType", -1));
        assertEquals(created.get("id").getAsInt(), next.getIntExtra("consultationId", -1));
    }
}
