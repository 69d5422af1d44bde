/*
 * Layout callback that sets the coronal view's starting angle once, after layout. While
 * coronalDirty is set, it uses 90 degrees for view type 1 and 0 for type 2.
 */
package app.listener;

import android.view.ViewTreeObserver;

import cn.galnefen.jdproject.activity.MipActivity;

public class MipCoronalInitDegreeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MipActivity activity;

    public MipCoronalInitDegreeListener(MipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.coronalDirty) {
            // The flag is cleared first so later layout passes don't reset the angle. Other view
            // types leave it unset.
            activity.coronalDirty = false;
            int viewType = activity.viewType;
            if (viewType == 1) {
                activity.coronalView.setInitDegree(90);
            } else if (viewType == 2) {
                activity.coronalView.setInitDegree(0);
            }
        }
    }
}
