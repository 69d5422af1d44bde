/*
 * Exercises the report editor, opened with the intent the remote image tab builds for an
 * application made through the API. A report is filled in, marked positive and saved after a
 * confirm dialog, then reopened in audit mode and approved. The server's diagnosis info is read
 * after each step to check the status, the text and the doctor names. Other tests cover refusing
 * an empty report and saving the typed text as a personal template through a dialog.
 */
package remotediagnosis;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.annotation.ApiClient;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.TemplateResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Write, submit and audit a diagnosis report; save its text as a personal template. */
public class DiagnosisReportTest extends RemoteDiagnosisTestBase {

    static WriteAndViewDiagnosisReportActivity open(int id, int checkReport) {
        // checkReport 0 opens the editor for writing and 1 for auditing, where the button reads
        // 审核.
        return Robolectric.buildActivity(WriteAndViewDiagnosisReportActivity.class, editorIntent(id, checkReport)).setup().get();
    }

    static void confirm() {
        // Presses the positive button of the latest platform AlertDialog. The template dialog
        // below is an androidx one and is handled separately.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void writeSubmitThenAudit() {
        signInWithStorage();
        int id = applyFor("S1001", "2026-11-20 09:30:00");
        WriteAndViewDiagnosisReportActivity a = open(id, 0);
        assertEquals("编辑报告", ((TextView) a.findViewById(cn.galnefen.commonlib.R.id.title_text)).getText().toString());
        a.findingEdit.setText("双侧脑室对称");
        a.hintEdit.setText("未见异常");
        // The positive toggle is what makes the saved report's isMasculine "1".
        a.positiveImage.performClick();
        a.saveButton.performClick();
        confirm();
        waitFor(a::isFinishing);
        RemoteDiagnosisInfoResponse info = info(id);
        // The status is 5 once the report is saved and 3 once it is audited.
        assertEquals(5, (int) info.getDiagnosis().getStatus());
        assertEquals("双侧脑室对称", info.getRemote().getFinding());
        assertEquals("1", info.getRemote().getIsMasculine());
        // The signed-in doctor is recorded as the author here and as the auditor below.
        assertEquals("张医生", info.getRemote().getReportDoctorName());

        WriteAndViewDiagnosisReportActivity audit = open(id, 1);
        assertEquals("审核", audit.saveButton.getText().toString());
        assertEquals("双侧脑室对称", audit.findingEdit.getText().toString());
        audit.saveButton.performClick();
        confirm();
        waitFor(audit::isFinishing);
        assertEquals(3, (int) info(id).getDiagnosis().getStatus());
        assertEquals("张医生", info(id).getRemote().getAuditDoctorName());
    }

    @Test
    public void emptyReportIsNotSubmitted() {
        signInWithStorage();
        WriteAndViewDiagnosisReportActivity a = open(applyFor("S1002", "2026-12-01 14:10:00"), 0);
        a.saveButton.performClick();
        // With finding and conclusion both empty, a toast refuses the save and the editor stays
        // open.
        assertEquals("意见不能全为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void saveReportTextAsTemplate() {
        signInWithStorage();
        WriteAndViewDiagnosisReportActivity a = open(applyFor("S1001", "2026-11-20 09:30:00"), 0);
        a.findingEdit.setText("肝脏形态正常");
        a.hintEdit.setText("肝脏未见异常");
        a.scanButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findEditText walks the dialog's views to reach its input field without needing its id.
        findEditText(dialog.getWindow().getDecorView()).setText("肝脏正常");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast depends on the server's reply, so it is polled.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        List<TemplateResponse> mine = ApiClient.api.queryPersonalTemplates().blockingFirst().getData();
        boolean found = false;
        for (TemplateResponse t : mine) {
            // |= keeps found true once any template matches, so extra templates with other names
            // do not matter.
            found |= "肝脏正常".equals(t.getName());
        }
        assertTrue(found);
    }

    /**
     * Searches depth-first with children in order and returns the first EditText, or null when the
     * tree holds none.
     */
    static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
