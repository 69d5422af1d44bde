package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatEditText;

import app.annotation.EmojiInputFilter;

/**
 * Every constructor installs the filter, whether the view is built in code or inflated.
 */
public class NoEmojiEditText extends AppCompatEditText {
    public NoEmojiEditText(Context context) {
        super(context);
        installEmojiFilter(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        installEmojiFilter(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installEmojiFilter(context);
    }

    /**
     * setFilters replaces the whole filter array, so the emoji filter is appended to the existing
     * filters, keeping those set from XML, such as maxLength.
     */
    public final void installEmojiFilter(Context context) {
        InputFilter[] current = getFilters();
        InputFilter[] filters = Arrays.copyOf(current, current.length + 1);
        filters[current.length] = new EmojiInputFilter(context);
        setFilters(filters);
    }
}
