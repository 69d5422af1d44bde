/*
 * Gives each viewer test an ImageActivity started the way the app starts it: the series list
 * adapter builds the intent, and Robolectric creates the activity from it. Each test is signed in
 * with external storage mounted before it runs, and the viewer is torn down afterwards. Helpers
 * map image pixels to screen points for touches and read decoded ARGB values straight from the
 * decoder, so tests can check both interaction and rendering.
 */
package viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import app.consultation.adapter.SeriesListAdapter;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.response.StudyInfoDataBean;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Viewer tests: ImageActivity opened with the extras the series list gives it, against the server's DICOM files. */
public abstract class ViewerTestBase extends AppTest {
    public ImageActivity activity;
    public ActivityController<ImageActivity> controller;

    /**
     * Pauses, stops and destroys the viewer so its lifecycle ends before the next test; clearing
     * the controller makes a repeated call do nothing.
     */
    @After
    public void closeViewer() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Before
    public void signedIn() {
        // External storage is reported as mounted before signIn runs, so it is already in place
        // for everything that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
    }

    /** Opens a series from the study's series list (SeriesListAdapter.openImageActivity) and waits for the first image. */
    public ImageActivity open(String hospital, String study, String series, String archivePath, String modality) {
        openWithoutWaiting(hospital, study, series, archivePath, modality);
        // An SR opens in the web view and never sets a bitmap, so either sign counts as loaded.
        waitFor(() -> activity.dcmImageView.bitmap != null || activity.reportWebView.getVisibility() == View.VISIBLE);
        return activity;
    }

    public void openWithoutWaiting(String hospital, String study, String series, String archivePath, String modality) {
        // A plain activity serves as the launching screen; its shadow records the intent that the
        // adapter starts.
        Activity studyScreen = Robolectric.buildActivity(Activity.class).setup().get();
        StudyInfoDataBean.SeriesBean bean = new StudyInfoDataBean.SeriesBean();
        bean.hospitalCode = hospital;
        bean.studyKey = study;
        bean.seriesKey = series;
        bean.studyTime = "2026-11-20 09:30:00";
        bean.modality = modality;
        new SeriesListAdapter(Collections.singletonList(bean), archivePath, studyScreen).openImageActivity(bean);
        Intent intent = shadowOf(studyScreen).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // A test may open twice, so the earlier viewer is destroyed before the new one is built
        // and only one stays alive.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        activity = controller.get();
    }

    public ImageActivity openCtSeries() {
        return open("H001", "S1001", "SE1", "2026/11/20/S1001/", "CT");
    }

    public String text(int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    /** Screen point of an image pixel (the bitmap is fitted to the view, then the view's matrix applies). */
    public float[] screenOf(float px, float py) {
        // Gives the scale from image pixels to bitmap pixels; for example, a 64-pixel-wide image
        // in a 512-pixel bitmap gives 8, so pixel 10 becomes 80 before the view matrix applies.
        float s = activity.dcmImageView.bitmap.getWidth() / (float) activity.dcmData.getWidth();
        float[] p = {px * s, py * s};
        // The points are mapped through a copy so that the view's own matrix is left unchanged.
        Matrix m = new Matrix(activity.dcmImageView.getImageMatrix());
        m.mapPoints(p);
        return p;
    }

    /** Touches on the image at image pixels: down at the first, moves through the others, up at the last. */
    public void touch(float... pixels) {
        View v = activity.dcmImageView;
        long t = SystemClock.uptimeMillis();
        // Pixels come as x, y pairs; event times advance 40 ms per point and the up event follows
        // the last point by 10 ms, so a single pair gives a tap of down and up.
        for (int i = 0; i < pixels.length; i += 2) {
            float[] p = screenOf(pixels[i], pixels[i + 1]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, p[0], p[1], 0));
            if (i + 2 >= pixels.length) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i + 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
            }
        }
        idle();
    }

    /** Draws the image view once, as the screen does; measurements are taken while drawing. */
    public void draw() {
        View v = activity.dcmImageView;
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero size, which a view
        // that has not been laid out would give.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** ARGB of an image pixel as decoded for the screen (before the bitmap is fitted to the view). */
    public int argb(int px, int py) {
        // The decoder's pixel array is row-major in image pixels, so (px, py) sits at py * width +
        // px whatever the zoom or rotation.
        return activity.dataLoader.manualDicomDecoder.pixels[py * activity.dcmData.getWidth() + px];
    }

    /** Grey level (0-255) shown at an image pixel. */
    public int grey(int px, int py) {
        // Takes the lowest (blue) byte of the ARGB value.
        return argb(px, py) & 0xFF;
    }
}
