package remotediagnosis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2: send a remote diagnosis application with a target hospital and a photo from the gallery. */
public class DiagnosisApplyTest extends RemoteDiagnosisTestBase {

    static SendDiagnosisApplyActivity open() {
        Intent i = new Intent(context(), SendDiagnosisApplyActivity.class).putExtra("hospitalCode", "H001")
                .putExtra("studyKey", "S1002").putExtra("studyTime", "2026-12-01 14:10:00").putExtra("patientName", "王五");
        return Robolectric.buildActivity(SendDiagnosisApplyActivity.class, i).setup().get();
    }

    @Test
    public void applyWithHospitalAndPhoto() throws Exception {
        signInWithStorage();
        SendDiagnosisApplyActivity a = open();
        waitFor(() -> "第二示例医院".contentEquals(a.hospitalNameText.getText()));
        // the chosen name stands clear of the "诊断医院" label
        assertTrue(((ViewGroup) a.hospitalNameText.getParent()).getChildAt(0).getRight() < a.hospitalNameText.getLeft());

        // the add tile -> 从相册选择 -> the gallery returns a picture
        a.uploadRecyclerView.measure(0, 0);
        a.uploadRecyclerView.layout(0, 0, 1000, 300);
        a.uploadRecyclerView.getChildAt(0).findViewById(cn.galnefen.cloudimage.R.id.apply_image).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(201, pick.requestCode);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, a.pictures.size());

        a.remarksEditText.setText("头痛三天");
        a.submitButton.performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void applyWithoutHospitalIsRefused() {
        signInWithStorage();
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        try {
            SendDiagnosisApplyActivity a = open();
            a.submitButton.performClick();
            assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
