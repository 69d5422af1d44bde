/*
 * Keeps the activity's selectedExperts list in step with checks on its experts list, then
 * refreshes the count text. The position indexes activity.experts. Unchecking removes the first
 * selected entry whose doctor id matches the expert's id as a string. Checking appends a new
 * Expert built from that expert's fields.
 */
package app.consultation.ui;

import app.consultation.adapter.ExpertsListAdapter;
import app.json2.TextHelper;

import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;
import cn.galnefen.jdproject.mvp.request_bean.Expert;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

public class ExpertCheckListener implements ExpertsListAdapter.ExpertSelectListener {
    public final AddConsultationInfoActivity activity;

    public ExpertCheckListener(AddConsultationInfoActivity activity) {
        this.activity = activity;
    }

    public void onExpertChecked(int position, boolean isChecked) {//选择了会诊专家，更新选择专家的remove后的集合
        ExpertsInfoResponse setting = activity.experts.get(position);
        if (!isChecked) {//取消
            Integer id = setting.getId();
            int i;
            int index = -1;
            for (i = 0; i < activity.selectedExperts.size(); i++) {
                // The Integer id is compared as a string, for example 42 becomes "42". equals is
                // called on getDoctorId, so that value must not be null.
                if (activity.selectedExperts.get(i).getDoctorId().equals(id + "")) {
                    index = i;
                    break;
                }
            }
            // With no match the list is left unchanged, and only the first match is ever removed.
            if (index != -1) {
                activity.selectedExperts.remove(index);
            }
        } else {
            // The id and hospital id are turned into strings for the Expert; the hospital code,
            // name and hospital name are passed as they are.
            Expert expert = new Expert(TextHelper.newBuilder("").append(setting.getId()).toString(), TextHelper.newBuilder("").append(setting.getHospitalId()).toString(),
                    setting.getHospitalCode(), setting.getName(), setting.getHospitalName());
            activity.selectedExperts.add(expert);
        }
        // The count text is refreshed after both adding and removing.
        activity.updateExpertCountText();
    }
}
