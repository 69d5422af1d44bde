/*
 * Drives the application form. build and open start SendDiagnosisApplyActivity with a study's
 * extras. choose taps the add tile and an entry of the photo dialog, then returns the intent the
 * activity fired for a result. writeJpeg makes the image a camera or gallery would deliver. The
 * tests answer the requests with receiveResult, submit, and read the stub server's stored
 * applications to count the uploaded files. Another test rebuilds the activity from saved state
 * after the static camera Uri was cleared, and a third holds the IO scheduler so no hospital is
 * loaded before submit.
 */
package remotediagnosis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import app.annotation.ApiClient;
import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send a remote diagnosis application with a target hospital, a camera photo and a photo from the gallery. */
public class DiagnosisApplyTest extends RemoteDiagnosisTestBase {

    static ActivityController<SendDiagnosisApplyActivity> build() {
        Intent i = new Intent(context(), SendDiagnosisApplyActivity.class).putExtra("hospitalCode", "H001")
                .putExtra("studyKey", "S1002").putExtra("studyTime", "2026-12-01 14:10:00").putExtra("patientName", "王五");
        return Robolectric.buildActivity(SendDiagnosisApplyActivity.class, i);
    }

    static SendDiagnosisApplyActivity open() {
        return build().setup().get();
    }

    /** Taps the add tile and chooses an entry of the photo dialog (0 拍照, 1 从相册选择); returns the request it starts. */
    static ShadowActivity.IntentForResult choose(SendDiagnosisApplyActivity a, int which) {
        // The RecyclerView creates no rows until it is measured and laid out, so it gets a 1000 x
        // 300 box first.
        a.uploadRecyclerView.measure(0, 0);
        a.uploadRecyclerView.layout(0, 0, 1000, 300);
        // The add tile follows the pictures, so its index equals pictures.size(): 0 before any
        // photo, 1 after the first.
        a.uploadRecyclerView.getChildAt(a.pictures.size()).findViewById(cn.galnefen.cloudimage.R.id.apply_image).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getListView().performItemClick(null, which, which);
        // Returns null if the chosen entry started nothing for a result.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static void writeJpeg(File file) throws Exception {
        // A 40 x 30 bitmap of one colour is enough to give a decodable JPEG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void applyWithHospitalCameraPhotoAndGalleryPhoto() throws Exception {
        signInWithStorage();
        SendDiagnosisApplyActivity a = open();
        // The target hospital's name loads asynchronously, so it is awaited before the layout is
        // checked.
        waitFor(() -> "第二示例医院".contentEquals(a.hospitalNameText.getText()));
        // the chosen name stands clear of the "诊断医院" label
        assertTrue(((ViewGroup) a.hospitalNameText.getParent()).getChildAt(0).getRight() < a.hospitalNameText.getLeft());

        // 拍照: the camera writes its photo where the app asked, which also goes to the gallery
        ShadowActivity.IntentForResult shot = choose(a, 0);
        assertEquals(200, shot.requestCode);
        Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written into the cache's consultation folder under the Uri's last segment,
        // where the activity told the camera to write. The result intent itself carries no data.
        writeJpeg(new File(a.getExternalCacheDir() + "/consultation/", target.getLastPathSegment()));
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, a.pictures.size());

        // 从相册选择: the gallery returns a picture
        ShadowActivity.IntentForResult pick = choose(a, 1);
        assertEquals(201, pick.requestCode);
        File photo = File.createTempFile("photo", ".jpg");
        writeJpeg(photo);
        // The gallery reply carries the picture as the result's data Uri.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, a.pictures.size());

        a.remarksEditText.setText("头痛三天");
        a.submitButton.performClick();
        waitFor(a::isFinishing);
        // StubServer keeps applications in a private field, so reflection reads the newest entry's
        // id.
        Field stored = StubServer.class.getDeclaredField("applications");
        stored.setAccessible(true);
        List<?> applications = (List<?>) stored.get(server);
        String id = ((JsonObject) applications.get(applications.size() - 1)).get("id").getAsString();
        // Both pictures must have reached the server as files of that application.
        assertEquals(2, ApiClient.api.queryDiagnosisFiles(id).blockingFirst().getData().size());
    }

    @Test
    public void cameraPhotoArrivesAfterTheAppWasKilled() throws Exception {
        signInWithStorage();
        ActivityController<SendDiagnosisApplyActivity> c = build().setup();
        // the camera target as 拍照 sets it (a file Uri: FileProvider keeps the roots of the first test that used it)
        File photo = new File(c.get().getExternalCacheDir() + "/consultation/", "jd_1.jpg");
        photo.getParentFile().mkdirs();
        // pendingImageUri is static, so it lives only as long as the process does.
        SendDiagnosisApplyActivity.pendingImageUri = Uri.fromFile(photo);
        Bundle saved = new Bundle();
        // Pausing, saving and stopping the activity mirrors what happens when the camera comes to
        // the front. The Bundle is taken while the static Uri is still set.
        c.pause().saveInstanceState(saved).stop();
        writeJpeg(photo);
        SendDiagnosisApplyActivity.pendingImageUri = null;   // the system killed the app while the camera was up
        SendDiagnosisApplyActivity a = build().setup(saved).get();
        // 200 is the camera request code. The path check below proves the activity took the photo
        // location from the restored state, since the static is null.
        a.onActivityResult(200, Activity.RESULT_OK, new Intent());
        assertEquals(1, a.pictures.size());
        assertEquals(photo.getPath(), a.pictures.get(0).getPath());
    }

    @Test
    public void applyWithoutHospitalIsRefused() {
        signInWithStorage();
        // A TestScheduler that is never advanced holds every IO task, so the hospital list never
        // arrives and no hospital is chosen.
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        try {
            SendDiagnosisApplyActivity a = open();
            a.submitButton.performClick();
            assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        } finally {
            // Resetting in finally restores the normal schedulers even when an assertion fails, so
            // later tests are unaffected.
            RxJavaPlugins.reset();
        }
    }
}
