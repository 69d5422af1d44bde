/*
 * Checks the double back press exit on the sign-in and main screens. One helper presses back twice
 * with no clock advance in between, so the second press lands inside the window. It asserts the
 * state after each press.
 */
package account;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.galnefen.jdproject.activity.LoginActivity;
import cn.galnefen.jdproject.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first back press asks to press again; a second one within 2 s closes every screen and the process. */
public class BackTwiceToLeaveTest extends AccountTestBase {

    /**
     * After the first press, the hint toast must show while the activity stays open and the
     * process alive. After the second press, both must be gone.
     */
    static void pressBackTwice(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backTwiceLeavesSignIn() {
        pressBackTwice(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void backTwiceLeavesMain() {
        // Without a session, the main screen could redirect elsewhere, so sign in first.
        signIn();
        pressBackTwice(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
