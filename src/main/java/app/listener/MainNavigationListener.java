package app.listener;

import cn.galnefen.jdproject.activity.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the main activity for bottom navigation callbacks and declares no methods of its own.
 */
public class MainNavigationListener implements BottomNavigationView.c_2 {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

}
