/*
 * Feeds the main activity's pager from a fixed fragment list. The page count is the list size, and
 * each position returns the list entry at that index.
 */
package app.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.galnefen.jdproject.activity.MainActivity;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public final MainActivity activity2;
    public final List fragments;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm, int behavior, List fragments) {
        super(fm, behavior);
        this.activity2 = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // Every entry must be a Fragment, or the cast here throws when that page is requested.
        return (Fragment) fragments.get(pos);
    }
}
