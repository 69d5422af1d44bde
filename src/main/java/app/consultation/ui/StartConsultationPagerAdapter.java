/*
 * Supplies pager pages from the activity's fragments list. The count and each item are read from
 * that list on every call, so it must be filled before the pager asks for pages. The behavior
 * argument is passed unchanged to FragmentPagerAdapter.
 */
package app.consultation.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

public class StartConsultationPagerAdapter extends FragmentPagerAdapter {
    public final StartConsultationActivity activity;

    public StartConsultationPagerAdapter(StartConsultationActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
