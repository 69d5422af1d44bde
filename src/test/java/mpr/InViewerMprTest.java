package mpr;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.annotation.AppConfig;
import app.dialog.MipPopup;
import app.dialog.ModePopup;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.MipActivity;
import cn.galnefen.jdproject.activity.MprActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coronal and sagittal reformats inside the viewer (ModePopup), and the way to MIP (MipPopup). */
public class InViewerMprTest extends MprTestBase {

    /** The viewer as the series list opens it, on a series already downloaded. */
    public static ImageActivity openViewer() {
        // Signs in and downloads the series files before the viewer is built.
        signIn();
        downloadSeries();
        // no volume left from another screen: the viewer loads its own series
        com.hxsmart.zbh.singlelib.MainActivity.volume = null;
        AppConfig.modality = "CT";
        Intent intent = new Intent(context(), ImageActivity.class).putExtra("hospital_key", "H001")
                .putExtra("study_key", "S1001").putExtra("series_key", "SE1")
                .putExtra("object_key", "2026/11/20/S1001/jd/SE1_1.dcm").putExtra("study_time", "2026-11-20 09:30:00")
                .putExtra("modality", "CT");
        // visible attaches the viewer's views to a window before the test opens popups on it.
        ImageActivity ia = Robolectric.buildActivity(ImageActivity.class, intent).setup().visible().get();
        // dcmData is set once the series has loaded, and the popups rely on it.
        waitFor(() -> ia.dcmData != null);
        return ia;
    }

    @Test
    public void coronalAndSagittalReformatOfTheSeries() {
        ImageActivity ia = openViewer();
        ModePopup popup = new ModePopup(ia, ia);
        popup.getContentView().findViewById(R.id.type_0).performClick();
        waitFor(() -> ia.mprRenderer.pixelData != null);
        // coronal plane at the middle row: 64 columns x 16 slices, through the sphere
        assertEquals(0, ia.viewMode);
        // The seek bar moves the plane across the 64-pixel axis, so it has positions 0 to 63.
        assertEquals(63, ia.seekBar.getMax());
        assertEquals(64, ia.mprRenderer.width);
        assertEquals(SLICES, ia.mprRenderer.height);
        assertEquals(1724, max16(ia.mprRenderer.pixelData));

        // Clearing pixelData lets the wait below see only the frame this choice renders.
        ia.mprRenderer.pixelData = null;
        new ModePopup(ia, ia).getContentView().findViewById(R.id.type_1).performClick();
        waitFor(() -> ia.mprRenderer.pixelData != null);
        assertEquals(1, ia.viewMode);
        assertEquals(64, ia.mprRenderer.width);
        assertEquals(SLICES, ia.mprRenderer.height);

        // a sagittal plane at the image edge misses the sphere and the body
        ia.mprRenderer.pixelData = null;
        // Moving the seek bar to 0 re-renders the plane at the image edge.
        ia.seekBar.setProgress(0);
        waitFor(() -> ia.mprRenderer.pixelData != null);
        assertEquals(0, max16(ia.mprRenderer.pixelData));

        new ModePopup(ia, ia).getContentView().findViewById(R.id.type_2).performClick();
        // Entry 2 only switches the view mode and starts no screen.
        assertEquals(2, ia.viewMode);

        // the fourth entry opens the three-pane screen on the same files
        new ModePopup(ia, ia).getContentView().findViewById(R.id.type_3).performClick();
        Intent next = shadowOf(ia).getNextStartedActivity();
        assertEquals(MprActivity.class.getName(), next.getComponent().getClassName());
        // filePath ends with the hospital and series directory, and fileList joins file names
        // without extension with ";" in slice order.
        assertTrue(next.getStringExtra("filePath").endsWith("/H001/SE1/"));
        assertTrue(next.getStringExtra("fileList").startsWith("SE1_1;SE1_2;"));
    }

    @Test
    public void mipMenuOpensMipOfTheChosenOrientation() {
        ImageActivity ia = openViewer();
        new MipPopup(ia, ia).getContentView().findViewById(R.id.type_2).performClick();
        Intent next = shadowOf(ia).getNextStartedActivity();
        assertEquals(MipActivity.class.getName(), next.getComponent().getClassName());
        // The mode extra is the index of the chosen menu entry.
        assertEquals(2, next.getIntExtra("mode", -1));
        MipActivity mip = Robolectric.buildActivity(MipActivity.class, next).setup().get();
        // The MIP is computed off the main thread, so the test waits until renderer data is set.
        waitFor(() -> mip.renderer.data != null);
        // axial MIP: 64 x 64, the sphere seen from above
        assertEquals(64, mip.renderer.width);
        assertEquals(64, mip.renderer.height);
        assertEquals(1724, max16(mip.renderer.data));
    }
}
