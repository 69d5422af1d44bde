/*
 * Shrinks the activity's first content child to the visible window area. A global layout listener
 * re-checks the visible frame's bottom on every layout pass and, whenever it changes, sets the
 * child's height to match.
 */
package app.annotation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    public View contentView;
    public int lastVisibleBottom;
    public FrameLayout.LayoutParams contentParams;

    public KeyboardResizeHelper(Activity activity)
    {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        possiblyResizeChildOfContent();
                    }
                });
        contentParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent()
    {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        // Relayout happens only on change, and requestLayout itself triggers another global
        // layout. lastVisibleBottom starts at 0, so the first pass always applies.
        if (visibleBottom != lastVisibleBottom)
        {
            int rootViewHeight = contentView.getRootView().getHeight();
            int kbHeight = rootViewHeight - visibleBottom;
            // This reduces to visibleBottom: with a root of 2000 and a bottom of 1200, kbHeight is
            // 800 and the height becomes 1200.
            contentParams.height = rootViewHeight - kbHeight;
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }
}
