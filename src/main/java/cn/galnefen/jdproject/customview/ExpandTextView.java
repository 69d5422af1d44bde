package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first lines and expands or collapses on tapping "展开" / "收起".
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 3;
    public TextView contentText;
    public TextView expandButton;
    public boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setMaxLines(COLLAPSED_LINES);
        expandButton = new TextView(context);
        expandButton.setText("展开");
        expandButton.setTextColor(0xFF3992FE);
        expandButton.setVisibility(GONE);
        expandButton.setOnClickListener(this);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(expandButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Null shows an empty text. */
    public void setStrText(String text) {
        contentText.setText(text == null ? "" : text);
        expanded = false;
        contentText.setMaxLines(COLLAPSED_LINES);
        expandButton.setText("展开");
        contentText.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = contentText.getLayout() != null
                        && (contentText.getLineCount() > COLLAPSED_LINES
                        || contentText.getLayout().getEllipsisCount(contentText.getLineCount() - 1) > 0);
                expandButton.setVisibility(longText || expanded ? VISIBLE : GONE);
            }
        });
    }

    public String getStrText() {
        return contentText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        expandButton.setText(expanded ? "收起" : "展开");
    }
}
