/*
 * Saves the current finding and conclusion text into static fields on CloudReportEditActivity and
 * closes the screen, with no network call. Because the values are static, they last only as long
 * as the process.
 */
package app.listener;

import android.view.View;

import cn.galnefen.jdproject.activity.CloudReportEditActivity;

/** 暂存按钮点击事件 */
public class ReportSaveClickListener implements View.OnClickListener {
    public final CloudReportEditActivity activity;

    public ReportSaveClickListener(CloudReportEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 将当前编辑信息均保存至静态变量中
        CloudReportEditActivity.pendingFinding = activity.findingView.getText().toString();
        CloudReportEditActivity.pendingConclusion = activity.conclusionView.getText().toString();
        activity.finish();
    }
}
