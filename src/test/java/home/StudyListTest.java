package home;

import org.junit.Test;

import app.home.HomeFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B1 study list of the current hospital: first load, pull to refresh, load more. */
public class StudyListTest extends HomeTestBase {

    @Test
    public void studyListRefreshAndLoadMore() {
        HomeFragment home = home();
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        assertEquals("第一示例医院", home.titleText.getText().toString());
        String shown = screenText(home.rootView);
        assertTrue(shown, shown.contains("王小明") && shown.contains("李华") && !shown.contains("赵强"));
        assertTrue(shown, shown.contains("未报告"));

        drag(home.refreshLayout, 400);
        assertEquals(RefreshState.Refreshing, home.refreshLayout.getState());
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        assertEquals(1, home.page);
        assertEquals(2, home.studyList.size());

        drag(home.refreshLayout, -400);
        assertEquals(RefreshState.Loading, home.refreshLayout.getState());
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, home.page);
        assertEquals(2, home.studyList.size());
    }
}
