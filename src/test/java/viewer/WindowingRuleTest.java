/*
 * Calls the native windowing and region-statistics routines directly with small hand-built
 * buffers. This checks the grey levels and statistics that the viewer tests rely on, without an
 * activity. Results are compared with a linear mapping of the window from centre - width/2 to
 * centre + width/2 onto 0..255.
 */
package viewer;

import org.junit.Test;

import cn.galnefen.calculatelib.NativeCalculate;
import cn.galnefen.jdlib.NativeAll;
import testsupport.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules under the window and measurement tests: decodelib's windowing to ARGB and NativeCalculate's region statistics. */
public class WindowingRuleTest extends AppTest {

    /**
     * Packs ints as 16-bit little endian; negative values keep their two's-complement low bits, so
     * -2000 gives 0x30, 0xF8.
     */
    static byte[] le16(int... values) {
        byte[] b = new byte[2 * values.length];
        for (int i = 0; i < values.length; i++) {
            b[2 * i] = (byte) values[i];
            b[2 * i + 1] = (byte) (values[i] >> 8);
        }
        return b;
    }

    /**
     * Also asserts that each output pixel is fully opaque.
     */
    static int grey(int argb) {
        assertEquals(0xFF000000, argb & 0xFF000000);
        return argb & 0xFF;
    }

    @Test
    public void windowingMapsHuIntoGreyLevels() {
        // CT: stored 1064 / 1104 / 0 with intercept -1024 -> 40 / 80 / -1024 HU
        byte[] src = le16(1064, 1104, 0);
        int[] out = new int[3];
        // Window 400 / 40 spans -160..240 HU. 40 HU gives 200 / 400 * 255 ≈ 128, 80 HU gives 240 /
        // 400 * 255 ≈ 153, and -1024 HU is clipped to 0. A return of 0 is the only result code
        // checked.
        assertEquals(0, NativeAll.decode(src, out, 400, 40, 1f, -1024f, false, 16, 11, 0, 3));
        assertEquals(128, grey(out[0]), 1);
        assertEquals(153, grey(out[1]), 1);
        assertEquals(0, grey(out[2]));
        // A width of 80 spans 0..80, so 80 HU reaches the top edge and gives 255.
        NativeAll.decode(src, out, 80, 40, 1f, -1024f, false, 16, 11, 0, 3);
        assertEquals(255, grey(out[1]));
        // invert, and slope 0 read as 1
        NativeAll.decode(src, out, 400, 40, 0f, -1024f, true, 16, 11, 0, 3);
        assertEquals(127, grey(out[0]), 1);
        assertEquals(255, grey(out[2]));
        // signed 16-bit padding -2000 stays black; 8-bit samples are one byte each
        NativeAll.decode(le16(-2000 & 0xFFFF), out, 400, 40, 1f, 0f, false, 16, 15, 1, 1);
        assertEquals(0, grey(out[0]));
        // Window 256 / 128 spans 0..256, so 200 maps to about 199 and 100 to about 100, within the
        // tolerance of 1.
        NativeAll.decode(new byte[]{(byte) 200, 100}, out, 256, 128, 1f, 0f, false, 8, 7, 0, 2);
        assertEquals(200, grey(out[0]), 1);
        assertEquals(100, grey(out[1]), 1);
    }

    @Test
    public void regionStatisticsAreMeanMaxMin() {
        // 4x4 image, stored values 0..15, intercept -1024
        int[] v = new int[16];
        // With intercept -1024 each pixel's value equals its index, 0..15.
        for (int i = 0; i < 16; i++) v[i] = 1024 + i;
        byte[] px = le16(v);
        // rectangle 2x2 at (1,1): values 5, 6, 9, 10
        assertArrayEquals(new float[]{7.5f, 10f, 5f},
                NativeCalculate.calculateRectangle(px, 2, 2, 1, 1, 4, 1, -1024, 12, 0, Integer.MIN_VALUE, Integer.MAX_VALUE), 0.001f);
        // the ellipse inscribed in the whole 4x4 box leaves out the four corners (0, 3, 12, 15)
        float[] oval = NativeCalculate.calculateOvalCircle(px, 4, 4, 0, 0, 4, 1, -1024, 12, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // The 12 pixels left after the corners sum to 120 - 30 = 90, a mean of 7.5, with maximum
        // 14 and minimum 1.
        assertEquals(7.5f, oval[0], 0.001f);
        assertEquals(14f, oval[1], 0.001f);
        assertEquals(1f, oval[2], 0.001f);
        // a box outside the image counts no pixel
        assertEquals(Integer.MIN_VALUE, NativeCalculate.calculateRectangle(px, 2, 2, 8, 8, 4, 1, 0, 12, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE)[0], 0f);
    }
}
