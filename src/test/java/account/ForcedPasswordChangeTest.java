/*
 * Drives the forced password change that the main screen opens for a user with an empty
 * modifyPwdTime. The test walks that screen's checks and then waits for the session to end. A
 * second test shows that a normal user is not sent there.
 */
package account;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.annotation.UserSession;
import cn.galnefen.jdproject.activity.ForceModifyPasswordActivity;
import cn.galnefen.jdproject.activity.LoginActivity;
import cn.galnefen.jdproject.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user who never changed the password must change it; then the session ends and sign-in shows. */
public class ForcedPasswordChangeTest extends AccountTestBase {

    @Test
    public void forcedChangeThenLoggedOut() {
        // An empty modifyPwdTime marks a user who never changed the password.
        signInWith("modifyPwdTime", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The forced screen must be the first launch from main; it is consumed here, so
        // started(main) later sees only what follows.
        Intent force = shadowOf(main).getNextStartedActivity();
        assertEquals(ForceModifyPasswordActivity.class.getName(), force.getComponent().getClassName());

        ForceModifyPasswordActivity change = Robolectric.buildActivity(ForceModifyPasswordActivity.class, force).setup().get();
        // Back is ignored here: the screen must stay open.
        change.onBackPressed();
        assertFalse(change.isFinishing());
        // The two entries differ only in case, so the comparison must be case sensitive to reject
        // them.
        change.newPasswordEt.setText("Abcdefg1");
        change.confirmPasswordEt.setText("abcdefg1");
        change.confirmButton.performClick();
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        change.confirmPasswordEt.setText("Abcdefg1");
        change.confirmButton.performClick();
        // Logging out finishes asynchronously, so the test polls rather than asserting at once.
        waitFor(() -> !UserSession.getInstance(change).isLoggedIn());
        assertTrue(started(main).contains(LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void changedPasswordBeforeSkipsIt() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued work run, so a late launch of the forced screen would be caught.
        idle();
        assertFalse(started(main).contains(ForceModifyPasswordActivity.class.getName()));
    }
}
