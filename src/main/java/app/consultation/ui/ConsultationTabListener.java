package app.consultation.ui;

import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

import com.google.android.material.tabs.TabLayout;

public class ConsultationTabListener implements TabLayout.d_2 {
    public final StartConsultationActivity activity;

    public ConsultationTabListener(StartConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Only c acts, passing tab.d and false to the activity's pager; a and b do nothing.
        activity.viewPager.w(tab.d, false);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }
}
