/*
 * Builds the launcher GuideActivity against the stub server, idles the looper and prints the
 * server's base URL, the screen's class name and its visible text, asserting nothing.
 */
package testsupport;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galnefen.jdproject.activity.GuideActivity;

/** The app's start on this machine: the server stand-in, then the launcher screen; prints what it shows. */
public class StartApp extends AppTest {
    @Test
    public void start() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs whatever the guide screen posted during setup before its text is read.
        idle();
        System.out.println("server: " + server.baseUrl);
        System.out.println("screen: " + guide.getClass().getSimpleName());
        System.out.println(screenText(guide.getWindow().getDecorView()));
    }
}
