/*
 * Tests the sign-in screen in both of its modes, account plus password and phone plus SMS code.
 * They also cover the local refusals before any request and a server refusal of the phone number.
 * A last test covers the forgot password and agreement links. Each test builds a fresh screen
 * through login().
 */
package account;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.annotation.UserSession;
import cn.galnefen.jdproject.activity.ForgetPwdActivity;
import cn.galnefen.jdproject.activity.LoginActivity;
import cn.galnefen.jdproject.activity.MainActivity;
import cn.galnefen.jdproject.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with account and password, or with an SMS code; the checks before anything is sent. */
public class SignInTest extends AccountTestBase {

    LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signInWithAccountAndPassword() {
        LoginActivity login = login();
        // The button stays disabled until both account and password hold text.
        assertFalse(login.loginButton.isEnabled());
        login.accountEdit.setText("13800000001");
        login.passwordEdit.setText("Secret123");
        assertTrue(login.loginButton.isEnabled());
        // Without consent the click is refused, as the next test shows.
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        // peek leaves the launch queued, so started() below still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(login).get(0));
        // The stored name comes from the server's sign-in answer.
        assertEquals("张医生", UserSession.getInstance(login).getLoginData().getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndMissingConsentAreRefused() {
        LoginActivity login = login();
        // Checks run in a fixed order: user name, then password, then consent. Each click shows
        // only the first failing one.
        login.loginButton.performClick();
        assertEquals("请先输入用户名", ShadowToast.getTextOfLatestToast());
        login.accountEdit.setText("13800000001");
        login.loginButton.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login.passwordEdit.setText("Secret123");
        login.loginButton.performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Flushes queued work so an unexpected request or launch would show up in the next
        // asserts.
        idle();
        assertTrue(started(login).isEmpty());
        assertFalse(UserSession.getInstance(login).isLoggedIn());
    }

    @Test
    public void signInWithSmsCode() {
        LoginActivity login = login();
        // In SMS mode, the switch label offers the way back to password sign-in, and the code
        // button appears.
        login.typeSwitchText.performClick();
        assertEquals("账号密码登录", login.typeSwitchText.getText().toString());
        assertEquals(View.VISIBLE, login.countDownButton.getVisibility());
        // Seven digits are refused locally, before any request.
        login.accountEdit.setText("1380000");
        login.countDownButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        login.accountEdit.setText("13800000001");
        login.countDownButton.performClick();
        // The countdown label reads 60 s as soon as the click is accepted.
        assertEquals("60 s", login.countDownButton.getText().toString());
        waitFor(() -> !login.loadingDialog.isShowing());
        // In SMS mode the password field carries the code.
        login.passwordEdit.setText("123456");
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(login).get(0));
        assertTrue(UserSession.getInstance(login).isLoggedIn());
        // the countdown's timer thread would tick into the tests after this one
        login.countDownButton.timer.cancel();
    }

    @Test
    public void smsCodeRefusedByServerShowsItsMessage() {
        LoginActivity login = login();
        login.typeSwitchText.performClick();
        // The toast differs from the local refusal above, so this refusal comes from the server's
        // answer. The loading dialog must be closed by then.
        login.accountEdit.setText("23800000001");
        login.countDownButton.performClick();
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.loadingDialog.isShowing());
        // Stops the countdown that the click started.
        login.countDownButton.timer.cancel();
    }

    @Test
    public void linksOpenForgotPasswordAndAgreement() {
        LoginActivity login = login();
        login.forgotPasswordText.performClick();
        // started consumes the forgot password launch, so getNextStartedActivity below returns the
        // agreement page.
        assertEquals(ForgetPwdActivity.class.getName(), started(login).get(0));
        login.agreementText.performClick();
        android.content.Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement opens in the generic web page screen, which receives both url and title as
        // extras.
        assertEquals(server.baseUrl + "/agreement.html", page.getStringExtra("url"));
        assertEquals("用户协议", page.getStringExtra("title"));
    }
}
