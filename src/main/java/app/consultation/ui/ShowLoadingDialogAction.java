/*
 * Acts as the picture-select listener. It creates one PhotoSelectDialog on the activity the first
 * time it is needed and shows it. Later calls reuse that same dialog.
 */
package app.consultation.ui;

import app.consultation.adapter.UploadImageAdapter;
import app.dialog.PhotoSelectDialog;

import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

public class ShowLoadingDialogAction implements UploadImageAdapter.PicSelectListener {
    public final AddConsultationInfoActivity activity;

    public ShowLoadingDialogAction(AddConsultationInfoActivity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        if (activity.photoSelectDialog == null) {
            activity.photoSelectDialog = new PhotoSelectDialog(activity);
        }
        activity.photoSelectDialog.show();
    }
}
