/*
 * Walks the whole creation flow across several screens. Robolectric starts no activity by itself,
 * so each screen is built from the intent its predecessor recorded through shadowOf. The first
 * test picks study S1001, chooses one expert, accepts the preset start and end times and feeds
 * back a gallery result. It then submits and checks both the stored consultation and the result
 * code the patient picker returns. The second test only checks that the list screen refreshes at
 * page 1 and handles its own item clicks.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;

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
import cn.galnefen.jdproject.activity.consultation.CreatConsultationActivity;
import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;
import cn.galnefen.jdproject.activity.consultation.StartPatientListActivity;
import app.home.HomeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Create a consultation on a study with an expert, a time and a picture. */
public class CreateConsultationTest extends ConsultationTestBase {

    @Test
    public void createWithExpertTimeAndPicture() throws Exception {
        signIn();
        // 发起会诊 -> the study list of the patient picker -> the study
        StartConsultationActivity start = Robolectric.buildActivity(StartConsultationActivity.class,
                new Intent(context(), StartConsultationActivity.class).putExtra("type", 0)).setup().get();
        // The start button opens the patient picker for a result; the picker is built from that
        // recorded request.
        start.startButton.performClick();
        StartPatientListActivity patients = Robolectric.buildActivity(StartPatientListActivity.class,
                shadowOf(start).getNextStartedActivityForResult().intent).setup().get();
        HomeFragment studies = (HomeFragment) patients.getSupportFragmentManager().findFragmentById(R.id.content);
        // The wait holds until S1001 has been loaded; its row is then found by a linear search,
        // because its position in the list is not fixed.
        waitFor(() -> studies.studyList.stream().anyMatch(s -> "S1001".equals(s.getStudyKey())));
        int row = 0;
        while (!"S1001".equals(studies.studyList.get(row).getStudyKey())) {
            row++;
        }
        // The click passes a null view, with the row index as both position and id.
        studies.studyListView.performItemClick(null, row, row);
        Intent intent = shadowOf(patients).getNextStartedActivityForResult().intent;
        assertEquals(AddConsultationInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddConsultationInfoActivity> controller = Robolectric.buildActivity(AddConsultationInfoActivity.class, intent).setup();
        AddConsultationInfoActivity screen = controller.get();
        String header = screenText(screen.getWindow().getDecorView());
        assertTrue(header, header.contains("发起会诊") && header.contains("王小明") && header.contains("CT"));
        // The expert list loads asynchronously, and two experts are expected before anything is
        // tapped.
        waitFor(() -> screen.experts.size() == 2);

        // the screen's own check: no expert chosen yet
        Button submit = screen.findViewById(R.id.add_consultation_submit);
        // Submitting before any expert is chosen only shows the toast.
        submit.performClick();
        idle();
        assertEquals("请先选择专家", ShadowToast.getTextOfLatestToast());

        RecyclerView experts = screen.findViewById(R.id.add_consultation_recycle_view);
        // The list is laid out so that view holders exist, for the same reason as in
        // ConsultationReportTest.
        experts.measure(0, 0);
        experts.layout(0, 0, 1000, 1000);
        // Tapping row 0 selects one expert; the stored option checked at the end shows that this
        // row is LI.
        experts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, screen.selectedExperts.size());

        ((android.view.View) screen.findViewById(R.id.add_consultation_start_time).getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle after each picker lets its callback write the time before the next picker
        // opens; each time row is tapped through the parent of its text view.
        idle();
        ((android.view.View) screen.findViewById(R.id.add_consultation_end_time).getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Both time views hold text only once both pickers have been confirmed.
        assertTrue(screen.startTimeView.getText().length() > 0 && screen.endTimeView.getText().length() > 0);

        // a picture from the gallery
        File picture = new File(context().getCacheDir(), "lesion.jpg");
        // The file holds only a JPEG start marker, three bytes and an end marker. The test checks
        // that the file gets attached, not that it decodes.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        RecyclerView pictures = screen.findViewById(R.id.upload_recycler_view);
        pictures.measure(0, 0);
        // The laid-out height gives the cell at adapter position 0 a view holder.
        pictures.layout(0, 0, 1000, 300);
        ((RecyclerView.ViewHolder) pictures.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.upload_pics).performClick();
        // Choosing the gallery starts an activity for a result. receiveResult hands back the
        // file's URI as if the user had picked it, which adds one entry to picFiles.
        screen.photoSelectDialog.findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, screen.picFiles.size());

        submit.performClick();
        // The screen finishes only after the server has answered the submission, and it sets
        // result code 1005.
        waitFor(screen::isFinishing);
        assertEquals(1005, shadowOf(screen).getResultCode());
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        // streamId holds the new consultation's id. The stored detail lists one attached file and
        // an option for the chosen expert.
        com.google.gson.JsonObject stored = get("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId=" + screen.streamId);
        assertEquals(1, stored.getAsJsonArray("listConsultationToFile").size());
        assertEquals("李专家", stored.getAsJsonArray("listConsultationToOption").get(0).getAsJsonObject().get("doctorName").getAsString());
        // back in the patient picker: it closes with 301, which reloads the lists
        shadowOf(patients).receiveResult(intent, 1005, new Intent());
        // The picker receives the same request intent back with code 1005.
        assertEquals(301, shadowOf(patients).getResultCode());
    }

    @Test
    public void creatConsultationScreenOpensWithItsList() {
        signIn();
        // The screen is started without extras.
        CreatConsultationActivity screen = Robolectric.buildActivity(CreatConsultationActivity.class).setup().get();
        SmartRefreshLayout refresh = screen.findViewById(R.id.creat_refresh_layout);
        // A 400 px pull-down puts the layout into Refreshing, and page is 1 during that refresh.
        drag(refresh, 400);
        waitFor(() -> refresh.getState() == RefreshState.Refreshing);
        assertEquals(1, screen.page);
        // The activity itself is the list's item click listener.
        assertTrue(((ListView) screen.findViewById(R.id.creat_list)).getOnItemClickListener() == screen);
    }
}
