/*
 * Dialog button listener for the search screen whose onClick does nothing, so the button only
 * closes the dialog through the dialog's own default handling.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.SearchActivity;

public class SearchDialogDismissListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public SearchDialogDismissListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
