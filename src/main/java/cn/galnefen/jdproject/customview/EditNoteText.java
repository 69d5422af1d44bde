/*
 * Single-line text input laid over the image in a FrameLayout at the touch point, keeping the
 * image coordinates where the note belongs. It takes focus when attached. The Done key only clears
 * focus, and focus changes go to whatever mOnFocusChangeListener the owner sets. commit turns
 * non-blank text into a NoteText in AnnotationStore.noteTextMap under currentKey. It then hides
 * the keyboard, removes this box, clears the activity's reference to it and redraws the image.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.annotation.AnnotationStore;
import app.annotation.EmojiInputFilter;
import app.callback.CreateEditTextListener;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.NoteText;

/**
 * 文字标注输入框: placed at the touch point over the image. When it loses focus its text becomes a
 * NoteText at the image point (imageX, imageY) of the current image, and the box goes away.
 */
public class EditNoteText extends NoEmojiEditText {
    public ImageActivity activity;
    public float imageX;
    public float imageY;
    public View.OnFocusChangeListener mOnFocusChangeListener;

    public EditNoteText(ImageActivity activity, CreateEditTextListener listener, float touchX, float touchY, float imageX, float imageY) {
        super(activity);
        this.activity = activity;
        this.imageX = imageX;
        this.imageY = imageY;
        //限制30字以内，过滤特殊字符
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new EmojiInputFilter(activity)});
        setSingleLine(true);
        setTextColor(Color.YELLOW);
        setHint("请输入文字");
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The touch position becomes the box's left and top margins, truncated to whole pixels;
        // imageX and imageY are kept separately for the stored note.
        params.leftMargin = (int) touchX;
        params.topMargin = (int) touchY;
        setLayoutParams(params);
        // Returning true consumes the Done action; the note is saved only through the focus change
        // this causes.
        setOnEditorActionListener((v, actionId, event) -> {
            clearFocus();
            return true;
        });
        // The forwarding wrapper lets the real listener be set or replaced after construction;
        // while it is null, focus changes do nothing.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setmOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    /** Stores the typed text as a note of the current image and removes the input box. */
    public void commit() {
        // Blank or whitespace-only text stores nothing, but the box is still removed below.
        String note = getText() == null ? "" : getText().toString().trim();
        if (!TextUtils.isEmpty(note)) {
            // The list for the current image is created on first use; later notes are appended to
            // it.
            if (AnnotationStore.noteTextMap.get(AnnotationStore.currentKey) == null) {
                AnnotationStore.noteTextMap.put(AnnotationStore.currentKey, new ArrayList<>());
            }
            AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).add(new NoteText(imageX, imageY, note, 0));
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Clears the activity's reference only if it still points to this box, so a newer box is
        // left alone.
        if (activity.editNoteText == this) {
            activity.editNoteText = null;
        }
        if (activity.dcmImageView != null) {
            activity.dcmImageView.invalidate();
        }
    }
}
