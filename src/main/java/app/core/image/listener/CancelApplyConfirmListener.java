/*
 * On confirm, dismisses the dialog and then asks the fragment's presenter, cast to ImagePresenter,
 * to cancel the application whose id is the fragment's diagnosisId passed through String.valueOf.
 */
package app.core.image.listener;

import android.content.DialogInterface;

import app.core.image.mvp.presenter.ImagePresenter;
import cn.galnefen.jdproject.fragment.ImageFragment;

/** 确定取消申请 */
public class CancelApplyConfirmListener implements DialogInterface.OnClickListener {
    public final ImageFragment fragment;

    public CancelApplyConfirmListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((ImagePresenter) fragment.presenter).cancelApply(String.valueOf(fragment.diagnosisId));
    }
}
