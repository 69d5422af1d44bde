/*
 * Dismisses the submit dialog without building or sending a report, leaving the editor's fields as
 * they are.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;

/** 取消：只关闭对话框 */
public class SubmitCancelListener implements DialogInterface.OnClickListener {
    public final WriteAndViewDiagnosisReportActivity activity;

    public SubmitCancelListener(WriteAndViewDiagnosisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
