/*
 * Dialog button handler that takes no action of its own, so a click leaves the search activity's
 * state unchanged.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.SearchActivity;

public class SearchDialogDismissListener2 implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public SearchDialogDismissListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
