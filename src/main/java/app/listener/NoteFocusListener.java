/*
 * Saves an EditNoteText's text through commit when the view loses focus; gaining focus does
 * nothing.
 */
package app.listener;

import android.view.View;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.customview.EditNoteText;

/** 文字标注输入框失去焦点时保存文字 */
public class NoteFocusListener implements View.OnFocusChangeListener {
    public final ImageActivity activity;

    public NoteFocusListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The instanceof check lets the listener be attached to any view without a cast failure.
        if (!hasFocus && v instanceof EditNoteText) {
            ((EditNoteText) v).commit();
        }
    }
}
