/*
 * Switches between the two template panels by tab position, making exactly one of publicLayout and
 * personalTemplateLayout visible and removing the other from layout with GONE.
 */
package app.listener;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import cn.galnefen.jdproject.activity.SelectTemplateActivity;

/** Tab 0 shows the public templates, tab 1 the personal ones. */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final SelectTemplateActivity activity;

    public TabSelectedListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 0 counts as personal, so a third tab would also show the
        // personal panel.
        if (tab.getPosition() == 0) {
            activity.publicLayout.setVisibility(View.VISIBLE);
            activity.personalTemplateLayout.setVisibility(View.GONE);
        } else {
            activity.publicLayout.setVisibility(View.GONE);
            activity.personalTemplateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing needs undoing on unselect, because the next onTabSelected sets both layouts.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
