/*
 * Opens the CT series through the series list twice. The first open must download slice 1 into the
 * image directory and record it in the local image table. The second open must reuse that cached
 * file untouched, and both opens must render with the window stored in the file. A second test
 * asks for a series the server does not know and checks that the server's message reaches the user
 * while nothing is loaded.
 */
package viewer;

import android.database.Cursor;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.annotation.AppConfig;
import app.annotation.DbManager;
import app.annotation.ServerConfig;
import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Open a series from the series list: downloaded, then read from the local cache; rendered with the file's window. */
public class OpenSeriesTest extends ViewerTestBase {

    @Test
    public void opensDownloadedThenCachedSeriesWithTheFilesWindow() {
        File first = new File(ServerConfig.imageDir + "H001/SE1/SE1_1.dcm");
        // Removing the cached copy forces the first open to fetch the slice from the server
        // instead of reading a file left by an earlier test.
        first.delete();
        openCtSeries();
        assertTrue("downloaded instance kept in the cache", first.exists());
        Cursor row = DbManager.getInstance(context()).query("image", null, "studyKey=? and seriesKey=? and instanceKey=?",
                new String[]{"S1001", "SE1", "SE1_1"});
        assertTrue(row.moveToFirst());
        assertEquals(2, row.getInt(row.getColumnIndex("state")));
        assertEquals(first.getPath(), row.getString(row.getColumnIndex("fileSavePath")));
        row.close();
        assertEquals(400f, AppConfig.fileWindowWidth, 0.01f);
        assertEquals(40f, AppConfig.fileWindowCenter, 0.01f);
        // body 40 HU is the window centre -> mid grey; air -1024 HU is black
        assertEquals(128, grey(32, 20), 2);
        assertEquals(0, grey(1, 1));
        assertTrue(text(R.id.photo_top_left).contains("P0001"));
        assertTrue(text(R.id.photo_top_left).contains("男"));
        assertTrue(text(R.id.photo_bottom_left).contains("1/16"));

        // An old timestamp marks the file; if the second open downloaded and rewrote it, the
        // modification time would change and the next assertion would fail.
        first.setLastModified(1000);
        openCtSeries();
        assertEquals("second open reads the cached file", 1000, first.lastModified());
        assertEquals(128, grey(32, 20), 2);
    }

    @Test
    public void unknownSeriesShowsTheServersMessage() {
        // No image will ever arrive for this series, so the waiting open would block until its
        // timeout.
        openWithoutWaiting("H001", "S1001", "NOSUCH", "2026/11/20/S1001/", "CT");
        waitFor(() -> "序列不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertTrue(activity.instanceList.isEmpty());
    }
}
