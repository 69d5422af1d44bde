package download;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import app.annotation.DbManager;
import app.annotation.ServerConfig;
import app.database.DcmDatabaseHelper;
import app.home.ImageFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import cn.galnefen.jdproject.download.DownloadService;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B6: a study's image tab downloads a series through DownloadService: rows in the database, files on disk, progress on the row. */
public class SeriesDownloadTest extends AppTest {

    @Before
    public void freshDatabase() {
        DbManager.instance = null;
        DcmDatabaseHelper.instance = null;
    }

    static StudyInfoActivity openStudy(String studyKey) {
        Intent intent = new Intent(context(), StudyInfoActivity.class).putExtra("study_key", studyKey)
                .putExtra("hospital_code", "H001").putExtra("study_time", "2026-11-20 09:30:00");
        StudyInfoActivity activity = Robolectric.buildActivity(StudyInfoActivity.class, intent).setup().get();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** The first frame: lays out the screen (the view pager then creates its tabs). */
    static boolean layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return true;
    }

    static int count(String table, String where, String... args) {
        Cursor c = DbManager.getInstance(context()).query(table, null, where, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void downloadSeriesFromImageTab() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signIn();
        StudyInfoActivity activity = openStudy("S1001");
        ImageFragment images = (ImageFragment) activity.fragments.get(0);
        ListView list = images.seriesListView;
        waitFor(() -> layout(activity.getWindow().getDecorView()) && list.getChildCount() > 0);
        assertEquals("SE1", images.seriesList.get(0).getSeriesKey());

        list.getChildAt(0).findViewById(R.id.download_all_img_bt).performClick();
        // the host's part: run the service the screen started
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        waitFor(() -> count("image", "studyKey=? and seriesKey=? and state=?", "S1001", "SE1", "2") == 16);
        waitFor(() -> DownloadService.idle && images.seriesList.get(0).getDownloadCount() == 16);
        assertEquals(1, count("series", "studyKey=? and seriesKey=? and state=?", "S1001", "SE1", "1"));
        File[] files = new File(ServerConfig.imageDir + "H001/SE1/").listFiles();
        assertEquals(16, files.length);
        byte[] head = new byte[132];
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(132, in.read(head));
        }
        assertEquals("DICM", new String(head, 128, 4, "US-ASCII"));
        // the row has left its progress state: neither percent nor download button shows
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.percent_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download_all_img_bt).getVisibility());
    }

    @Test
    public void serverErrorCodeReachesTheScreen() {
        signIn();
        openStudy("S9999");
        // the server answers code 111201 "该检查不存在！"; the study screen shows it
        waitFor(() -> "该检查不存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DownloadService.pendingTasks == null || DownloadService.pendingTasks.isEmpty());
    }
}
