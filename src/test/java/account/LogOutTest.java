/*
 * Covers two routes back to sign-in. An explicit log out goes through the settings tab and its
 * confirm dialog. A session token the server rejects makes the main screen show the expiry dialog.
 */
package account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.annotation.UserSession;
import app.home.SettingFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.LoginActivity;
import cn.galnefen.jdproject.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings tab, and the "login expired" dialog when the server answers 103001001. */
public class LogOutTest extends AccountTestBase {

    @Test
    public void logOutFromSettings() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_setting);
        assertEquals(2, main.viewPager.getCurrentItem());
        SettingFragment settings = settings(main);
        settings.rootView.findViewById(R.id.logout_tv).performClick();
        // The log out confirm is an androidx dialog, unlike the android.app dialog used for expiry
        // below.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Log out completes asynchronously; the toast and launch are checked only after the
        // session is gone.
        waitFor(() -> !UserSession.getInstance(main).isLoggedIn());
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(started(main).contains(LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredSessionAsksToSignInAgain() {
        // Replacing the token makes the main screen's first server call come back refused.
        signInWith("token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after that response arrives, so poll for it.
        waitFor(() -> main.logoutDialog.isShowing());
        AlertDialog expired = main.logoutDialog;
        assertEquals("登录失效，请重新登录", shadowOf(expired).getMessage().toString());
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the dialog button before looking for the sign-in launch.
        idle();
        assertTrue(started(main).contains(LoginActivity.class.getName()));
    }
}
