/*
 * Maps each bottom navigation selection to a pager page: home to 0, person to 1 and settings to 2.
 * The indices are fixed, so reordering the pager's pages means changing them here.
 */
package app.listener;

import android.view.MenuItem;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Switches the main activity's pager to the page of the chosen bottom navigation item.
 */
public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ids outside the three cases match nothing and leave the current page as it is.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.navigation_person:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.navigation_setting:
                activity.viewPager.setCurrentItem(2);
                break;
        }
        // Returning true for every id, handled or not, tells the navigation view to show that item
        // as selected.
        return true;
    }

}
