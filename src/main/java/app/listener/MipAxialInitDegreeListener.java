/*
 * Layout callback that sets the axial view's starting angle once, after layout. While axialDirty
 * is set, it uses 0 degrees for view type 0 and 90 for type 1.
 */
package app.listener;

import android.view.ViewTreeObserver;

import cn.galnefen.jdproject.activity.MipActivity;

public class MipAxialInitDegreeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MipActivity activity;

    public MipAxialInitDegreeListener(MipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.axialDirty) {
            // The flag is cleared first so later layout passes don't reset the angle. Other view
            // types leave it unset.
            activity.axialDirty = false;
            int viewType = activity.viewType;
            if (viewType == 0) {
                activity.axialView.setInitDegree(0);
            } else if (viewType == 1) {
                activity.axialView.setInitDegree(90);
            }
        }
    }
}
