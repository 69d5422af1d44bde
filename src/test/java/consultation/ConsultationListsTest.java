/*
 * Drives the consultation list screens the way a user reaches them. open builds the main activity,
 * clicks one of two buttons on its person page and then starts StartConsultationActivity from
 * whatever intent that click recorded. Each test first creates a consultation at the server
 * through apply. It then waits for the screen's first fragment to load that consultation before it
 * reads any text.
 */
package consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.JsonObject;

import app.home.PersonFragment;
import app.listener.MainPagerAdapter;
import app.ui.consultation.ConsultationFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.MainActivity;
import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

/** The initiator's and the expert's consultation lists, pull to refresh and load more. */
public class ConsultationListsTest extends ConsultationTestBase {

    /** From the person page of the main screen: 发起会诊 (start_hz) or 专家协作 (start_xz). */
    static StartConsultationActivity open(int type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast takes the fragment at index 1 of the pager adapter to be the person page, so
        // any change to the pager's fragment order breaks every caller of open.
        PersonFragment person = (PersonFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).fragments.get(1);
        // Any nonzero type clicks start_xz, not only 1.
        person.rootView.findViewById(type == 0 ? R.id.start_hz : R.id.start_xz).performClick();
        // getNextStartedActivity pops the intent the click recorded, so the extras the started
        // screen sees come from the person page's own code rather than from the test.
        Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(StartConsultationActivity.class, intent).setup().get();
    }

    @Test
    public void initiatorSeesOwnConsultationAndLoadsMore() {
        JsonObject created = apply("[" + LI + "]", "1", "2099-01-01 09:00:00");
        StartConsultationActivity screen = open(0);
        ConsultationFragment launched = screen.fragments.get(0);
        // The wait holds until the fragment's first page has arrived, because rows and texts are
        // read from it right after.
        waitFor(() -> launched.consultations.size() > 0);
        String text = screenText(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("已发起") && text.contains("已完成") && text.contains("发起会诊"));
        ListView list = launched.lv_consultation;
        String row = screenText(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("王小明") && row.contains("会诊号" + created.get("consultationNo").getAsString()));

        // Load more: the list scrolls to its last row, then a drag of -400 px pulls up. The wait
        // holds until page reaches 2 and the layout is back in RefreshState.None. The unchanged
        // row count shows that the second page added no rows here.
        int rows = launched.consultations.size();
        list.setSelection(rows - 1);
        idle();
        drag(launched.refreshLayout, -400);
        waitFor(() -> launched.page == 2 && launched.refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        assertEquals(rows, launched.consultations.size());
    }

    @Test
    public void expertSeesTasksWithoutStartButton() {
        JsonObject created = apply("[" + SELF + "]", "1", "2099-01-01 09:00:00");
        StartConsultationActivity screen = open(1);
        ConsultationFragment pending = screen.fragments.get(0);
        // The wait matches on the created id, so it passes only once this very consultation is in
        // the pending list, not merely any row.
        waitFor(() -> pending.consultations.stream().anyMatch(c -> c.getId() == created.get("id").getAsInt()));
        String text = screenText(screen.getWindow().getDecorView());
        // The expert's screen must show its own title and the pending tab, and must not show the
        // start button's text.
        assertTrue(text, text.contains("专家协作") && text.contains("待诊断") && !text.contains("发起会诊"));
    }
}
