package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

/** E2: create a consultation on a study with an expert, a time and a picture. */
public class CreateConsultationTest extends ConsultationTestBase {

    @Test
    public void createWithExpertTimeAndPicture() throws Exception {
        signIn();
        Intent intent = new Intent(context(), AddConsultationInfoActivity.class)
                .putExtra("hospitalCode", "H001").putExtra("studyKey", "S1001").putExtra("studyTime", STUDY_TIME)
                .putExtra("name", "王小明").putExtra("sex", "1").putExtra("age", "45").putExtra("checkType", "CT");
        ActivityController<AddConsultationInfoActivity> controller = Robolectric.buildActivity(AddConsultationInfoActivity.class, intent).setup();
        AddConsultationInfoActivity screen = controller.get();
        String header = screenText(screen.getWindow().getDecorView());
        assertTrue(header, header.contains("王小明") && header.contains("男/45") && header.contains("CT"));
        waitFor(() -> screen.experts.size() == 2);

        // the screen's own check: no expert chosen yet
        Button submit = screen.findViewById(R.id.add_consultation_submit);
        submit.performClick();
        idle();
        assertEquals("请先选择专家", ShadowToast.getTextOfLatestToast());

        RecyclerView experts = screen.findViewById(R.id.add_consultation_recycle_view);
        experts.measure(0, 0);
        experts.layout(0, 0, 1000, 1000);
        experts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, screen.selectedExperts.size());

        ((android.view.View) screen.findViewById(R.id.add_consultation_start_time).getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((android.view.View) screen.findViewById(R.id.add_consultation_end_time).getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.startTimeView.getText().length() > 0 && screen.endTimeView.getText().length() > 0);

        // a picture from the gallery
        File picture = new File(context().getCacheDir(), "lesion.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        RecyclerView pictures = screen.findViewById(R.id.upload_recycler_view);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 300);
        ((RecyclerView.ViewHolder) pictures.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.upload_pics).performClick();
        screen.photoSelectDialog.findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, screen.picFiles.size());

        submit.performClick();
        waitFor(screen::isFinishing);
        assertEquals(1005, shadowOf(screen).getResultCode());
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject stored = get("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId=" + screen.streamId);
        assertEquals(1, stored.getAsJsonArray("listConsultationToFile").size());
        assertEquals("李专家", stored.getAsJsonArray("listConsultationToOption").get(0).getAsJsonObject().get("doctorName").getAsString());
    }
}
