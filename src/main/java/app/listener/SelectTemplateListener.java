/*
 * On a click, opens the template list filtered by the examine type of the study currently loaded
 * in the report screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import cn.galnefen.jdproject.activity.SelectTemplateActivity;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;

/** 选择模板：按检查类型打开模板列表 */
public class SelectTemplateListener implements View.OnClickListener {
    public final WriteAndViewDiagnosisReportActivity activity;

    public SelectTemplateListener(WriteAndViewDiagnosisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectTemplateActivity.class);
        // studyInfo must already be loaded when the button is tapped, because its examine type is
        // read at click time.
        intent.putExtra("examineType", activity.studyInfo.getExamineType());
        // startActivity, not startActivityForResult, so nothing comes back to this screen through
        // a result.
        activity.startActivity(intent);
    }
}
