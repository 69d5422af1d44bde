package app.listener;

import a.k.a.i_2;
import a.k.a.o;

import androidx.fragment.app.Fragment;

import cn.galnefen.jdproject.activity.StudyInfoActivity;

public class StudyPagerAdapter extends o {
    public final StudyInfoActivity activity;

    public StudyPagerAdapter(StudyInfoActivity activity, i_2 fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @Override
    public int c() {
        // Page count comes from activity.fragments; tabTitles needs at least as many entries or d
        // throws.
        return activity.fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return activity.tabTitles[position];
    }

    @Override
    public Fragment k(int position) {
        return activity.fragments.get(position);
    }

}
