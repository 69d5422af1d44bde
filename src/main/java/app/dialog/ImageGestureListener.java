/*
 * Turns gestures on a BaseCustomeImageView into the view's own callbacks: one-finger scrolls go to
 * its wwWlChangeListener and single taps go to its singleClickListener.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galnefen.jdproject.customview.BaseCustomeImageView;

//触摸图片手势监听
public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseCustomeImageView imageView;

    public ImageGestureListener(BaseCustomeImageView imageView) {
        this.imageView = imageView;
    }

    //实时监听手指在图片上的滑动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (imageView.wwWlChangeListener != null) {//wwwl调整设置回调是否为空
                //双指触摸时不处理wwwl滚动
                if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                    return false;
                }
                // Distances are the deltas since the previous scroll event, tagged with the view
                // id; returning true consumes the scroll.
                imageView.wwWlChangeListener.onImageScroll(imageView.getId(),distanceX, distanceY);
                return true;
            }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (imageView.singleClickListener!=null){
            imageView.singleClickListener.onSingleTap();
        }
        // Fires the callback but still returns the default result, false, so the tap is not
        // reported as consumed.
        return super.onSingleTapUp(e);
    }
}
