/*
 * Keeps the ViewPager in step with the tabs: selecting a tab smoothly scrolls to the page at the
 * same index, while unselect and reselect do nothing.
 */
package app.listener;

import com.google.android.material.tabs.TabLayout;

import cn.galnefen.jdproject.activity.RemoteInfoActivity;

/** Tab 选择后改变ViewPager的选择 */
public class RemoteTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final RemoteInfoActivity activity;

    public RemoteTabSelectedListener(RemoteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This assumes tab positions equal page indices, so tabs must be added in the pager's page
        // order.
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
