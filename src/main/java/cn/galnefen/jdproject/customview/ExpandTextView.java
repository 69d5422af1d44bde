/*
 * Shows text limited to collapsedLines lines with an end ellipsis, plus a "展开" toggle below it
 * only when the text does not fit. setStrText always resets to the collapsed state and decides
 * about the toggle after layout. ExpandClickListener handles taps on the toggle.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ExpandClickListener;

/**
 * Text that shows its first lines and expands or collapses on tapping "展开" / "收起"
 * (ExpandClickListener). expandState 0 = collapsed, 1 = expanded.
 */
public class ExpandTextView extends LinearLayout {
    /**
     * Static, so a change applies to every instance at its next setStrText.
     */
    public static int collapsedLines = 3;
    public TextView contentView;
    public TextView toggleView;
    public boolean expandable;
    public int expandState;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(collapsedLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        toggleView = new TextView(context);
        toggleView.setText("展开");
        toggleView.setTextColor(0xFF3992FE);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new ExpandClickListener(this));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Null shows an empty text. */
    public void setStrText(String text) {
        contentView.setText(text == null ? "" : text);
        expandState = 0;
        contentView.setMaxLines(collapsedLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        toggleView.setText("展开");
        // Posted because getLayout is null until the text has been laid out; a null layout leaves
        // the toggle hidden.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // With maxLines 3, a text needing five lines can report only 3 lines, so the
                // ellipsis count on the last shown line is what reveals the overflow.
                expandable = contentView.getLayout() != null
                        && (contentView.getLineCount() > collapsedLines
                        || contentView.getLayout().getEllipsisCount(contentView.getLineCount() - 1) > 0);
                toggleView.setVisibility(expandable ? VISIBLE : GONE);
            }
        });
    }
}
