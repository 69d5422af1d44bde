/*
 * On each global layout pass, this records the FloatingImageView's position and size and its
 * parent's size, then gives the view a new GestureDetector whose scroll handler drags the view
 * within the parent. Each drag step adds the finger's offset from the down point to the stored
 * origin. It clamps the result and writes it back to originX/originY, so the next scroll continues
 * from there. The height is kept in this listener's own viewHeight field, not on the view.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galnefen.jdproject.customview.FloatingImageView;

public class FloatingImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public int viewHeight;
    public final FloatingImageView imageView;
    public final Context context;
    public FloatingImageLayoutListener(FloatingImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }
    @Override
    public void onGlobalLayout() {
        imageView.originX = imageView.getX();
        imageView.originY = imageView.getY();
        imageView.viewWidth = imageView.getWidth();
        viewHeight = imageView.getHeight();
        // The cast requires the parent to be a ConstraintLayout; any other parent throws
        // ClassCastException during layout.
        ViewGroup parentView = (ConstraintLayout) imageView.getParent();
        imageView.parentWidth = parentView.getWidth();
        imageView.parentHeight = parentView.getHeight();
        // 初始化手势检测器
        imageView.gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // The events are in the view's own coordinates, and the view follows the
                        // finger, so the offset from the down point is what is still to move.
                        if (e1 == null) {
                            return false;
                        }
                        float newX = imageView.originX + e2.getX() - e1.getX();
                        // Horizontal clamp: a view pushed fully past the left edge snaps to x = 0,
                        // and one whose right edge reaches the parent width is pinned flush right.
                        // Example: width 100, parent 1080, newX 1000 gives 1100 >= 1080, so x
                        // becomes 980.
                        if (newX + imageView.viewWidth <= 0) {
                            newX = 0;
                            imageView.originX = newX;
                            imageView.setX(newX);
                        } else if (newX + imageView.viewWidth >= imageView.parentWidth) {
                            newX = imageView.parentWidth - imageView.viewWidth;
                            imageView.originX =  newX;
                            imageView.setX(newX);
                        }else {
                            imageView.originX =  newX;
                            Log.d("FloatingImageView", "onScroll: "+imageView.originX);
                            imageView.setX(imageView.originX);
                        }

                        float newY = imageView.originY + e2.getY() - e1.getY();
                        // The vertical clamp works the same way, using viewHeight and
                        // parentHeight.
                        if (newY + viewHeight <= 0) {
                            newY = 0;
                            imageView.originY = newY;
                            imageView.setY(newY);
                        } else if (newY + viewHeight >= imageView.parentHeight) {
                            newY = imageView.parentHeight - viewHeight;
                            imageView.originY = newY;
                            imageView.setY(imageView.originY);
                        }else {
                            imageView.originY =  newY;
                            imageView.setY(imageView.originY);
                        }
                        return true;
                    }
                });
    }
}
