/*
 * Forwards the tapped category position to SelectTemplateActivity.selectCategory, keeping no state
 * of its own.
 */
package app.listener;

import cn.galnefen.jdproject.activity.SelectTemplateActivity;

/** 选择公共模板分类 */
public class HorizontalItemClickListener {
    public final SelectTemplateActivity activity;

    public HorizontalItemClickListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        activity.selectCategory(position);
    }
}
