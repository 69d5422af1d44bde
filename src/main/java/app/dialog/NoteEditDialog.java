/*
 * Edits the text of a note annotation drawn on a DcmCustomImageView. The constructor builds the
 * view, limits the input and preloads MeasureState.noteText. Confirm writes non-empty input into
 * that note and into the selected entry of the current key's list in AnnotationStore, then redraws
 * the image and closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.annotation.AnnotationStore;
import app.annotation.EmojiInputFilter;
import app.annotation.MeasureState;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.customview.DcmCustomImageView;
import cn.galnefen.jdproject.customview.NoEmojiEditText;
import cn.galnefen.jdproject.entity.NoteText;

import java.util.List;

/**
 * 添加文字弹窗
 */
public class NoteEditDialog extends Dialog implements View.OnClickListener {
    public DcmCustomImageView imageView;
    public NoEmojiEditText noteEdit;
    public Button confrimButton;
    public Button cancelButton;
    public Activity activity;
    public NoteEditDialog(Activity context,DcmCustomImageView customImageView) {
        super(context);
        // The content view is set in the constructor so the findViewById calls below can find
        // their views.
        setContentView(R.layout.dialog_edit_layot);
        activity=context;
        imageView=customImageView;
        //限制30字以内，过滤特殊字符
        noteEdit=findViewById(R.id.note_edite);
        noteEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new EmojiInputFilter(activity)
        });
        if (MeasureState.noteText!=null){
            noteEdit.setText(MeasureState.noteText.getNote());
            // Moves the cursor to the end of the preloaded note so typing appends to it.
            noteEdit.setSelection(MeasureState.noteText.getNote().length());
        }
        confrimButton=findViewById(R.id.confirm_bt);
        cancelButton=findViewById(R.id.cancel_bt);

        confrimButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confrimButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_bt:
                //点击确认时
                if (MeasureState.noteText!=null){
                    if (!TextUtils.isEmpty(noteEdit.getText().toString())){
                        MeasureState.noteText.setNote(noteEdit.getText().toString());
                    }
                }
                // Requires noteTextMap to hold a list for currentKey and selectedIndex to be a
                // valid index into it; a null or empty key skips this step.
                if (!TextUtils.isEmpty(AnnotationStore.currentKey)){
                List<NoteText> textList = AnnotationStore.noteTextMap.get(AnnotationStore.currentKey);
                NoteText text = textList.get(MeasureState.selectedIndex);
                    if (!TextUtils.isEmpty(noteEdit.getText().toString())){
                        text.setNote(noteEdit.getText().toString());
                    }

                }
                // Redraws so the changed note shows on the image; empty input changes no note but
                // still redraws and closes.
                imageView.invalidate();
                dismiss();
                break;
            case R.id.cancel_bt:
                dismiss();
                break;
        }
    }
}
