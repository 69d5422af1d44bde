/*
 * Applies the exam type picked in a list dialog to the search screen. The label shows the item
 * text and the search filter gets the same text, except that the "全部" item clears the filter to an
 * empty string.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.SearchActivity;

/** 检查类型选择对话框确认按钮点击事件 */
public class ExamTypeDialogListener implements DialogInterface.OnClickListener {

    public final SearchActivity activity;
    public final String[] items;

    public ExamTypeDialogListener(SearchActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes items, so items must be the same array the dialog was built from.
        if ("全部".equals(items[which])) {
            activity.checkTypeText.setText("全部");
            activity.search.setExamineType("");
        } else {
            activity.checkTypeText.setText(items[which]);
            activity.search.setExamineType(items[which]);
        }
    }
}
