/*
 * Toggles an ExpandTextView between collapsed and fully expanded on each tap, using its
 * expandState as the switch: 0 means collapsed and 1 means expanded.
 */
package app.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.galnefen.jdproject.customview.ExpandTextView;

public class ExpandClickListener implements View.OnClickListener {
    public final ExpandTextView expandView;

    public ExpandClickListener(ExpandTextView expandTextView) {
        expandView = expandTextView;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens when the view is not expandable or expandState is neither 0 nor 1.
        // Collapsing restores the end ellipsis at collapsedLines lines.
        if (expandView.expandable&&expandView.expandState==0){
            expandView.expandState=1;
            expandView.contentView.setEllipsize(null);
            expandView.contentView.setMaxLines(Integer.MAX_VALUE);
            expandView.toggleView.setText("收起");
        }else if (expandView.expandable&&expandView.expandState==1){
            expandView.expandState=0;
            expandView.contentView.setEllipsize(TextUtils.TruncateAt.END);
            expandView.contentView.setMaxLines(ExpandTextView.collapsedLines);
            Log.d("ExpandTextView", "onClick: "+ExpandTextView.collapsedLines);
            expandView.toggleView.setText("展开");
        }

    }
}
