/*
 * Image view whose touches all go to gestureDetector once FloatingImageLayoutListener, registered
 * in the constructor, has created it. The position and size fields are filled by that listener.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.FloatingImageLayoutListener;

/**
 * An image that can be dragged inside its ConstraintLayout parent. FloatingImageLayoutListener
 * records the position and sizes on layout and builds the gesture detector that moves it.
 */
public class FloatingImageView extends AppCompatImageView {
    public float originX, originY;
    public int viewWidth;
    public int parentWidth, parentHeight;
    public GestureDetector gestureDetector;

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new FloatingImageLayoutListener(this, context));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the detector exists, every event is consumed even when it reports no gesture, so
        // the view keeps receiving the whole drag.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
