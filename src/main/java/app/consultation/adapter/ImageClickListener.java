/*
 * Handles a tap on one consultation image. It stores the tapped position as the viewer dialog's
 * current page, then passes that image's URL to the adapter's listener.
 */
package app.consultation.adapter;

import android.view.View;

import app.dialog.ScanImageDialog;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;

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
        // adapter.context must be the ConsultationDetailActivity, or this cast throws.
        ScanImageDialog scanImageDialog = ((ConsultationDetailActivity) adapter.context).filesDialog;
        // Nothing happens while the activity has no filesDialog. The page is set before
        // onItemClick, so anything that call triggers already sees the new page.
        if (scanImageDialog != null) {
            scanImageDialog.currentPage = currentPage;
            // The URL is read at click time from the adapter's current list, using the position
            // captured when the row was bound.
            listener.onItemClick(adapter.imageUrls.get(position));
        }
    }
}
