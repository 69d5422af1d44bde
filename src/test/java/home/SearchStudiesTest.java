/*
 * Exercises the study search round trip. The home title bar's right button starts SearchActivity,
 * and the test fills in its fields and date pickers and presses search. The test then hands the
 * activity's result back to HomeFragment itself by calling onActivityResult. After the reload
 * finishes, the tests check the condition the fragment keeps and what the list shows, including
 * the empty view when nothing matches.
 */
package home;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.datepicker.DatePickerPopup;
import app.home.HomeFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.SearchActivity;
import cn.galnefen.jdproject.entity.Search;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search studies: conditions and dates picked on SearchActivity, the home list reloads with them. */
public class SearchStudiesTest extends HomeTestBase {

    /** Opens the search screen from the home title bar as the user does. */
    static SearchActivity openSearch(HomeFragment home) {
        // The started intent is only captured, then the activity is built from it, so the home
        // screen stays the live one for the result later.
        home.rootView.findViewById(R.id.title_image_right).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * The wheels are zero-based while month and day are calendar numbers, hence the minus one:
     * month 11, day 30 selects items 10 and 29. Confirming writes the date into the clicked field
     * in yyyy-MM-dd form, as the assertions show.
     */
    static void pickDate(SearchActivity search, View field, int month, int day) {
        field.performClick();
        DatePickerPopup picker = search.dialog;
        assertTrue(picker.isShowing());
        picker.monthWheel.setCurrentItem(month - 1);
        picker.dayWheel.setCurrentItem(day - 1);
        picker.view.findViewById(R.id.confirm_text).performClick();
    }

    /** Presses 搜索 and hands the result back to the home screen as the system does. */
    static void runSearch(HomeFragment home, SearchActivity search) {
        // Search finishes the activity with result code 3. The result intent is passed on with
        // request code 11, and the wait covers the reload, which ends with the refresh layout back
        // at None.
        search.findViewById(R.id.search_search_bt).performClick();
        assertTrue(search.isFinishing());
        assertEquals(3, shadowOf(search).getResultCode());
        home.onActivityResult(11, 3, shadowOf(search).getResultIntent());
        idle();
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void searchWithDatesAndStatus() {
        HomeFragment home = home();
        SearchActivity search = openSearch(home);
        assertEquals("第一示例医院", search.hospitalText.getText().toString());
        pickDate(search, search.startDateText, 11, 1);
        pickDate(search, search.stopDateText, 11, 30);
        assertEquals("2026-11-01", search.startDateText.getText().toString());
        assertEquals("2026-11-30", search.stopDateText.getText().toString());

        // The status list's entry at index 1 is the one sent as status "1"; its label is written
        // into the field.
        search.reportStatusText.performClick();
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        statuses.getListView().performItemClick(null, 1, 1);
        assertEquals("未报告", search.reportStatusText.getText().toString());

        // Only studies inside the picked dates with that status remain, so one patient from the
        // first page must show and the other must not.
        runSearch(home, search);
        Search sent = home.searchCondition;
        assertEquals("1", sent.status);
        assertEquals("2026-11-01", sent.studyTimeStart);
        String shown = screenText(home.rootView);
        assertTrue(shown, shown.contains("王小明") && !shown.contains("李华"));
    }

    @Test
    public void searchThatFindsNothingShowsTheEmptyView() {
        HomeFragment home = home();
        SearchActivity search = openSearch(home);
        // A name no study has yields an empty list; the fragment then hides the list view and
        // shows the empty view.
        search.patientNameEdit.setText("不存在的患者");
        runSearch(home, search);
        assertEquals(0, home.studyList.size());
        assertEquals(View.VISIBLE, home.emptyView.getVisibility());
        assertEquals(View.GONE, home.studyListView.getVisibility());
    }
}
