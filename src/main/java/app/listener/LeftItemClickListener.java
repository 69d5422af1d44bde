/*
 * Handles a tap in the left category list. It updates the list's highlighted row, swaps in that
 * category's templates and rebuilds the sectioned list shown on the right.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import cn.galnefen.jdproject.activity.SelectTemplateActivity;

/** 选择公共模板的子分类，右侧重新列出该子分类的模板 */
public class LeftItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectTemplateActivity activity;

    public LeftItemClickListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting selectedPosition and then notifying the adapter redraws the highlight on the
        // tapped row.
        activity.leftAdapter.selectedPosition = position;
        activity.leftAdapter.notifyDataSetChanged();
        // position indexes categoryTemplates, so the left list must be built from that same list
        // in the same order.
        activity.subTemplates = activity.categoryTemplates.get(position).getTempList();
        // buildSections must run after subTemplates is replaced and before notifyDataSetChanged,
        // or the adapter redraws the old rows.
        activity.buildSections();
        activity.sectionAdapter.notifyDataSetChanged();
    }
}
