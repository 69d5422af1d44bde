/*
 * Handles a tap on the hospital field. When the activity holds more than one hospital, it opens
 * the hospital chooser with the whole list and expects a result back.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnefen.jdproject.activity.SelectHospitalActivity;
import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;

import java.util.ArrayList;

/** 选择医院：多于一家时打开医院列表 */
public class HospitalClickListener implements View.OnClickListener {
    public final SendDiagnosisApplyActivity activity;

    public HospitalClickListener(SendDiagnosisApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With zero or one hospital the tap does nothing.
        if (activity.hospitals.size() > 1) {
            Intent intent = new Intent(activity, SelectHospitalActivity.class);
            Bundle bundle = new Bundle();
            // The list is copied into an ArrayList, which is Serializable, so it can travel in the
            // Bundle under "data".
            bundle.putSerializable("data", new ArrayList<>(activity.hospitals));
            intent.putExtras(bundle);
            // The chosen hospital returns to the activity's result handling under request code
            // 1001.
            activity.startActivityForResult(intent, 1001);
        }
    }
}
