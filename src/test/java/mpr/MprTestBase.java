/*
 * Gives MPR and MIP tests a volume on disk and helpers to inspect it. downloadSeries copies the 16
 * slices from the stub server into the app's image folder, and header parses one slice with the
 * app's own loader. max16 scans a reformat buffer, and drag replays a finger drag on a view, then
 * idles the main looper so the view's reactions have run before anything is asserted.
 */
package mpr;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import app.annotation.MprDcmDataUtil;
import app.annotation.ServerConfig;
import cn.galnefen.jdproject.entity.DcmData;
import stubserver.StubServer;
import testsupport.AppTest;

/** MPR / MIP tests: the 16 slices of S1001 / SE1 (CT 64x64, a bright sphere in a body ellipse) kept where the app keeps downloads. */
public abstract class MprTestBase extends AppTest {
    public static final int SLICES = 16;

    /** Fetches the series from the server into imageDir/H001/SE1/ as the download does; returns the folder. */
    public static String downloadSeries() {
        String dir = ServerConfig.imageDir + "H001/SE1/";
        try {
            new File(dir).mkdirs();
            for (int i = 1; i <= SLICES; i++) {
                File f = new File(dir + "SE1_" + i + ".dcm");
                // Files already present are kept, so repeated calls in one run download nothing.
                if (!f.exists()) {
                    // The object key holds slashes and goes into a query parameter, so it is
                    // URL-encoded.
                    String key = URLEncoder.encode("2026/11/20/S1001/jd/SE1_" + i + ".dcm", "UTF-8");
                    try (InputStream in = new URL(server.baseUrl + "/object/H001?objectKey=" + key).openStream()) {
                        Files.write(f.toPath(), StubServer.readAll(in));
                    }
                }
            }
        } catch (Exception e) {
            // Any IO or encoding failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return dir;
    }

    /** The header of one slice, parsed by the app's own MPR loader. */
    public static DcmData header(String path) {
        MprDcmDataUtil loader = new MprDcmDataUtil();
        MprDcmDataUtil.parseFile(loader, path);
        return loader.dcmData;
    }

    /** Largest 16-bit sample of a reformat. */
    public static int max16(byte[] data) {
        int max = Integer.MIN_VALUE;
        // Samples are little-endian pairs with the low byte first: bytes 0x34, 0x12 give 0x1234 =
        // 4660. A trailing odd byte is ignored, and an empty buffer returns Integer.MIN_VALUE.
        for (int i = 0; i + 1 < data.length; i += 2) {
            max = Math.max(max, (data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8);
        }
        return max;
    }

    public static void drag(View v, float x0, float y0, float x1, float y1) {
        drag(v, x0, y0, x1, y1, 4);
    }

    /** A one-finger drag on a view, in steps. */
    public static void drag(View v, float x0, float y0, float x1, float y1, int steps) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Each move lands at the fraction i/steps along the line, with events 20 ms apart. One
        // step from x 20 to 60 sends a single move at 60; six steps from 80 to 20 send moves at
        // 70, 60, … 20.
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        // The up event repeats the end point, so it reports no further movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
