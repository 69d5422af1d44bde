/*
 * On each layout pass, this copies the parent's size, top and bottom and the view's own size into
 * fields of the MoveImageView and logs them. Only after that does it register the view as its own
 * touch listener, so touch handling starts with those bounds already filled in.
 */
package app.dialog;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.galnefen.jdproject.customview.MoveImageView;

public class MoveImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MoveImageView view;

    public MoveImageLayoutListener(MoveImageView view) {
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        ViewGroup parentView = (ViewGroup) view.getParent();
        view.parentWidth = parentView.getWidth();
        view.parentHeight = parentView.getHeight();

        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
        view.parentTop = parentView.getTop();
        view.parentBottom = parentView.getBottom();
        Log.d("MoveImageView", "onGlobalLayout: "+view.parentTop +"  "+ view.parentBottom );

        Log.d("MoveImageView", "onGlobalLayout: w="+ view.parentWidth +"  "+ view.parentHeight );
        view.setOnTouchListener(view);
    }
}
