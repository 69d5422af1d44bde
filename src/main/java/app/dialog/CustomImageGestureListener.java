/*
 * Passes one-finger scroll gestures on a MyCustomeImageView to the view's wwWlListener, with the
 * view id and the scroll deltas. A multi-finger gesture or a missing listener leaves the event
 * unconsumed.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galnefen.jdproject.customview.MyCustomeImageView;

public class CustomImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MyCustomeImageView view;

    public CustomImageGestureListener(MyCustomeImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.wwWlListener != null&&e1.getPointerCount() <= 1&&e2.getPointerCount() <= 1) {
            view.wwWlListener.onImageScroll(view.getId(),distanceX, distanceY);
            return true;
        }
        return false;
    }
}
