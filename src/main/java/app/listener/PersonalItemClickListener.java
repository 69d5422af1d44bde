/*
 * Opens the template detail screen for one personal template and expects a result back, passing
 * the template's id as text, its name and a flag saying it came from the personal list.
 */
package app.listener;

import android.content.Intent;

import cn.galnefen.jdproject.activity.DetailTemplateActivity;
import cn.galnefen.jdproject.activity.SelectTemplateActivity;
import cn.galnefen.jdproject.response.TemplateResponse;

/** 打开个人模板详情（可编辑、删除） */
public class PersonalItemClickListener {
    public final SelectTemplateActivity activity;

    public PersonalItemClickListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(TemplateResponse template) {
        Intent intent = new Intent(activity, DetailTemplateActivity.class);
        // The id travels as a String; getId() + "" turns 42 into "42".
        intent.putExtra("id", template.getId() + "");
        intent.putExtra("templateName", template.getName());
        // true here, and false in SectionItemClickListener, which opens the same screen for public
        // templates.
        intent.putExtra("fromPersonal", true);
        // Request code 1000 is shared with the public-template path, so the result cannot tell
        // which list the template was opened from.
        activity.startActivityForResult(intent, 1000);
    }
}
