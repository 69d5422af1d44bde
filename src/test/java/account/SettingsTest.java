package account;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.annotation.CrashHandler;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.home.SettingFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ContactUsActivity;
import cn.galnefen.jdproject.activity.CopyrightActivity;
import cn.galnefen.jdproject.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: profile, cache size and clearing, the copyright page (five taps switch the server), contact us. */
public class SettingsTest extends AccountTestBase {

    /**
     * Each call signs in again and builds a new main screen.
     */
    MainActivity main() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void profileAndCacheSizeThenClearCache() throws Exception {
        // Writes a 1 MiB file before the screen is built, so the size it shows is 1048576 / 1024 /
        // 1024 = "1.00M".
        File cached = new File(context().getExternalFilesDir(null), "viewer/image/H001/SE1/1.dcm");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingFragment settings = settings(main());
        String shown = screenText(settings.rootView);
        // Passing shown as the message prints the whole screen text when the check fails.
        assertTrue(shown, shown.contains("张医生") && shown.contains("账号:13800000001") && shown.contains("1.00M"));
        assertEquals(View.VISIBLE, settings.rootView.findViewById(R.id.doctor_type).getVisibility());

        settings.rootView.findViewById(R.id.clear_cache_layout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label is reset once the queued work runs. The toast may arrive later, so it is
        // polled separately.
        idle();
        assertEquals("0.00M", settings.tv_cache_number.getText().toString());
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyrightFiveTapsSwitchServer() {
        MainActivity main = main();
        settings(main).rootView.findViewById(R.id.version_info_layout).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), about.getComponent().getClassName());
        CopyrightActivity copyright = Robolectric.buildActivity(CopyrightActivity.class, about).setup().get();
        assertEquals("示例应用APP 版本号 1.0.0", copyright.version.getText().toString());

        // testServer is static and outlives this test, so it is saved and put back at the end.
        boolean testServer = ServerConfig.testServer;
        View logo = copyright.findViewById(R.id.compang_image);
        // Four taps must not switch yet; idle flushes anything they queued.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        idle();
        assertFalse(copyright.isFinishing());
        // The fifth tap flips the server, logs out and closes the page, which the following
        // asserts check.
        logo.performClick();
        waitFor(copyright::isFinishing);
        assertNotEquals(testServer, ServerConfig.testServer);
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance(copyright).isLoggedIn());
        ServerConfig.testServer = testServer;
    }

    @Test
    public void contactUsShowsStoredCrashInfo() {
        MainActivity main = main();
        // Building the main screen must leave CrashHandler.instance as the default handler.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        UserSession.getInstance(main).putString("crash_info", "java.lang.IllegalStateException: boom");
        settings(main).rootView.findViewById(R.id.contact_us_layout).performClick();
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        // The contact page's root is reached by position; its second child is the row that shows
        // the crash text.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertEquals("java.lang.IllegalStateException: boom", ShadowToast.getTextOfLatestToast());
    }
}
