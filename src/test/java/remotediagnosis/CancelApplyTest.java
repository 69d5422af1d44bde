/*
 * Applies through the API, opens the remote study screen on that application, taps the first tab's
 * 取消申请 button and confirms the dialog.
 */
package remotediagnosis;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.galnefen.jdproject.activity.RemoteInfoActivity;
import cn.galnefen.jdproject.fragment.ImageFragment;

import static org.junit.Assert.assertEquals;

/** The applicant cancels an application from the remote study screen. */
public class CancelApplyTest extends RemoteDiagnosisTestBase {

    @Test
    public void cancelAnApplication() {
        signInWithStorage();
        int id = applyFor("S1002", "2026-12-01 14:10:00");
        RemoteInfoActivity a = RemoteStudyScreenTest.open(1, 1, id);
        ImageFragment f = (ImageFragment) a.fragments.get(0);
        assertEquals("取消申请", f.sendApplyText.getText().toString());

        f.sendApplyText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // Status 0 is read back from the server, so it shows the cancel reached the server and not
        // only that the screen closed.
        assertEquals(0, (int) info(id).getDiagnosis().getStatus());
    }
}
