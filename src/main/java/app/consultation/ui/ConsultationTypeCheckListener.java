/*
 * Sets the activity's consultationMethod from a compound button: checked gives 2 and unchecked
 * gives 1. ConsultationListAdapter draws method 1 with the text icon.
 */
package app.consultation.ui;

import android.widget.CompoundButton;

import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

public class ConsultationTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AddConsultationInfoActivity activity;

    public ConsultationTypeCheckListener(AddConsultationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) activity.consultationMethod = 2;
        else activity.consultationMethod = 1;
    }
}
