/*
 * Drives MipActivity the way a viewer screen does. A bare Activity calls MipActivity.start, the
 * intent it fires is captured, and the MIP screen is built from it. Each test then waits for the
 * renderer's buffer and the size label, drags the angle dials or the image, and checks the
 * projection buffer, the angle and window label, and the dials' degrees. Projections are computed
 * off the main thread, so results are awaited by polling or by draining the renderer's executor.
 */
package mpr;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import cn.galnefen.jdproject.activity.MipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MIP with rotation. */
public class MipRotationTest extends MprTestBase {

    @Test
    public void coronalMipShowsBrightestVoxelAndDialsRotateIt() {
        String dir = downloadSeries();
        // Files are numbered from 1, so with 16 slices this picks SE1_9.
        String middle = dir + "SE1_" + (SLICES / 2 + 1) + ".dcm";
        // what MipPopup does for 冠状位MIP: the file's window, centre row / column, the middle file
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        MipActivity.start(viewer, 0, header(middle), 400, 40, 32, 32, middle);
        // start only fires an intent from the caller, and Robolectric records it instead of
        // launching it, so the test builds the activity from that intent.
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        MipActivity mip = Robolectric.buildActivity(MipActivity.class, intent).setup().visible().get();
        // The buffer and the label are filled separately, so the wait covers both before either is
        // asserted.
        waitFor(() -> mip.renderer.data != null && mip.mipRightText.getText().length() > 0);
        // projection along the rows: 64 columns x 16 slices, brightest voxel = the sphere (700 HU)
        assertEquals(1724, max16(mip.renderer.data));
        assertEquals("宽:64\n高:16\n缩放:1", mip.mipRightText.getText().toString());
        assertTrue(mip.mipLeftText.getText().toString().startsWith("WL:40.0\nWW:400.0"));
        // initDegree is the dial's drawn start. degree, checked below, counts only the drag: 40 px
        // right gives 20 even though the sagittal dial starts at 90.
        assertEquals(90, mip.sagittalView.initDegree);
        assertEquals(0, mip.axialView.initDegree);

        // drag the sagittal dial 40 px to the right: the view turns 20 degrees about x
        drag(mip.sagittalView, 20, 50, 60, 50, 1);
        waitFor(() -> mip.sagittalView.degree == 20);
        assertTrue(mip.mipLeftText.getText().toString().endsWith("X:20 Y:0"));
        // The width stays 64 columns because the turn is about x. The height grows past 16 because
        // the tilted volume spans more rows, and the maximum is unchanged because the sphere is
        // still inside the projection.
        assertEquals(64, mip.renderer.width);
        assertTrue(mip.renderer.height > SLICES);
        assertEquals(1724, max16(mip.renderer.data));
    }

    @Test
    public void angleLabelShowsTheAnglesOfTheLastProjection() throws Exception {
        String dir = downloadSeries();
        String middle = dir + "SE1_" + (SLICES / 2 + 1) + ".dcm";
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        MipActivity.start(viewer, 0, header(middle), 400, 40, 32, 32, middle);
        MipActivity mip = Robolectric.buildActivity(MipActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> mip.renderer.data != null && mip.mipRightText.getText().length() > 0);
        // 60 px left on the sagittal dial, 100 px right on the axial one, each in several moves
        drag(mip.sagittalView, 80, 50, 20, 50, 6);
        drag(mip.axialView, 20, 50, 120, 50, 10);
        // Shutting the executor down and awaiting it lets every projection queued by the 16 moves
        // finish, so the label reflects the last one and not whichever finished first. idle then
        // runs the UI updates they posted.
        mip.renderer.executor.shutdown();
        assertTrue(mip.renderer.executor.awaitTermination(60, TimeUnit.SECONDS));
        idle();
        assertTrue(mip.mipLeftText.getText().toString(), mip.mipLeftText.getText().toString().endsWith("X:-30 Y:50"));
        // Angles add up over the moves at 2 px per degree: 60 px left gives -30 and 100 px right
        // gives 50.
        assertEquals(-30, mip.sagittalView.degree);
        assertEquals(50, mip.axialView.degree);
        // a window drag on the image rewrites the label: the angles stay as they were
        drag(mip.mipView, 20, 50, 40, 50, 1);
        // A drag 20 px right lowers the width from 400 to 398, so on the image 10 px make one unit
        // of window width.
        waitFor(() -> mip.mipLeftText.getText().toString().startsWith("WL:40.0\nWW:398.0"));
        assertTrue(mip.mipLeftText.getText().toString(), mip.mipLeftText.getText().toString().endsWith("X:-30 Y:50"));
    }
}
