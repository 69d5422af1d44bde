/*
 * Tests the consultation detail screen against consultations created through apply. open starts
 * the screen for one consultation and waits for its detail to load. confirm accepts the latest
 * dialog. After cancelling or finishing, the server's consultationStatus is read back.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import cn.galnefen.jdproject.activity.consultation.DiagnosisPatientInfoActivity;

/** The consultation detail; cancel and finish a consultation. */
public class ConsultationDetailTest extends ConsultationTestBase {

    /**
     * Passes the id as a string, with status "1" and hospital H001. It returns only once
     * detailResponse is set, since the detail loads asynchronously.
     */
    static ConsultationDetailActivity open(JsonObject created) {
        Intent intent = new Intent(context(), ConsultationDetailActivity.class)
                .putExtra("id", created.get("id").getAsString()).putExtra("status", "1").putExtra("hospitalCode", "H001");
        ConsultationDetailActivity screen = Robolectric.buildActivity(ConsultationDetailActivity.class, intent).setup().get();
        waitFor(() -> screen.detailResponse != null);
        return screen;
    }

    /**
     * Works on the android.app AlertDialog that the screen shows, then runs the work queued by the
     * click.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void detailShowsConsultationAndOpensPatientInfo() {
        // This consultation starts in the past, while the other tests use a future time.
        JsonObject created = apply("[" + LI + "]", "2", "2000-01-01 09:00:00");
        ConsultationDetailActivity screen = open(created);
        String text = screenText(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("会诊详情") && text.contains("会诊号" + created.get("consultationNo").getAsString()) && text.contains("王小明")
                && text.contains("男/045Y") && text.contains("请会诊") && text.contains("取消会诊") && text.contains("李专家"));
        assertEquals(View.VISIBLE, screen.meetingRoomButton.getVisibility());
        // videoRecordRight turns true only after a later answer, so poll for it.
        waitFor(() -> screen.videoRecordRight);

        screen.infoButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiagnosisPatientInfoActivity.class.getName(), next.getComponent().getClassName());
        // The patient info screen receives the id as an int extra, although open passed it as a
        // string.
        assertEquals(created.get("id").getAsInt(), next.getIntExtra("id", -1));
    }

    @Test
    public void cancelConsultation() {
        JsonObject created = apply("[" + LI + "]", "1", "2099-01-01 09:00:00");
        ConsultationDetailActivity screen = open(created);
        // The right title button is the cancel action.
        screen.findViewById(R.id.title_tv_right).performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertEquals("会诊已取消", ShadowToast.getTextOfLatestToast());
        // Cancel finishes with result code 1002; the server then reports status 4.
        assertEquals(1002, shadowOf(screen).getResultCode());
        assertEquals(4, get("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId="
                + created.get("id").getAsString()).get("consultationStatus").getAsInt());
    }

    @Test
    public void finishConsultationUnlessMeetingRuns() {
        JsonObject created = apply("[" + LI + "]", "1", "2099-01-01 09:00:00");
        ConsultationDetailActivity screen = open(created);
        // A running video meeting (video_status true) blocks finishing with a toast; clearing it
        // lets the confirm flow run.
        app.annotation.UserSession.getInstance(context()).putBoolean("video_status", true);
        screen.finishButton.performClick();
        assertEquals("请先关闭视频会议后再试!", ShadowToast.getTextOfLatestToast());

        app.annotation.UserSession.getInstance(context()).putBoolean("video_status", false);
        screen.finishButton.performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertEquals("会诊已完成", ShadowToast.getTextOfLatestToast());
        // Finishing leaves the consultation at status 3 on the server.
        assertEquals(3, get("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId="
                + created.get("id").getAsString()).get("consultationStatus").getAsInt());
    }
}
