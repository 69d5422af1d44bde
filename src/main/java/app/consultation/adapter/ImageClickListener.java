package app.consultation.adapter;

import android.view.View;

import app.dialog.ScanImageDialog;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;

/**
 * Opens the image viewer dialog at the tapped image.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ConsultationImageAdapter adapter;
    public final int position;

    public ImageClickListener(ConsultationImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ConsultationImageAdapter.ImageSelectListener listener = adapter.listener;
        int currentPage = position;
        // adapter.listener must be a ConsultationDetailActivity.ImageSelectHandler, or this cast
        // throws.
        ConsultationDetailActivity.ImageSelectHandler imageSelectHandler = (ConsultationDetailActivity.ImageSelectHandler) listener;
        ScanImageDialog scanImageDialog = imageSelectHandler.activity.scanImageDialog;
        // If the activity has no dialog, the tap does nothing. The page is set before show so the
        // dialog opens on this image.
        if (scanImageDialog != null) {
            scanImageDialog.currentPage = currentPage;
            scanImageDialog.show();
        }
    }
}
