/*
 * Drives the cloud report editor end to end under Robolectric. A study screen is opened through
 * the shared helpers, and the images tab's cloud-report button yields the editor intent, which is
 * reused later to build a second editor. The first test walks save and commit through their
 * empty-field refusals, checks the saved status and checks that a submitted report comes back
 * read-only. The second checks that leaving with unsaved text is held behind a confirmation
 * dialog.
 */
package home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.ImageFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.CloudReportEditActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud report: open from the images tab, save, submit (then read-only), leave with unsaved text. */
public class CloudReportTest extends HomeTestBase {

    /**
     * Clicks the cloud-report button on the first fragment, which the cast requires to be the
     * images tab, and takes the intent the activity would have started instead of starting it; the
     * class-name assertion fails fast if the button routes anywhere else.
     */
    static Intent editorIntent(StudyInfoActivity study) {
        ImageFragment images = (ImageFragment) study.fragments.get(0);
        images.rootView.findViewById(R.id.to_cloud_report).performClick();
        Intent intent = shadowOf(study).getNextStartedActivity();
        assertEquals(CloudReportEditActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cloudReportSaveAndSubmit() {
        StudyInfoActivity study = openStudy("S1002", "2026-12-01 14:10:00");
        Intent intent = editorIntent(study);
        CloudReportEditActivity editor = Robolectric.buildActivity(CloudReportEditActivity.class, intent).setup().get();
        settle();
        assertEquals("李华", editor.patientNameView.getText().toString());
        // With every field empty, save is refused at once: the toast is already there when the
        // next line runs, so no wait is needed.
        editor.saveButton.performClick();
        assertEquals("请先提交内容", ShadowToast.getTextOfLatestToast());

        editor.findingView.setText("颅内未见异常密度影");
        editor.saveButton.performClick();
        // Saving is asynchronous, so the test polls for the success toast before reading the saved
        // report's status, which is then "0".
        waitFor(() -> "报告保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", editor.reportInfo.getStatus());

        // With only the finding filled in, commit is still refused; it also needs the conclusion.
        editor.commitButton.performClick();
        assertEquals("请先填写内容", ShadowToast.getTextOfLatestToast());
        editor.conclusionView.setText("未见异常");
        editor.commitButton.performClick();
        waitFor(() -> "报告提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editor.isFinishing());

        // Rebuilding from the same intent loads the report again; reportInfo stays null until that
        // answer arrives, hence the wait before reading the fields.
        CloudReportEditActivity again = Robolectric.buildActivity(CloudReportEditActivity.class, intent).setup().get();
        waitFor(() -> again.reportInfo != null);
        assertEquals("颅内未见异常密度影", again.findingView.getText().toString());
        // A submitted report comes back with its fields disabled, and save answers with the
        // already-submitted toast.
        assertFalse(again.findingView.isEnabled());
        again.saveButton.performClick();
        assertEquals("报告已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithUnsavedTextAsksFirst() {
        StudyInfoActivity study = openStudy();
        CloudReportEditActivity editor = Robolectric.buildActivity(CloudReportEditActivity.class, editorIntent(study)).setup().get();
        idle();
        editor.findingView.setText("未保存的所见");
        // The title bar's left image is the back control; with unsaved text it shows a dialog and
        // the editor keeps running, as the next two assertions check.
        editor.findViewById(R.id.title_image_left).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        // Only confirming the dialog lets the editor finish.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(View.VISIBLE, editor.findingView.getVisibility());
    }
}
