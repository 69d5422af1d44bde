/*
 * Tests the home screen's scan flow end to end. The test signs in, grants the camera, taps the
 * scan icon on HomeFragment and builds QrcodeActivity from the recorded for-result intent. A code
 * is fed to it as a camera frame or as a picked file. The scanner's result is handed back to
 * MainActivity by hand, and the test then checks the study screen MainActivity starts or the toast
 * it shows. openScanner sets the shared main and scan fields that answer needs, so it must be
 * called first.
 */
package scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.camera.CameraManager;
import app.home.HomeFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.MainActivity;
import cn.galnefen.jdproject.activity.QrcodeActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan a study's QR code from the home screen (camera frame or gallery picture) and open the study. */
public class StudyQrScanTest extends AppTest {

    /**
     * The studyTime uses an underscore in place of the space. The test expects "2026-11-20
     * 09:30:00" in the study_time extra.
     */
    static final String STUDY_CODE = "http://127.0.0.1/share?hospitalCode=H001&studyKey=S1001&studyTime=2026-11-20_09:30:00";

    MainActivity main;
    ShadowActivity.IntentForResult scan;

    /** Home screen (camera allowed) → the title's scan icon → the scanner screen with its camera running. */
    QrcodeActivity openScanner() {
        signIn();
        // The camera permission is granted before the home screen is built, so the scan path finds
        // it.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the home screen posted during setup before its fragments are searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.title_image_left).performClick();
            }
        }
        scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QrcodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The request code 0 goes with the intent that receiveResult later returns to main.
        assertEquals(0, scan.requestCode);
        // Removes the plain copy of the scanner start, so main's next started activity is the
        // study screen.
        shadowOf(main).getNextStartedActivity();
        QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class, scan.intent).setup().get();
        assertEquals("扫一扫", ((TextView) scanner.findViewById(R.id.title_text)).getText().toString());
        ModuleScannerTest.surfaceReady(scanner, R.id.preview_view);
        return scanner;
    }

    /** The scanner's answer goes back to the home screen, which opens what it names. */
    Intent answer(QrcodeActivity scanner) {
        // The scanner finishes once it has set its result, possibly after a decode on another
        // thread.
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        // Robolectric does not route results between activities, so the scanner's result is
        // delivered to main directly.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void cameraFrameOpensTheStudy() throws Exception {
        QrcodeActivity scanner = openScanner();
        CameraManager camera = CameraManager.instance;
        shadowOf(camera.camera).invokePreviewCallback(QrImages.frame(STUDY_CODE, camera.previewSize.x, camera.previewSize.y));
        assertEquals(STUDY_CODE, answer(scanner).getStringExtra("qr_code"));
        Intent study = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyInfoActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("S1001", study.getStringExtra("study_key"));
        assertEquals("H001", study.getStringExtra("hospital_code"));
        assertEquals("2026-11-20 09:30:00", study.getStringExtra("study_time"));
    }

    @Test
    public void codeWithoutStudyKeysGivesTheMessage() throws Exception {
        QrcodeActivity scanner = openScanner();
        CameraManager camera = CameraManager.instance;
        // A code whose query has a hospitalCode but no studyKey or studyTime.
        shadowOf(camera.camera).invokePreviewCallback(QrImages.frame("http://127.0.0.1/share?hospitalCode=H001", camera.previewSize.x, camera.previewSize.y));
        answer(scanner);
        // Idles so the toast posted while handling the result is shown before it is read.
        idle();
        assertEquals("未查询到影像，请联系您做检查的医院，确认影像已上传", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }

    @Test
    public void galleryPictureOpensTheStudy() throws Exception {
        QrcodeActivity scanner = openScanner();
        File picture = QrImages.png(STUDY_CODE, new File(context().getCacheDir(), "study-qr.png"));
        // On this scanner the title's right-hand text opens the gallery.
        scanner.findViewById(R.id.title_tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file URI can be opened directly, so no content provider is needed here, unlike in
        // ModuleScannerTest.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(STUDY_CODE, answer(scanner).getStringExtra("qr_code"));
        assertEquals(StudyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
