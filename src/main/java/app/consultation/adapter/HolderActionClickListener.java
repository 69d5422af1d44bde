/*
 * Click handler that asks the owning upload adapter's listener to show its dialog.
 */
package app.consultation.adapter;

import android.view.View;

import app.consultation.ui.ShowLoadingDialogAction;

public class HolderActionClickListener implements View.OnClickListener {
    public final UploadImageAdapter owner;

    public HolderActionClickListener(UploadImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The listener must be a ShowLoadingDialogAction or null. A null value passes the cast and
        // is skipped below, while any other type throws ClassCastException.
        ShowLoadingDialogAction showLoadingDialogAction = (ShowLoadingDialogAction) owner.listener;
        if(showLoadingDialogAction != null){
            showLoadingDialogAction.showDialog();
        }
    }
}
