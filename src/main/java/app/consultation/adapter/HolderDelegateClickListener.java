/*
 * Click handler that forwards a tap to showDialog on the delegate adapter's listener when that
 * listener is set.
 */
package app.consultation.adapter;

import android.view.View;

import app.consultation.ui.ShowLoadingDialogAction;

public class HolderDelegateClickListener implements View.OnClickListener {
    public final UploadImageAdapter delegate;

    public HolderDelegateClickListener(UploadImageAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        // Casting null succeeds, so an unset listener makes the click do nothing, while a listener
        // of any other type throws ClassCastException.
        ShowLoadingDialogAction showLoadingDialogAction = (ShowLoadingDialogAction) this.delegate.listener;
        if(showLoadingDialogAction != null){
            showLoadingDialogAction.showDialog();
        }
    }
}
