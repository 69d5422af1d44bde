/*
 * Exercises the expert's opinion screen from end to end. open clears the static saved texts and
 * starts WriteAndViewReportActivity for the created consultation. The tests then type the
 * description and the opinion, answer dialogs, and check both the screen state and what the server
 * stored. dialog and press always act on the dialog shown last, so each press must follow the
 * click that raised the dialog it is meant for.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import cn.galnefen.jdproject.activity.consultation.WriteAndViewReportActivity;

/** An expert writes, submits and signs a consultation opinion. */
public class ConsultationOpinionTest extends ConsultationTestBase {

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks one button of the latest dialog, for example AlertDialog.BUTTON_POSITIVE, then idles
     * so that the next dialog() call or assertion sees the state after the click.
     */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    static WriteAndViewReportActivity open(JsonObject created) {
        // savedDesc and savedOpinion are static, so texts typed in an earlier test would otherwise
        // carry over into this screen.
        WriteAndViewReportActivity.savedDesc = "";
        WriteAndViewReportActivity.savedOpinion = "";
        // The consultationId comes from the server's detail, so the screen loads this
        // consultation; the file list is passed as an empty list.
        Intent intent = new Intent(context(), WriteAndViewReportActivity.class)
                .putExtra("consultationId", created.get("id").getAsInt()).putExtra("remarks", "请会诊").putExtra("titleType", 0)
                .putStringArrayListExtra("consultationFile", new ArrayList<>());
        WriteAndViewReportActivity screen = Robolectric.buildActivity(WriteAndViewReportActivity.class, intent).setup().get();
        // reportDetails becomes non-null once the screen's load has answered, and the header is
        // only read after that.
        waitFor(() -> screen.reportDetails != null);
        return screen;
    }

    @Test
    public void writeSubmitAndSign() {
        JsonObject created = apply("[" + SELF + "]", "1", "2099-01-01 09:00:00");
        WriteAndViewReportActivity screen = open(created);
        String text = screenText(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("编辑会诊意见") && text.contains("王小明") && text.contains("男/045Y"));
        // Signing stays disabled until an opinion has been submitted.
        assertTrue(!screen.commitButton.isEnabled());

        screen.descEdit.setText("右肺上叶结节");
        screen.opinionEdit.setText("建议随访");
        // Saving first asks for confirmation. The positive answer sends the opinion, and submitted
        // turns true once the server has answered.
        screen.saveButton.performClick();
        assertEquals("是否提交？", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> screen.submitted);
        assertEquals("提交成功", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.commitButton.isEnabled());

        // Signing asks for confirmation too. The sign request completes asynchronously, so the
        // wait polls the latest dialog until its message is the success text.
        screen.commitButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "签发成功".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        // Signing fills the report time in the pattern yyyy-MM-dd HH:mm:ss.
        assertTrue(screen.reportTime.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Closing the success dialog finishes the screen and hands RESULT_OK back to its caller.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject stored = get("/remoteConsultationOpinion/querySelfOpinionByConsultation.service?consultationId=" + created.get("id").getAsInt());
        // After signing, the stored opinion has opinionStatus 3 and keeps the typed opinion text.
        assertEquals(3, stored.get("opinionStatus").getAsInt());
        assertEquals("建议随访", stored.get("consultationOpinion").getAsString());
    }

    @Test
    public void signNeedsBothTextsAndASubmittedOpinion() {
        JsonObject created = apply("[" + SELF + "]", "1", "2099-01-01 09:00:00");
        WriteAndViewReportActivity screen = open(created);
        screen.descEdit.setText("右肺上叶结节");
        // The sign button checks two things, in this order. With only the description filled in,
        // it toasts that content is needed. With both texts filled in but nothing submitted, it
        // toasts that the opinion must be submitted first.
        screen.commitButton.performClick();
        assertEquals("请先填写内容，再提交", ShadowToast.getTextOfLatestToast());
        screen.opinionEdit.setText("建议随访");
        screen.commitButton.performClick();
        assertEquals("请先提交并审核", ShadowToast.getTextOfLatestToast());
    }
}
