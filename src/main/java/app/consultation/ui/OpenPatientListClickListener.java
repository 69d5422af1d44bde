/*
 * Opens StartPatientListActivity for a result with request code 300, so the activity's result
 * handling has to check that same code.
 */
package app.consultation.ui;

import android.content.Intent;
import android.view.View;

import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;
import cn.galnefen.jdproject.activity.consultation.StartPatientListActivity;

public class OpenPatientListClickListener implements View.OnClickListener {
    public final StartConsultationActivity activity;

    public OpenPatientListClickListener(StartConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StartPatientListActivity.class);//跳转到待检列表可以选择检查的
        activity.startActivityForResult(intent, 300);
    }
}
