/*
 * Walks the forgot password screen against the test server. The code is requested first; a
 * lowercase password is rejected by the rule, a mismatched confirmation is rejected next, and a
 * valid pair is finally accepted. The screen closes about a second after success.
 */
package account;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.galnefen.jdproject.activity.ForgetPwdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: get a code, the new password twice under the password rule, then updatePass. */
public class ForgotPasswordTest extends AccountTestBase {

    @Test
    public void weakPasswordRefusedThenResetAccepted() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.usernameEdit.setText("13800000001");
        // The code request is asynchronous; success is known only from the toast.
        forget.countDownButton.performClick();
        waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));

        forget.verifyCodeEdit.setText("123456");
        // Both fields match and all inputs are filled, so the button is enabled; only the password
        // rule can refuse this.
        forget.passwordEdit.setText("abcdefgh");
        forget.confirmPasswordEdit.setText("abcdefgh");
        assertTrue(forget.confirmButton.isEnabled());
        forget.confirmButton.performClick();
        assertEquals("密码必须包含大小写字母、数字、长度至少8位!", ShadowToast.getTextOfLatestToast());

        // Abcdefg1 passes the rule while the confirmation still reads abcdefgh, so the rule is
        // checked before the match.
        forget.passwordEdit.setText("Abcdefg1");
        forget.confirmButton.performClick();
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        forget.confirmPasswordEdit.setText("Abcdefg1");
        forget.confirmButton.performClick();
        waitFor(() -> "密码重置成功,请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // Advances the main looper clock by one second, which runs the delayed close that the
        // success path posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(forget.isFinishing());
        // the countdown's timer thread would tick into the tests after this one
        forget.countDownButton.timer.cancel();
    }

    @Test
    public void emptyFieldIsRefused() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.usernameEdit.setText("13800000001");
        // performClick calls the listener even on a disabled view, so the screen's own empty field
        // check is what produces the toast.
        assertFalse(forget.confirmButton.isEnabled());
        forget.confirmButton.performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
    }
}
