/*
 * Passes one-finger scroll gestures on a MipDcmView to its scrollListener, with the view id and
 * the scroll deltas. Multi-finger gestures, or a null listener, return false so the event stays
 * unconsumed.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galnefen.jdproject.customview.MipDcmView;

public class MipDcmGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MipDcmView view;

    public MipDcmGestureListener(MipDcmView view) {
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
}
