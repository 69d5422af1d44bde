/*
 * Checks the three-page guide. Skip on the first page leads to sign-in and closes the guide. The
 * start button on the last page leads to the main screen when a session exists.
 */
package account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.GuideActivity;
import cn.galnefen.jdproject.activity.LoginActivity;
import cn.galnefen.jdproject.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three guide pages; skip or start leads to sign-in, or to the main screen when signed in. */
public class GuidePagesTest extends AccountTestBase {

    @Test
    public void skipWithoutSessionOpensSignIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each page's buttons live in its own view from pageViews, not in the activity layout.
        guide.pageViews.get(0).findViewById(R.id.tiaoguo).performClick();
        assertEquals(LoginActivity.class.getName(), started(guide).get(0));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void startOnLastPageWhenSignedInOpensMain() {
        signIn();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Moves to the third page so the start button is on screen.
        pager.setCurrentItem(2);
        View start = guide.pageViews.get(2).findViewById(R.id.start_join);
        // trim allows for whitespace around the label in the layout text.
        assertEquals("立即进入", screenText(start).trim());
        start.performClick();
        // signIn() above is why main opens instead of sign-in.
        assertEquals(MainActivity.class.getName(), started(guide).get(0));
    }
}
