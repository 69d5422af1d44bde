/*
 * Opens SRActivity for a tapped search result. The instance at the tapped position gives the
 * hospital code and an object key, which becomes the page name with .html appended. The position
 * is passed along as well.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import cn.galnefen.jdproject.activity.SRActivity;
import cn.galnefen.jdproject.activity.SRListActivity;

public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    public final SRListActivity activity;

    public SearchResultItemClickListener(SRListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes instanceList directly, so the list's adapter must show instances in the
        // same order.
        String str = this.activity.instanceList.get(position).getObjectKey();
        SRActivity.start(activity,
                this.activity.instanceList.get(position).getHospitalCode(),
                str + ".html", position);
    }
}
