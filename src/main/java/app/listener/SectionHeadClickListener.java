/*
 * Logs the tapped header's text under the SelectTemplateActivity tag and changes nothing on screen
 * or in the activity.
 */
package app.listener;

import android.util.Log;

import app.download.model.SectionItem;
import cn.galnefen.jdproject.activity.SelectTemplateActivity;

/** Header rows only name their sub-category; a tap is logged. */
public class SectionHeadClickListener {
    public final SelectTemplateActivity activity;

    public SectionHeadClickListener(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    public void onHeadClick(SectionItem sectionItem) {
        Log.d("SelectTemplateActivity", "onHeadClick: " + sectionItem.header);
    }
}
