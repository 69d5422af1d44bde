/*
 * Closes the dialog and leaves the application as it is; unlike CancelApplyConfirmListener, it
 * sends no request.
 */
package app.core.image.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.fragment.ImageFragment;

/** 不取消，只关闭对话框 */
public class CancelApplyDismissListener implements DialogInterface.OnClickListener {
    public final ImageFragment fragment;

    public CancelApplyDismissListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
