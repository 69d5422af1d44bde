/*
 * Applies the report status picked in a dialog to the search screen; which indexes
 * activity.reportStatuses.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.SearchActivity;

/** 搜索报告状态选择对话框确认按钮点击事件 */
public class SearchItemSelectListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public SearchItemSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An id of 0 means no status filter: the label shows "全部" and the status becomes "". Any
        // other id is sent as its decimal text, so id 3 gives "3".
        if (activity.reportStatuses[which].getId() == 0) {
            activity.reportStatusText.setText("全部");
            activity.search.setStatus("");
        } else {
            activity.reportStatusText.setText(activity.reportStatuses[which].getName());
            activity.search.setStatus(String.valueOf(activity.reportStatuses[which].getId()));
        }
    }
}
