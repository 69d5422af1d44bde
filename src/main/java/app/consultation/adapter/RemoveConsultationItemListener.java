/*
 * Click handler for deleting an uploaded picture. It drops the entry at removePosition from the
 * activity's picFiles list and hands the list to setPics on the activity's upload adapter.
 */
package app.consultation.adapter;

import android.view.View;

import app.consultation.ui.ShowLoadingDialogAction;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

public class RemoveConsultationItemListener implements View.OnClickListener {
    public final UploadImageAdapter itemDelegate;
    public final int removePosition;

    public RemoveConsultationItemListener(UploadImageAdapter itemDelegate, int removePosition) {
        this.itemDelegate = itemDelegate;
        this.removePosition = removePosition;
    }

    @Override
    public void onClick(View view) {
        // A null listener passes the cast and makes the tap do nothing.
        ShowLoadingDialogAction showLoadingDialogAction = (ShowLoadingDialogAction) this.itemDelegate.listener;
        if(showLoadingDialogAction != null){
            int position = this.removePosition;
            AddConsultationInfoActivity addConsultationInfoActivity = showLoadingDialogAction.activity;
            // This is the int overload of List.remove, so it removes by index. For example, with
            // three files and removePosition 1, the middle file is removed and setPics receives a
            // list of two.
            addConsultationInfoActivity.picFiles.remove(position);
            addConsultationInfoActivity.uploadAdapter.setPics(addConsultationInfoActivity.picFiles);
        }
    }
}
