/*
 * Forms the base of every Robolectric test here. It starts one StubServer for the whole run,
 * resets the app's singletons, hospital choice and default EventBus before each test, and drains
 * pending answers after each one. It also provides the helpers the tests share: signing in
 * straight against the stub server, running the main looper until a condition holds, and
 * collecting the visible text of a view tree.
 */
package testsupport;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.annotation.TextConstants;
import app.annotation.UserSession;
import app.json.GsonFactory;
import cn.galnefen.jdproject.response.LoginDataResponse;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared start of the tests: the server stand-in (before the app reads its setting), sign-in, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server is started when the class loads and is shared by every test in the
     * JVM.
     */
    public static final StubServer server = StubServer.start();

    @Before
    public void freshSession() throws Exception {
        // made here, on this test's application: made lazily by two requests at once, the second could read the
        // preferences of the test before (UserSession sets them after the instance) and send that test's token
        UserSession.instance = null;
        UserSession.getInstance(context());
        // Cleared so the next use builds new instances for this test's application.
        app.annotation.DbManager.instance = null;
        app.database.DcmDatabaseHelper.instance = null;
        // a new process: no hospital chosen yet (an earlier test's switch would stay otherwise)
        TextConstants.hospitalName = "";
        TextConstants.hospitalCode = "";
        // screens of earlier tests stay registered on the default bus: every test starts with a new one
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Setting the static field to null makes the next EventBus.getDefault() build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the answers a test's screens still wait for arrive in that test, not in the next one. */
    @After
    public void drainAnswers() {
        settle();
    }

    /** Waits until the server has been quiet for a moment and no app code runs off the main thread, delivering the answers meanwhile. */
    public static void settle() {
        // Loops for at most 3 s. Before that it keeps going for at least 200 ms, and then for as
        // long as requests are in flight, an answer came less than 150 ms ago, or an app thread is
        // busy. With the last answer at 1000 ms, it ends no earlier than 1150 ms.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + 3000 && (System.currentTimeMillis() < start + 200
                || server.inflight.get() > 0 || System.currentTimeMillis() - server.lastAnswer < 150 || appThreadBusy())) {
            // Each pass idles the main looper, so answers posted meanwhile are delivered inside
            // this test.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Catches anything posted during the last sleep.
        idle();
    }

    /** Whether another thread is running the app's code (a loader that would post to the next test's main looper); idle ones wait. */
    static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // Skips the calling thread and threads in WAITING. Sleeping or TIMED_WAITING threads
            // are still inspected.
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() == Thread.State.WAITING) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                // Any frame from the app's packages marks the thread as busy, whatever it is
                // doing.
                if (c.startsWith("app.") || c.startsWith("cn.galnefen.") || c.startsWith("com.hxsmart.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in at the server as the app does and stores its answer where the app keeps it. */
    public static String signIn() {
        try {
            // The login info is JSON, URL-encoded into the query string.
            String info = URLEncoder.encode("{\"loginName\":\"enc\",\"password\":\"enc\",\"loginDevice\":2}", "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl + "/login/signIn.cop?loginInfo=" + info).openConnection();
            c.setRequestMethod("POST");
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            }
            // Only the "data" member is kept, as JSON text. It is stored under "user_info" in
            // "jd_sp", the entry RemoteStudyScreenTest edits.
            String data = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").toString();
            context().getSharedPreferences("jd_sp", 0).edit().putString("user_info", data).commit();
            context().getSharedPreferences("agreement", 0).edit().putBoolean("isInstalled", true).commit();
            // the home screen that follows a sign-in (MainActivity) starts on the user's own hospital
            LoginDataResponse login = GsonFactory.GSON.fromJson(data, LoginDataResponse.class);
            TextConstants.hospitalName = login.getStoreName();
            TextConstants.hospitalCode = login.getStoreCode();
            return data;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (background threads talk to the server meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 15 s. The error includes the latest toast, which often shows why a
        // screen stopped.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before each check, so a condition met by pending messages passes
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees in a view tree, one per line. */
    public static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
