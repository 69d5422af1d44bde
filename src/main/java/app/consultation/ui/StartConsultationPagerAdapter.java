package app.consultation.ui;

import a.k.a.o;

import androidx.fragment.app.Fragment;

import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

public class StartConsultationPagerAdapter extends o {
    public final StartConsultationActivity activity;

    public StartConsultationPagerAdapter(StartConsultationActivity activity, a.k.a.i_2 fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @Override
    public int c() {
        // Count and pages both come from activity.fragments, so that list's order is the page
        // order.
        return activity.fragments.size();
    }

    @Override
    public Fragment k(int position) {
        return activity.fragments.get(position);
    }
}
