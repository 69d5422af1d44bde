/*
 * Passes one-finger scrolls on a MipView to its scrollListener, with the view id and the deltas,
 * and returns false for multi-finger gestures or a null listener. Single taps keep the default
 * behaviour.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galnefen.jdproject.customview.MipView;

public class MipGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MipView view;

    public MipGestureListener(MipView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.scrollListener != null&&e1.getPointerCount() <= 1&&e2.getPointerCount() <= 1) {
            view.scrollListener.onImageScroll(view.getId(),distanceX, distanceY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);

    }
}
