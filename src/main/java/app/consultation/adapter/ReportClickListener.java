/*
 * Opens a ReportDetailDialog when a submitted report row is clicked. The option is read from the
 * activity's optionList and not from the adapter's options, so the captured position must index
 * the same entry in both lists. A row whose confirm time is null or empty does nothing.
 */
package app.consultation.adapter;

import android.text.TextUtils;
import android.view.View;

import app.dialog.ReportDetailDialog;

import cn.galnefen.jdproject.activity.consultation.ConsultationReportActivity;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

public class ReportClickListener implements View.OnClickListener {
    public final ConsultationReportAdapter adapter;
    public final int position;

    public ReportClickListener(ConsultationReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.context must be the ConsultationReportActivity; any other type throws
        // ClassCastException.
        ConsultationReportActivity activity = (ConsultationReportActivity) adapter.context;
        ConsultationDetailResponse.ListConsultationToOptionBean option = activity.optionList.get(position);
        // only submitted reports open the detail dialog
        if (option.getConfirmTime() != null && !TextUtils.isEmpty(option.getConfirmTime())) {
            new ReportDetailDialog(activity, option).show();
        }
    }
}
