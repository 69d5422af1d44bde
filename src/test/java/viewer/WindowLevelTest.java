/*
 * Checks interactive windowing on the CT series. A one-finger drag widens and raises the window,
 * and presets from the dialog set fixed windows. The invert preset flips grey levels, and the
 * positive preset restores the file's window without inversion. A second test writes a DX file
 * without window tags and checks the window derived from its pixels. AppConfig holds both the
 * current window and the one read from the file.
 */
package viewer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.annotation.AppConfig;
import app.annotation.ServerConfig;
import app.dialog.PresetMenuDialog;
import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Window width / level by a one-finger drag, the presets, invert and back to the file's window. */
public class WindowLevelTest extends ViewerTestBase {

    /** Picks a row of the preset dialog as a tap would. */
    void preset(int index) {
        activity.findViewById(R.id.tool_preset).performClick();
        idle();
        // The dialog is taken as the latest one shown, so this must come after the button click
        // and the idle.
        PresetMenuDialog dialog = (PresetMenuDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.presetList;
        // The list is measured and laid out by hand because RecyclerView creates view holders only
        // during layout; without this, findViewHolderForAdapterPosition returns null.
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
        // These are raw view coordinates, not image pixels; each of the two moves goes 100 px left
        // and 50 px up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 150, 250, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 50, 200, 0));
        idle();
        assertTrue("width grew: " + AppConfig.currentWindowWidth, AppConfig.currentWindowWidth > 400);
        assertTrue("level grew: " + AppConfig.currentWindowCenter, AppConfig.currentWindowCenter > 40);
        // The body pixel at 40 HU now lies below the raised centre, so it is darker than mid grey.
        assertTrue(grey(32, 20) < 128);

        preset(6); // 正像: back to the file's own window
        assertEquals(400f, AppConfig.currentWindowWidth, 0.01f);
        assertEquals(40f, AppConfig.currentWindowCenter, 0.01f);
        assertEquals(128, grey(32, 20), 2);

        preset(7); // 反色
        // Inverted, air at -1024 HU turns white instead of black.
        waitFor(() -> grey(1, 1) == 255);
        preset(6); // 正像 again, same window: no longer inverted
        waitFor(() -> grey(1, 1) == 0);

        preset(4); // 肺窗 WW 1500 / WC -400
        assertEquals(1500f, AppConfig.currentWindowWidth, 0.01f);
        assertEquals(-400f, AppConfig.currentWindowCenter, 0.01f);
        // linear over [-1150, 350]: 40 HU -> 202, air -1024 HU -> 21
        assertEquals(202, grey(32, 20), 2);
        assertEquals(21, grey(1, 1), 2);
    }

    @Test
    public void fileWithoutWindowIsShownWithItsPixelRange() {
        // 4x4, stored 0, 100, ..., 1500 and no window tags: default window over 100..1500 (WW 1400, WC 800)
        byte[] pixels = new byte[32];
        for (int i = 0; i < 16; i++) {
            // Stored values are 16-bit little endian and pixel i holds 100 * i, so row 2, column 0
            // (index 8) holds 800 and the last pixel holds 1500.
            pixels[2 * i] = (byte) (100 * i);
            pixels[2 * i + 1] = (byte) ((100 * i) >> 8);
        }
        new TestDicom().str(0x0008, 0x0060, "CS", "DX").us(0x0028, 0x0002, 1).str(0x0028, 0x0004, "CS", "MONOCHROME2")
                .us(0x0028, 0x0010, 4).us(0x0028, 0x0011, 4).us(0x0028, 0x0100, 16).us(0x0028, 0x0101, 16)
                .us(0x0028, 0x0102, 15).us(0x0028, 0x0103, 0).el(0x7FE0, 0x0010, "OW", pixels)
                .writeTo(ServerConfig.imageDir + "H002/SE4/SE4_1.dcm");
        open("H002", "S2001", "SE4", "2026/12/05/S2001/", "DX");
        // The derived centre of 800 matches the stored 800, which therefore shows mid grey, while
        // 1500 at the top edge is white.
        assertEquals(1400f, AppConfig.fileWindowWidth, 0.01f);
        assertEquals(800f, AppConfig.fileWindowCenter, 0.01f);
        assertEquals(128, grey(0, 2), 1);   // stored 800
        assertEquals(255, grey(3, 3));      // stored 1500
    }
}
