/*
 * Adds the same horizontal gap on both sides of every item in a RecyclerView, computed once from
 * the device density.
 */
package app.listener;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 横向模板分类之间留出10dp间距 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public HorizontalItemDecoration(Context context) {
        // The 10 dp are converted to pixels once; for example, at density 3.0 this gives 30 px
        // after the int cast.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets space on both sides, so neighbours end up 2 × space apart; top and bottom
        // stay 0.
        outRect.set(space, 0, space, 0);
    }
}
