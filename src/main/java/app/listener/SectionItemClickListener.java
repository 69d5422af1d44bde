/*
 * Opens the template detail screen for a public template row, passing its id as text, its name and
 * a false personal flag, and expects a result under request code 1000.
 */
package app.listener;

import android.content.Intent;

import app.download.model.SectionItem;
import cn.galnefen.jdproject.activity.DetailTemplateActivity;
import cn.galnefen.jdproject.activity.SelectTemplateActivity;

/** 打开公共模板详情 */
public class SectionItemClickListener {
    public final SelectTemplateActivity activity;

    public SectionItemClickListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(SectionItem sectionItem) {
        Intent intent = new Intent(activity, DetailTemplateActivity.class);
        // sectionItem.item is read directly, so this must only be called for template rows, since
        // header rows leave item null; a null id becomes the text "null".
        intent.putExtra("id", sectionItem.item.id + "");
        intent.putExtra("templateName", sectionItem.item.name);
        intent.putExtra("fromPersonal", false);
        activity.startActivityForResult(intent, 1000);
    }
}
