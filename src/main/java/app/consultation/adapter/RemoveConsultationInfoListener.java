/*
 * Removes one picture from the add-consultation activity's picFiles list and pushes the updated
 * list back into that activity's upload adapter.
 */
package app.consultation.adapter;

import android.view.View;

import app.consultation.ui.ShowLoadingDialogAction;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

public class RemoveConsultationInfoListener implements View.OnClickListener {
    public final UploadImageAdapter holder;
    public final int position;

    public RemoveConsultationInfoListener(UploadImageAdapter holder, int i) {
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the tap do nothing, and a listener that is not a
        // ShowLoadingDialogAction makes the cast throw.
        ShowLoadingDialogAction showLoadingDialogAction = (ShowLoadingDialogAction) this.holder.listener;
        if(showLoadingDialogAction != null){
            int i = this.position;
            AddConsultationInfoActivity addConsultationInfoActivity = showLoadingDialogAction.activity;
            // The index was captured when the listener was built. List.remove(int) removes
            // whatever entry is at that index now, and throws IndexOutOfBoundsException if the
            // index is past the end.
            addConsultationInfoActivity.picFiles.remove(i);
            addConsultationInfoActivity.uploadAdapter.setPics(addConsultationInfoActivity.picFiles);
        }
    }
}
