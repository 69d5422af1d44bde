/*
 * Opens the tapped report in SubReportActivity with the study's archive path and hospital code.
 * The tapped position indexes the same report list the adapter was built from, so the list must
 * not change between building the adapter and the tap.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import cn.galnefen.jdproject.activity.SubReportActivity;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ReportFragment2 fragment;
    public final StudyInfoDataBean studyInfo;

    public ReportItemClickListener(ReportFragment2 fragment, StudyInfoDataBean studyInfo) {
        this.fragment = fragment;
        this.studyInfo = studyInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubReportActivity.start(fragment.getActivity(), position,
                studyInfo.getReportList().get(position),
                studyInfo.getArchivePath(),
                studyInfo.getHospitalCode());
    }
}
