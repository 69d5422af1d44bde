/*
 * Tests the remote study screen by building RemoteInfoActivity from intent extras that name a
 * study, a report type, a diagnosis status and a diagnosis id, then reading its first fragment, an
 * ImageFragment. The series, patient and SR data reach that fragment from the stub server after
 * setup, so each test polls with waitFor before it asserts. Clicks on the fragment's buttons are
 * checked through the next intent the activity started. Where a test needs to follow the flow
 * further, it builds the next activity from that intent itself.
 */
package remotediagnosis;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galnefen.jdproject.activity.RemoteInfoActivity;
import cn.galnefen.jdproject.activity.SRActivity;
import cn.galnefen.jdproject.activity.SRListActivity;
import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;
import cn.galnefen.jdproject.fragment.ImageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote study screen, its series and the next-action bar for applicant and expert. */
public class RemoteStudyScreenTest extends RemoteDiagnosisTestBase {

    /**
     * Fixes the study at S1001 and its time. The tests vary only the role and state: reportType 1
     * with status 0 gives the applicant's "发起申请", and reportType 2 with status 1 gives the
     * expert's "写报告".
     */
    static RemoteInfoActivity open(int reportType, int status, int diagnosisId) {
        return open("S1001", "2026-11-20 09:30:00", reportType, status, diagnosisId);
    }

    static RemoteInfoActivity open(String studyKey, String studyTime, int reportType, int status, int diagnosisId) {
        Intent i = new Intent(context(), RemoteInfoActivity.class).putExtra("study_key", studyKey)
                .putExtra("study_time", studyTime).putExtra("hospital_code", "H001")
                .putExtra("no_Remote_Report", true).putExtra("reportType", reportType)
                .putExtra("diagnosisStatus", status).putExtra("diagnosisId", diagnosisId);
        // setup() runs the lifecycle through resume, so the tabs and fragments exist when get()
        // returns. Data loaded from the server arrives only later on the main looper.
        return Robolectric.buildActivity(RemoteInfoActivity.class, i).setup().get();
    }

    @Test
    public void applicantSeesSeriesAndStartsAnApplication() {
        signInWithStorage();
        RemoteInfoActivity a = open(1, 0, 0);
        assertEquals(4, a.tabLayout.getTabCount());
        ImageFragment f = (ImageFragment) a.fragments.get(0);
        // displaySeriesList stays null until the series answer is delivered, and waitFor idles the
        // main looper until then.
        waitFor(() -> f.displaySeriesList != null);
        // Study S1001 has two series.
        assertEquals("2", f.seriesCountText.getText().toString());
        assertEquals("王小明", f.patientNameText.getText().toString());
        String screen = screenText(f.getView());
        // The screen text is the assertion message, so a failure shows everything that was
        // visible.
        assertTrue(screen, screen.contains("当前状态:待申请") && screen.contains("发起申请"));

        f.sendApplyText.performClick();
        // getNextStartedActivity also removes the intent from the shadow's list, so each start can
        // be read only once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SendDiagnosisApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1001", next.getStringExtra("studyKey"));
    }

    @Test
    public void srDocumentsListedPerSeriesOpenTheSrList() {
        signInWithStorage();
        // S1002 lists its SR documents per series (imageJson 1): its SR-only series is left out of the list
        RemoteInfoActivity a = open("S1002", "2026-12-01 14:10:00", 1, 0, 0);
        ImageFragment f = (ImageFragment) a.fragments.get(0);
        // The SR list fills asynchronously, and exactly one SR document is expected.
        waitFor(() -> f.srImageList.size() == 1);
        assertEquals("SR2_1", f.srImageList.get(0).getInstanceKey());
        assertEquals(View.VISIBLE, f.srButton.getVisibility());
        // Once the SR-only series is left out, one series with 12 instances remains.
        assertEquals("1", f.seriesCountText.getText().toString());
        assertEquals("12", f.instanceCountText.getText().toString());

        f.srButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SRListActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started activities, so the SR list is built from the
        // captured intent to continue the flow.
        SRListActivity list = Robolectric.buildActivity(SRListActivity.class, next).setup().get();
        assertEquals(1, list.listView.getAdapter().getCount());
        // Passing a null view, position 0 and id 0 is enough to trigger the list's item handler
        // for the first SR document.
        list.listView.performItemClick(null, 0, 0);
        SRActivity sr = Robolectric.buildActivity(SRActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The WebView's URL is set only after loading, so the test waits for it before checking
        // the file name.
        waitFor(() -> shadowOf(sr.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(sr.webView).getLastLoadedUrl().endsWith("SR2_1.html"));
    }

    @Test
    public void expertWritesTheReportOfAnApplication() {
        signInWithStorage();
        int id = applyFor("S1001", "2026-11-20 09:30:00");
        RemoteInfoActivity a = open(2, 1, id);
        ImageFragment f = (ImageFragment) a.fragments.get(0);
        // The button label is checked only after the study info has arrived.
        waitFor(() -> f.studyInfoResponse != null);
        assertEquals("写报告", f.sendApplyText.getText().toString());

        f.sendApplyText.performClick();
        // A one-element array lets the lambda store the intent, because a lambda may capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        // The start follows a server round-trip, so the test polls instead of reading once.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WriteAndViewDiagnosisReportActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(id, next[0].getIntExtra("diagnosisId", 0));
        // After the click, the application created with status 1 reads status 2 on the server.
        assertEquals(2, (int) info(id).getDiagnosis().getStatus());
    }

    @Test
    public void patientNameHiddenAndShownOnTap() {
        signInWithStorage();
        // a user of type "0" sees patient names masked
        String info = context().getSharedPreferences("jd_sp", 0).getString("user_info", "");
        // Switches "type" from "1" to "0" in the stored user info. commit() writes synchronously,
        // so the activity built next reads the changed value.
        context().getSharedPreferences("jd_sp", 0).edit().putString("user_info", info.replace("\"type\":\"1\"", "\"type\":\"0\"")).commit();
        RemoteInfoActivity a = open(1, 0, 0);
        ImageFragment f = (ImageFragment) a.fragments.get(0);
        waitFor(() -> f.displaySeriesList != null);
        // Masking keeps the first character and replaces the rest with "**".
        assertEquals("王**", f.patientNameText.getText().toString());
        assertEquals(View.VISIBLE, f.showNameButton.getVisibility());
        f.showNameButton.performClick();
        // The label shows the action the next tap will take: "隐藏" while the name is shown, "显示"
        // while it is masked.
        assertEquals("隐藏", f.showNameButton.getText().toString());
        f.showNameButton.performClick();
        assertEquals("显示", f.showNameButton.getText().toString());
        assertEquals("王**", f.patientNameText.getText().toString());
    }
}
