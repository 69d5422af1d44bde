/*
 * Helpers for the account screen tests. started drains the activities a screen launched, in launch
 * order. signInWith stores a real sign-in answer with one field altered, so the next activity sees
 * a tailored user. settings digs the settings fragment out of the main pager.
 */
package account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.home.SettingFragment;
import app.listener.MainPagerAdapter;
import cn.galnefen.jdproject.activity.MainActivity;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the activities a screen started, a signed-in user with changed fields. */
public abstract class AccountTestBase extends AppTest {

    /** Class names of every activity the screen has started so far (consumes them). */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent i;
        // getNextStartedActivity pops from the shadow's queue. A second call on the same activity
        // returns only launches made since the first.
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Signs in at the server, then stores the session with one field of the answer replaced. */
    static void signInWith(String field, String value) {
        // Parses the JSON answer of signIn(); addProperty overwrites the field if it is already
        // present.
        JsonObject data = JsonParser.parseString(signIn()).getAsJsonObject();
        data.addProperty(field, value);
        // commit writes synchronously, so an activity built right after this reads the altered
        // session.
        context().getSharedPreferences("jd_sp", 0).edit().putString("user_info", data.toString()).commit();
    }

    static SettingFragment settings(MainActivity main) {
        // Index 2 is the settings page; LogOutTest checks that the settings tab moves the pager to
        // item 2.
        return (SettingFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).fragments.get(2);
    }
}
