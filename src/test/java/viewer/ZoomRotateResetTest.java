/*
 * Exercises the image view's gestures on the CT series. A two-finger spread zooms, and the scale
 * ruler follows the zoom. The rotate tool turns the view 90 degrees and moves the orientation
 * labels with it. The reset entry in the tools popup restores both rotation and zoom. A second
 * test makes a slow two-finger drag and checks that the pan reaches the view's supplementary
 * matrix.
 */
package viewer;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.annotation.AppConfig;
import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pinch zoom with the scale ruler, rotation with its orientation labels, and reset from the tools popup. */
public class ZoomRotateResetTest extends ViewerTestBase {

    /**
     * Builds a multi-pointer MotionEvent with pointer ids 0..n-1 in the order the x, y pairs are
     * given; the down time and event time are both t, and pressure and size are 1.
     */
    static MotionEvent event(long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spread apart around the view centre. */
    void pinchOut(View v) {
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - 40, cy));
        // The action carries pointer index 1, so the second finger joins at cx + 40 while the
        // first stays down.
        v.dispatchTouchEvent(event(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy));
        // Each step widens the gap by 20 px, from 80 to 240 after 8 steps, three times the
        // starting span.
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(event(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, cx - 40 - 10 * i, cy, cx + 40 + 10 * i, cy));
        }
        // Finger 1 is lifted first and finger 0 last, so the gesture ends with a pointer-up
        // followed by the final up.
        v.dispatchTouchEvent(event(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 120, cy, cx + 120, cy));
        v.dispatchTouchEvent(event(t + 210, MotionEvent.ACTION_UP, cx - 120, cy));
        idle();
    }

    @Test
    public void zoomRulerRotateAndReset() {
        openCtSeries();
        pinchOut(activity.dcmImageView);
        float zoom = activity.dcmImageView.getScaleValue();
        assertTrue("zoomed in: " + zoom, zoom > 1.2f);
        draw();
        // ruler: screen px per mm / 10 = zoom * (screen width / 64 px) / 2 mm / 10
        float fit = activity.dcmImageView.bitmap.getWidth() / 64f;
        assertEquals(zoom * fit / 2f / 10f, activity.scaleRatioView.scaleRatio, 0.01f);

        assertEquals("L", text(R.id.right_tv));
        assertEquals("P", text(R.id.bottom_tv));
        // After a 90-degree rotation the label that was on the right moves to the bottom and the
        // bottom one to the left, a clockwise turn.
        activity.findViewById(R.id.tool_rotate).performClick();
        assertEquals(90f, activity.dcmImageView.getRotation(), 0.01f);
        assertEquals("L", text(R.id.bottom_tv));
        assertEquals("P", text(R.id.left_tv));

        activity.findViewById(R.id.action_bt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first entry of the tools popup is the reset.
        popup.getContentView().findViewById(R.id.type_0).performClick(); // 重置
        idle();
        assertEquals(0f, AppConfig.rotation, 0.01f);
        assertEquals(0f, activity.dcmImageView.getRotation(), 0.01f);
        assertEquals(1f, activity.dcmImageView.getScaleValue(), 0.01f);
    }

    @Test
    public void slowTwoFingerPanMovesTheImage() {
        openCtSeries();
        View v = activity.dcmImageView;
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - 40, cy));
        v.dispatchTouchEvent(event(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy));
        // Across 20 moves the fingers travel 60 px in all, which is the translation the matrix
        // must show, so small moves must still add up.
        for (int i = 1; i <= 20; i++) { // 3 px a move, each below the touch slop
            v.dispatchTouchEvent(event(t + 10 + 16 * i, MotionEvent.ACTION_MOVE, cx - 40 + 3 * i, cy, cx + 40 + 3 * i, cy));
        }
        v.dispatchTouchEvent(event(t + 400, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx + 20, cy, cx + 100, cy));
        v.dispatchTouchEvent(event(t + 410, MotionEvent.ACTION_UP, cx + 20, cy));
        idle();
        float[] m = new float[9];
        // Only the x translation of the supplementary matrix is checked, within 1 px of the 60 px
        // moved.
        activity.dcmImageView.getSuppMatrix().getValues(m);
        assertEquals(60f, m[Matrix.MTRANS_X], 1f);
    }
}
