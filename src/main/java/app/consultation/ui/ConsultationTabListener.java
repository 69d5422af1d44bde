/*
 * Keeps the activity's ViewPager in step with the TabLayout by jumping straight to the selected
 * tab's index without scroll animation; unselect and reselect events are ignored.
 */
package app.consultation.ui;

import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

import com.google.android.material.tabs.TabLayout;

public class ConsultationTabListener implements TabLayout.OnTabSelectedListener {
    public final StartConsultationActivity activity;

    public ConsultationTabListener(StartConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
