/*
 * Keeps the pager in step with the tab bar: selecting a tab moves the ViewPager to that tab's
 * index with a smooth scroll.
 */
package app.listener;

import com.google.android.material.tabs.TabLayout;

import cn.galnefen.jdproject.activity.StudyInfoActivity;

/** Tab 选择后改变ViewPager的选择 */
public class StudyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final StudyInfoActivity activity;

    public StudyTabSelectedListener(StudyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tab order must match page order.
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    /**
     * Only onTabSelected acts on the pager; the other two do nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
