/*
 * A button that follows the finger inside its parent. MoveImageLayoutListener stores the sizes and
 * sets this view as its own touch listener. From then on, onTouch decides per gesture whether it
 * is a drag or a tap. Moves within the touch slop keep it a tap that ends in performClick; larger
 * moves drag it, clamped to the parent.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.MoveImageLayoutListener;

/**
 * Floating button that the user can drag inside its parent. MoveImageLayoutListener records the
 * parent and view sizes on layout and then installs this view as its own touch listener. A touch
 * that does not move past the touch slop is a click.
 */
public class MoveImageView extends AppCompatImageView implements View.OnTouchListener {
    public int parentWidth, parentHeight;
    public int viewWidth, viewHeight;
    public int parentTop, parentBottom;
    public float downX, downY;
    public float lastX, lastY;
    public boolean dragging;

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new MoveImageLayoutListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; positions
                // relative to the view would shift with it.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once dragging, it stays a drag until the next down; with a slop of 8 px, a 5 px
                // jiggle still ends as a click.
                if (!dragging && (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    // The step is taken from the previous event, not the down point, so crossing
                    // the slop does not make the view jump.
                    float x = getX() + event.getRawX() - lastX;
                    float y = getY() + event.getRawY() - lastY;
                    // With a parent width of 1080 and a view width of 150, x stays within 0..930.
                    x = Math.max(0, Math.min(x, parentWidth - viewWidth));
                    y = Math.max(0, Math.min(y, parentHeight - viewHeight));
                    setX(x);
                    setY(y);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        return false;
    }
}
