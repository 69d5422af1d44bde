/*
 * Feeds the study info pager from the activity's fragments list and tabTitles array. It reads both
 * fields on every call instead of keeping copies.
 */
package app.listener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import cn.galnefen.jdproject.activity.StudyInfoActivity;

public class StudyPagerAdapter extends FragmentPagerAdapter {
    public final StudyInfoActivity activity;

    public StudyPagerAdapter(StudyInfoActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Page count comes from activity.fragments; tabTitles needs at least as many entries or getPageTitle
        // throws.
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position comes from the pager and must be a valid index into tabTitles.
        return activity.tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing fragment at that index rather than creating a new one;
        // FragmentPagerAdapter asks only for positions it has no fragment for yet.
        return activity.fragments.get(position);
    }

}
