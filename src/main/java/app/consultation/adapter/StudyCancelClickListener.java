/*
 * Dialog button handler that marks a study's download as stopped by setting that study's entry in
 * the shared studyDownloadStates map to false.
 */
package app.consultation.adapter;

import android.content.DialogInterface;

import app.annotation.DownloadQueues;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class StudyCancelClickListener implements DialogInterface.OnClickListener {

    public final StudyInfoDataBean.SeriesBean seriesBean;

    public StudyCancelClickListener(SeriesListAdapter adapter, StudyInfoDataBean.SeriesBean seriesBean) {
        this.seriesBean = seriesBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The map is keyed by the series' study key, so every series with the same study key
        // shares this one flag.
        DownloadQueues.studyDownloadStates.put(this.seriesBean.getStudyKey(), Boolean.FALSE);
    }
}
