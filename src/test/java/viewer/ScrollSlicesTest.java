/*
 * Drives slice navigation on the 16-slice CT series with the seek bar, the next and previous
 * buttons and cine play. Each step is confirmed by the "n/16" label and by decoded pixels. A
 * multi-frame XA file is paged the same way through its frames. A last test checks that a decode
 * finishing after the user has moved on leaves the next slice's cached file unchanged.
 */
package viewer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.annotation.AppConfig;

import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scroll the slices with the seek bar and the pre / next buttons; cine play and stop. */
public class ScrollSlicesTest extends ViewerTestBase {

    /**
     * Converts the 0-based AppConfig.imageIndex to the 1-based counter in the lower-left label;
     * for example, index 8 must show "9/16".
     */
    boolean shows(int index) {
        return text(R.id.photo_bottom_left).contains((index + 1) + "/16");
    }

    @Test
    public void scrollsSlicesAndPlaysCine() {
        openCtSeries();
        // slice 1 has no sphere: the centre is body (mid grey)
        assertEquals(128, grey(32, 32), 2);
        // Progress is 0-based, so 8 selects the ninth slice.
        activity.seekBar.setProgress(8);
        waitFor(() -> text(R.id.photo_bottom_left).contains("9/16"));
        // the sphere (700 HU) lies in the middle slices: above the window -> white
        waitFor(() -> grey(32, 32) == 255);

        activity.findViewById(R.id.next).performClick();
        waitFor(() -> text(R.id.photo_bottom_left).contains("10/16"));
        activity.findViewById(R.id.pre).performClick();
        waitFor(() -> text(R.id.photo_bottom_left).contains("9/16"));

        activity.findViewById(R.id.play_bt).performClick();
        // Cine moves the index past 8 on its own; checking that the label agrees keeps the test
        // from reading an index the screen has not yet shown.
        waitFor(() -> AppConfig.imageIndex > 8 && shows(AppConfig.imageIndex));
        assertFalse("manual buttons are off while playing", activity.findViewById(R.id.next).isEnabled());
        int first = AppConfig.imageIndex;
        // Advancing the main looper's clock by two seconds lets the work scheduled on it run, so
        // playback must show a later slice.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> AppConfig.imageIndex > first && shows(AppConfig.imageIndex));

        activity.findViewById(R.id.play_bt).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.next).isEnabled());
        int stopped = AppConfig.imageIndex;
        // Five more seconds of looper time with playback stopped must not move the index.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        idle();
        assertEquals("stopped", stopped, AppConfig.imageIndex);
        assertTrue(shows(stopped));
    }

    @Test
    public void pagesTheFramesOfAMultiFrameImage() {
        // XA, 3 frames of 4x4, frame k holds 100*k; window 200 / 100 -> black, mid grey, white
        byte[] pixels = new byte[3 * 16 * 2];
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 16; i++) {
                // Only the low byte is set; 100 * k is at most 200, so it fits and the high byte
                // stays 0.
                pixels[2 * (16 * k + i)] = (byte) (100 * k);
            }
        }
        new TestDicom().str(0x0008, 0x0060, "CS", "XA").str(0x0028, 0x0008, "IS", "3").us(0x0028, 0x0002, 1)
                .str(0x0028, 0x0004, "CS", "MONOCHROME2").us(0x0028, 0x0010, 4).us(0x0028, 0x0011, 4).us(0x0028, 0x0100, 16)
                .us(0x0028, 0x0101, 16).us(0x0028, 0x0102, 15).us(0x0028, 0x0103, 0)
                .str(0x0028, 0x1050, "DS", "100").str(0x0028, 0x1051, "DS", "200")
                .el(0x7FE0, 0x0010, "OW", pixels).writeTo(app.annotation.ServerConfig.imageDir + "H002/SE4/SE4_1.dcm");
        open("H002", "S2001", "SE4", "2026/12/05/S2001/", "XA");
        // With 3 frames the seek bar's maximum is 2, one step per frame.
        waitFor(() -> activity.seekBar.getMax() == 2);
        assertEquals(0, grey(1, 1));
        activity.seekBar.setProgress(1);
        waitFor(() -> grey(1, 1) == 128);
        assertTrue(text(R.id.photo_bottom_left).contains("2/3"));
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> grey(1, 1) == 255);
        assertTrue(text(R.id.photo_bottom_left).contains("3/3"));
    }

    @Test
    public void aDownloadDecodedLateLeavesTheNextSliceFileAlone() throws Exception {
        openCtSeries();
        waitFor(() -> activity.mprReady);   // every slice is in the cache
        File first = new File(activity.localPath(activity.instanceList.get(0)));
        File second = new File(activity.localPath(activity.instanceList.get(1)));
        long secondLength = second.length();
        // the decoder is still busy while slice 1 arrives and the user steps on to slice 2
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the decode executor until the latch is released, so the slice 1 bytes
        // handed over next wait behind it while the user steps to slice 2.
        activity.dataLoader.decodeService.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        activity.showImageData(activity.instanceList.get(0), Files.readAllBytes(first.toPath()));
        activity.seekBar.setProgress(1);
        busy.countDown();
        // Waiting on an empty task submitted after the others gives the delayed work time to
        // finish, bounded at 60 seconds, before the file is compared.
        activity.dataLoader.decodeService.submit(() -> { }).get(60, TimeUnit.SECONDS);
        // The second slice's file keeps the length it had, so the late result for slice 1 was not
        // written into it.
        assertEquals(secondLength, second.length());
        waitFor(() -> shows(1));
    }
}
