/*
 * Shared setup for the home-screen tests, built on AppTest's sign-in, waiting and server helpers.
 * Before each test, external storage is reported as mounted. Tests then reach their screen through
 * home() or openStudy(), which build real activities under Robolectric and return only once the
 * first network answers have filled the views. drag() synthesizes a touch gesture for
 * pull-to-refresh and load-more.
 */
package home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.os.Environment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;

import app.home.HomeFragment;
import app.home.ImageFragment;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import app.listener.MainPagerAdapter;
import cn.galnefen.jdproject.activity.MainActivity;
import testsupport.AppTest;

/** What the home tests share: the signed-in home screen and a finger dragging over a view. */
public abstract class HomeTestBase extends AppTest {

    /**
     * Runs before every test because Robolectric resets shadow state between tests, so the mounted
     * state must be set again each time.
     */
    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Signs in, opens the main screen and waits until the home list has loaded. */
    static HomeFragment home() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the pager adapter's first page; the wait ends once the first
        // studies have arrived, so callers may read the list at once.
        HomeFragment home = (HomeFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).fragments.get(0);
        waitFor(() -> home.studyList.size() > 0);
        return home;
    }

    /** Opens study S1001 of hospital H001 as a tap on the home list does (remote diagnosis tab on). */
    public static StudyInfoActivity openStudy() {
        return openStudy("S1001", "2026-11-20 09:30:00");
    }

    /**
     * Builds the intent by hand with the same extras a list tap sets, then returns only after the
     * images tab's series adapter exists, that is, once the study's answer has come in.
     */
    static StudyInfoActivity openStudy(String studyKey, String studyTime) {
        signIn();
        Intent intent = new Intent(context(), StudyInfoActivity.class);
        intent.putExtra("study_key", studyKey);
        intent.putExtra("hospital_code", "H001");
        intent.putExtra("study_time", studyTime);
        intent.putExtra("no_Remote_Report", true);
        StudyInfoActivity study = Robolectric.buildActivity(StudyInfoActivity.class, intent).setup().get();
        ImageFragment images = (ImageFragment) study.fragments.get(0);
        waitFor(() -> images.seriesAdapter != null);
        return study;
    }

    /** Drags a finger vertically by dy pixels over the view and lifts it. */
    static void drag(View v, float dy) {
        // All events share one down time t, as a single gesture needs, and the pointer starts at
        // the view's centre.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart: for dy = 400 the pointer passes y+40, y+80 up to
        // y+400, and the up event at t+120 lands on the last move's position, so release adds no
        // jump.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
