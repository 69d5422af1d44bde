package viewer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.annotation.AppConfig;
import app.dialog.PresetMenuDialog;
import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C3: window width / level by a one-finger drag, the presets, invert and back to the file's window. */
public class WindowLevelTest extends ViewerTestBase {

    /** Picks a row of the preset dialog as a tap would. */
    void preset(int index) {
        activity.findViewById(R.id.tool_preset).performClick();
        idle();
        PresetMenuDialog dialog = (PresetMenuDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.presetList;
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    @Test
    public void dragPresetsInvertAndPositive() {
        openCtSeries();
        // a drag of 200 px to the left and 100 px up: WW +20, WC +10 (a tenth while WW <= 2000)
        View v = activity.dcmImageView;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 150, 250, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 50, 200, 0));
        idle();
        assertTrue("width grew: " + AppConfig.scaleX, AppConfig.scaleX > 400);
        assertTrue("level grew: " + AppConfig.offsetX, AppConfig.offsetX > 40);
        assertTrue(grey(32, 20) < 128);

        preset(6); // 正像: back to the file's own window
        assertEquals(400f, AppConfig.scaleX, 0.01f);
        assertEquals(40f, AppConfig.offsetX, 0.01f);
        assertEquals(128, grey(32, 20), 2);

        preset(7); // 反色
        waitFor(() -> grey(1, 1) == 255);
        preset(6); // 正像 again, same window: no longer inverted
        waitFor(() -> grey(1, 1) == 0);

        preset(4); // 肺窗 WW 1500 / WC -400
        assertEquals(1500f, AppConfig.scaleX, 0.01f);
        assertEquals(-400f, AppConfig.offsetX, 0.01f);
        // linear over [-1150, 350]: 40 HU -> 202, air -1024 HU -> 21
        assertEquals(202, grey(32, 20), 2);
        assertEquals(21, grey(1, 1), 2);
    }
}
