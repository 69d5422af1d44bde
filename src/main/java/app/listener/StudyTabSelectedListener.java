package app.listener;

import com.google.android.material.tabs.TabLayout;

import cn.galnefen.jdproject.activity.StudyInfoActivity;

/** Tab 选择后改变ViewPager的选择 */
public class StudyTabSelectedListener implements TabLayout.d_2 {
    public final StudyInfoActivity activity;

    public StudyTabSelectedListener(StudyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        activity.viewPager.w(tab.d, true);
    }

    /**
     * Only c acts on the pager; a and b do nothing.
     */
    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }
}
