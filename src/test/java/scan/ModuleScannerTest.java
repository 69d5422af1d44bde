/*
 * Tests the qrcode module's MipcaActivityCapture through both of its inputs: NV21 preview frames
 * pushed into the shadow camera, and a picture returned from an ACTION_PICK request. A fake
 * preview surface has to be created first, because the capture handler exists only after that. A
 * decoded code makes the scanner start ResultActivity, which the test builds from the captured
 * intent to read the shown text. GalleryProvider stands in for the media store so that a content
 * URI resolves to a real PNG file.
 */
package scan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.camera.CameraManager;
import cn.galnefen.qrcode.R;
import cn.galnefen.qrcode.provider.activity.MipcaActivityCapture;
import cn.galnefen.qrcode.provider.activity.ResultActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The qrcode module's scanner (camera frames, or a picture from the gallery) → its result screen. */
public class ModuleScannerTest extends AppTest {

    /**
     * ShadowMediaPlayer needs media info for a data source before it can be used. This gives every
     * source a 150 ms duration and no preparation delay.
     */
    @Before
    public void deviceSound() {
        // the device's media player knows the beep sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /**
     * A SurfaceView under Robolectric never creates its surface, so each registered callback is
     * told directly. The tests then expect captureHandler to be set.
     */
    static void surfaceReady(Activity activity, int id) {
        SurfaceView view = activity.findViewById(id);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** The device's gallery: one picture, its file in the _data column. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * A static field, because Robolectric builds the provider instance. The test sets the path
         * before registering the provider and delivering the pick result.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its URI or projection, returns a single row holding the path
            // in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not stored: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static String resultScreenText(Intent intent) {
        // The intent carries the decoded text, and ResultActivity shows it in R.id.result after
        // setup.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        return ((TextView) result.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void cameraFrameOpensTheResultScreen() throws Exception {
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        assertEquals("当前解码语言：C++(Zxing,Zbar)", capture.languageButton.getText().toString());
        // The beep player is created during setup, before any surface exists.
        assertNotNull(capture.mediaPlayer);
        surfaceReady(capture, R.id.preview_view);
        assertNotNull(capture.captureHandler);
        CameraManager camera = CameraManager.instance;
        // a frame without a code: the scanner asks for the next frame
        shadowOf(camera.camera).invokePreviewCallback(QrImages.frame(null, camera.previewSize.x, camera.previewSize.y));
        // The first frame has no code. The wait ends when the handler is back in PREVIEW with no
        // decode_failed message still queued, meaning the failure was handled and a new frame
        // requested.
        waitFor(() -> capture.captureHandler.state == app.scan.capture.CaptureHandler.State.PREVIEW
                && !capture.captureHandler.hasMessages(R.id.decode_failed));
        Thread.sleep(200);
        shadowOf(camera.camera).invokePreviewCallback(QrImages.frame("影像云 F2", camera.previewSize.x, camera.previewSize.y));
        // peek leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("影像云 F2", resultScreenText(next));
    }

    @Test
    public void pictureFromTheGalleryOpensTheResultScreen() throws Exception {
        File picture = QrImages.png("http://127.0.0.1/qr?from=file", new File(context().getCacheDir(), "qr.png"));
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        surfaceReady(capture, R.id.preview_view);
        capture.findViewById(R.id.decode_file).performClick();
        // The pick request appears in both the for-result list and the plain started list. The
        // next line reads the plain copy.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(capture).getNextStartedActivity().getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        GalleryProvider.path = picture.getPath();
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        // Hands the scanner the same result the gallery would: RESULT_OK with the picture's URI as
        // data.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1/qr?from=file", resultScreenText(shadowOf(capture).getNextStartedActivity()));
    }
}
