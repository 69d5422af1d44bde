/*
 * Tests series downloads from a study's image tab through DownloadService, which the test has to
 * run by hand: the screen's startService intent is read with shadowOf and fed to a
 * ServiceController. Progress is checked in three places: the image and series tables of
 * DbManager, the files under ServerConfig.imageDir, and the row views of the series list. The
 * Before step resets the static queue state that DownloadService and DownloadQueues keep from one
 * test to the next. The pause and routing tests swap the RxJava io scheduler for a TestScheduler,
 * so each server answer arrives only when the test triggers it.
 */
package download;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import app.annotation.DbManager;
import app.annotation.DownloadQueues;
import app.annotation.ServerConfig;
import app.home.ImageFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import cn.galnefen.jdproject.download.DownloadService;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A study's image tab downloads a series through DownloadService: rows in the database, files on disk, progress on the row. */
public class SeriesDownloadTest extends AppTest {

    @Before
    public void storageMounted() {
        // Downloads need external storage to read as mounted. queuedKeys is static, so without the
        // clear it would still hold keys from earlier tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadQueues.queuedKeys.clear();
        DownloadService.idle = true;   // as in a new process: a test may leave the service busy
    }

    static StudyInfoActivity openStudy(String studyKey) {
        // The extras name study, hospital and study time; openStudy("S9999") uses the same
        // hospital and time with an unknown key.
        Intent intent = new Intent(context(), StudyInfoActivity.class).putExtra("study_key", studyKey)
                .putExtra("hospital_code", "H001").putExtra("study_time", "2026-11-20 09:30:00");
        return Robolectric.buildActivity(StudyInfoActivity.class, intent).setup().get();
    }

    /** The first frame: lays out the screen (the view pager then creates its tabs). */
    static boolean layout(View v) {
        // The view is measured at an exact 1080x1920 and laid out, so the list gets real children.
        // layout returns true so that it can sit inside a waitFor condition joined with &&, which
        // reruns it on every poll.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return true;
    }

    /** The study's series rows, laid out, with the given network type active. */
    static ListView seriesRowsOn(StudyInfoActivity activity, int networkType, int rows) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen's connectivity check sees networkType, for example TYPE_WIFI or TYPE_MOBILE,
        // as the connected active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        ListView list = ((ImageFragment) activity.fragments.get(0)).seriesListView;
        // Rows appear only after the data has arrived and a later layout pass has run, so the wait
        // lays the screen out again until at least rows children exist.
        waitFor(() -> layout(activity.getWindow().getDecorView()) && list.getChildCount() >= rows);
        return list;
    }

    static int count(String table, String where, String... args) {
        // The where clause takes ? placeholders filled in order from args, and the cursor is
        // closed right after counting.
        Cursor c = DbManager.getInstance(context()).query(table, null, where, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Opens study S1001, taps the download button of its first series (SE1) and runs the service it starts. */
    static ListView downloadFirstSeries(StudyInfoActivity activity) {
        ImageFragment images = (ImageFragment) activity.fragments.get(0);
        ListView list = images.seriesListView;
        waitFor(() -> layout(activity.getWindow().getDecorView()) && list.getChildCount() > 0);
        assertEquals("SE1", images.seriesList.get(0).getSeriesKey());
        // Child 0 is SE1's row, and its download button starts the service.
        list.getChildAt(0).findViewById(R.id.download_all_img_bt).performClick();
        // the host's part: run the service the screen started
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // The service is started with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // In the image table, state 2 marks a stored image and -1 a failed one. In the series
        // table, 1 is complete and 2 is paused, as the assertions below show.
        waitFor(() -> count("image", "studyKey=? and seriesKey=? and state=?", "S1001", "SE1", "2") == 16);
        // The database alone is not enough. The wait also needs the service to be idle and the
        // fragment's count to reach 16, so that the screen has received the final progress.
        waitFor(() -> DownloadService.idle && images.seriesList.get(0).getDownloadCount() == 16);
        return list;
    }

    @Test
    public void downloadSeriesFromImageTab() throws Exception {
        signIn();
        ListView list = downloadFirstSeries(openStudy("S1001"));
        assertEquals(1, count("series", "studyKey=? and seriesKey=? and state=?", "S1001", "SE1", "1"));
        // The files are stored under imageDir, then the hospital code, then the series key.
        File[] files = new File(ServerConfig.imageDir + "H001/SE1/").listFiles();
        assertEquals(16, files.length);
        // A DICOM file opens with a 128-byte preamble followed by the four bytes DICM, so reading
        // 132 bytes checks that prefix.
        byte[] head = new byte[132];
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(132, in.read(head));
        }
        assertEquals("DICM", new String(head, 128, 4, "US-ASCII"));
        // the row's progress went to 100%, then it left its progress state
        View row = list.getChildAt(0);
        TextView percent = row.findViewById(R.id.percent_tv);
        assertEquals("100%", percent.getText().toString());
        // Once the series is complete, the percentage and the download button are both hidden.
        assertEquals(View.GONE, percent.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download_all_img_bt).getVisibility());
        // the row's thumbnail is the series' own first slice: the body lighter than the air around it
        ImageView thumbnail = row.findViewById(R.id.image_view);
        // The thumbnail loads asynchronously, so the test waits until the image view holds a
        // BitmapDrawable.
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertTrue(Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) > Color.red(bitmap.getPixel(0, 0)));
    }

    @Test
    public void failedImagesAreFetchedAgain() {
        signIn();
        // a former download of SE1 failed on every image
        DbManager db = DbManager.getInstance(context());
        // The rows go straight into the database before the screen opens. The series is at state 1
        // with 16 failures, and every image row is at state -1.
        db.open();
        ContentValues series = new ContentValues();
        series.put("studyKey", "S1001");
        series.put("seriesKey", "SE1");
        series.put("seriesCount", 16);
        series.put("seriesDownloadCount", 0);
        series.put("seriesDownloadFailCount", 16);
        series.put("state", 1);
        db.insert("series", series);
        for (int i = 1; i <= 16; i++) {
            ContentValues image = new ContentValues();
            image.put("hospitalCode", "H001");
            image.put("studyKey", "S1001");
            image.put("seriesKey", "SE1");
            image.put("instanceKey", "SE1_" + i);
            image.put("objectKey", "2026/11/20/S1001/");
            // downloadFirstSeries waits for all 16 images to reach state 2, so every failed image
            // has to be fetched again for the test to pass.
            image.put("state", -1);
            db.insert("image", image);
        }
        downloadFirstSeries(openStudy("S1001"));
        assertEquals(0, count("image", "seriesKey=? and state=?", "SE1", "-1"));
    }

    @Test
    public void serverErrorCodeReachesTheScreen() {
        signIn();
        // S9999 is a study the server answers with an error code.
        openStudy("S9999");
        // the server answers code 111201 "该检查不存在！"; the study screen shows it
        waitFor(() -> "该检查不存在！".equals(ShadowToast.getTextOfLatestToast()));
        // pendingTasks can be null when the service was never created, so either null or empty
        // counts as nothing queued.
        assertTrue(DownloadService.pendingTasks == null || DownloadService.pendingTasks.isEmpty());
    }

    @Test
    public void pauseAndResumeSeriesDownload() throws Exception {
        signIn();
        StudyInfoActivity activity = openStudy("S1001");
        ImageFragment images = (ImageFragment) activity.fragments.get(0);
        ListView list = images.seriesListView;
        waitFor(() -> layout(activity.getWindow().getDecorView()) && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // the server answers one step at a time, so the pause lands between two images
        TestScheduler held = new TestScheduler();
        // Every io scheduler becomes held, so each server step runs only on triggerActions. The
        // finally restores the default handler; otherwise later tests would wait on a scheduler
        // nobody triggers.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        try {
            row.findViewById(R.id.download_all_img_bt).performClick();
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                    shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
            // Each poll releases the pending server steps, until exactly three images of SE1 are
            // stored.
            waitFor(() -> {
                held.triggerActions();
                return count("image", "seriesKey=? and state=?", "SE1", "2") == 3;
            });
            // Blocks until an empty task submitted to the service's executor has run, so the
            // executor's earlier work gets its turn before the screen is checked.
            service.get().executor.submit(() -> { }).get();
            // the third image's progress (3 of 16) reaches the screen before the user taps
            waitFor(() -> "18%".contentEquals(((TextView) row.findViewById(R.id.percent_tv)).getText()));
            // tapping the percentage pauses the series
            row.findViewById(R.id.percent_tv).performClick();
            // The tap starts the service again, and withIntent reuses the same instance, with
            // start id 2.
            service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 2);
            // Five rounds of triggering and idling let any step already released complete. The
            // counts below then show that no image arrived after the pause.
            for (int i = 0; i < 5; i++) {
                held.triggerActions();
                idle();
            }
            assertEquals(3, count("image", "seriesKey=? and state=?", "SE1", "2"));
            // A paused series has state 2, and its row shows the download button again instead of
            // the percentage.
            assertEquals(1, count("series", "seriesKey=? and state=?", "SE1", "2"));
            assertEquals(View.VISIBLE, row.findViewById(R.id.download_all_img_bt).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.percent_tv).getVisibility());
            // the download button resumes it with the images still missing
            row.findViewById(R.id.download_all_img_bt).performClick();
            // The resume request reaches the same service instance with start id 3.
            service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 3);
            waitFor(() -> {
                held.triggerActions();
                return DownloadService.idle && images.seriesList.get(0).getDownloadCount() == 16;
            });
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // After the resume, the series ends complete, at state 1.
        assertEquals(1, count("series", "seriesKey=? and state=?", "SE1", "1"));
        assertEquals(View.GONE, row.findViewById(R.id.percent_tv).getVisibility());
    }

    @Test
    public void tappingAPausedSeriesOnWifiStartsIt() {
        signIn();
        StudyInfoActivity activity = openStudy("S1001");
        ListView list = seriesRowsOn(activity, ConnectivityManager.TYPE_WIFI, 2);
        // on WiFi both series were queued; SE1 is downloading and SE2 was paused
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        DownloadService.pendingTasks.add("S1001:SE1:0");
        DownloadService.idle = false;
        DownloadQueues.queuedKeys.addAll(Arrays.asList("S1001:SE1", "S1001:SE2"));
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        try {
            // Tapping SE2's row may start the service several times. The loop forwards every
            // recorded intent to the same service with rising start ids until none are left.
            list.getChildAt(1).findViewById(R.id.ll_layout).performClick();
            Intent sent;
            for (int n = 1; (sent = shadowOf(activity).getNextStartedService()) != null; n++) {
                service.withIntent(sent).startCommand(0, n);
            }
            // One trigger and an idle let the service reorder its queue before pendingSeries is
            // read.
            held.triggerActions();
            idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // the tapped series downloads first, the other one behind it
        assertEquals(Arrays.asList("S1001:SE2", "S1001:SE1"), DownloadService.pendingSeries());
    }

    @Test
    public void mobileNetworkAsksBeforeDownloading() {
        signIn();
        StudyInfoActivity activity = openStudy("S1001");
        ListView list = seriesRowsOn(activity, ConnectivityManager.TYPE_MOBILE, 1);
        // tapping a series not yet downloaded asks first, and starts nothing before the answer
        list.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载影像文件将会消耗一定流量，建议在WIFI下使用，是否继续？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the question is open, no service intent has been recorded.
        assertNull(shadowOf(activity).getNextStartedService());
        // "是": the series download starts and the viewer opens
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedService();
        // The start request carries download_task_start in download_state and the tapped row's
        // series key.
        assertEquals("download_task_start", started.getStringExtra("download_state"));
        assertEquals("SE1", started.getStringExtra("series_key"));
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Answering yes also stores isAllowMobileNet as true in the jd_sp preferences.
        assertTrue(context().getSharedPreferences("jd_sp", 0).getBoolean("isAllowMobileNet", false));
    }
}
