package app.listener;

import android.view.ViewTreeObserver;

import cn.galnefen.jdproject.activity.MipActivity;

/**
 * Sets the sagittal view's starting angle once per dirty flag. The flag is cleared first, so later
 * layout passes don't reapply it.
 */
public class MipSagittalInitDegreeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MipActivity activity;

    public MipSagittalInitDegreeListener(MipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.sagittalDirty) {
            activity.sagittalDirty = false;
            int viewType = activity.viewType;
            // viewType 0 gives 90 and viewType 2 gives 0. Any other type leaves the angle
            // unchanged but still clears the flag.
            if (viewType == 0) {
                activity.sagittalView.setInitDegree(90);
            } else if (viewType == 2) {
                activity.sagittalView.setInitDegree(0);
            }
        }
    }
}
