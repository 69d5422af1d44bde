/*
 * Follows the initiator's path from consultation detail to patient info to the report list. Each
 * next activity is built from the intent the previous one recorded. Before any screen opens, a
 * signed opinion is posted under the signed-in user's token, so of the two requested doctors one
 * row is signed and one is not. The test then checks the rows' texts, checks that only the signed
 * row opens a ReportDetailDialog, and checks that a pull-down reloads the list.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

import app.dialog.ReportDetailDialog;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import cn.galnefen.jdproject.activity.consultation.ConsultationReportActivity;
import cn.galnefen.jdproject.activity.consultation.DiagnosisPatientInfoActivity;

/** The initiator reads the experts' opinions from the detail screen's patient info. */
public class ConsultationReportTest extends ConsultationTestBase {

    @Test
    public void reportListsOpinionsAndOpensASignedOne() throws Exception {
        // Two doctors are requested, SELF and LI. The opinion posted below is stored under the
        // signed-in user's token, so only one of the two rows ends up signed.
        JsonObject created = apply("[" + SELF + "," + LI + "]", "1", "2099-01-01 09:00:00");
        // opinionStatus 3 is the signed status seen in ConsultationOpinionTest. The JSON is
        // URL-encoded because it travels as the optionVo query parameter.
        String vo = "{\"consultationId\":" + created.get("id").getAsInt()
                + ",\"opinionStatus\":3,\"consultationDesc\":\"右肺上叶结节\",\"consultationOpinion\":\"建议随访\"}";
        get("/remoteConsultationOpinion/submit.service?optionVo=" + URLEncoder.encode(vo, "UTF-8"));

        // The detail screen takes its id as a string, unlike the int consultationId that the
        // opinion screen takes.
        Intent intent = new Intent(context(), ConsultationDetailActivity.class)
                .putExtra("id", created.get("id").getAsString()).putExtra("status", "1").putExtra("hospitalCode", "H001");
        ConsultationDetailActivity detail = Robolectric.buildActivity(ConsultationDetailActivity.class, intent).setup().get();
        // infoButton is only clicked after detailResponse has arrived.
        waitFor(() -> detail.detailResponse != null);
        detail.infoButton.performClick();
        DiagnosisPatientInfoActivity info = Robolectric.buildActivity(DiagnosisPatientInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> info.patientInfo != null);
        assertEquals("查看报告", info.reportButton.getText().toString());
        info.reportButton.performClick();
        ConsultationReportActivity report = Robolectric.buildActivity(ConsultationReportActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls, findViewHolderForAdapterPosition would return null.
        RecyclerView rows = report.reportRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        String text = screenText(report.getWindow().getDecorView());
        assertTrue(text, text.contains("王小明") && text.contains("请会诊") && text.contains("张医生") && text.contains("已提交")
                && text.contains("李专家") && text.contains("未提交"));

        // The test does not fix the row order. If the first option has an empty confirmTime, it is
        // the unsigned one and the signed row is at 1. For example, an empty time at 0 gives
        // signed = 1 and unsigned = 0.
        int signed = report.optionList.get(0).getConfirmTime().isEmpty() ? 1 : 0;
        rows.findViewHolderForAdapterPosition(signed).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = screenText(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("右肺上叶结节") && shown.contains("建议随访") && shown.contains("会诊医生："));
        // The dialog shows the report time in the same yyyy-MM-dd HH:mm:ss pattern as the opinion
        // screen.
        assertTrue(((ReportDetailDialog) dialog).reportTimeView.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        dialog.findViewById(cn.galnefen.cloudimage.R.id.close_bt).performClick();
        assertTrue(!dialog.isShowing());
        View unsigned = rows.findViewHolderForAdapterPosition(1 - signed).itemView;
        // The unsigned row gets no click listener, so tapping it opens nothing.
        assertTrue(!unsigned.hasOnClickListeners());


        // pulling down reloads the opinions from the server
        drag(report.refreshLayout, 400);
        // The drag alone puts the layout into Refreshing at once; the wait then lets the reload
        // finish.
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing, report.refreshLayout.getState());
        waitFor(() -> report.refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        // The reload still returns both doctors' options.
        assertEquals(2, report.optionList.size());
    }
}
