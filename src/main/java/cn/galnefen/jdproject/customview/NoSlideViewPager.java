/*
 * A ViewPager whose swipe paging can be turned off with setNoScroll, and whose one-argument
 * setCurrentItem jumps to a page without animation.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlideViewPager extends ViewPager {
    /**
     * When true, swipes do not change pages, but setCurrentItem still does.
     */
    public boolean noScroll = false;

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false without calling super keeps the pager from intercepting the gesture, so
        // no swipe starts and the touch stays with the children.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Likewise the pager ignores touches sent to itself while paging is off.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    /**
     * Unlike setCurrentItem(int, boolean), this always passes false for smoothScroll, so the page
     * changes without animation.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
