/*
 * Dialog button handler that records the user's consent to use mobile data, then carries on with
 * the series selection that was waiting on that consent.
 */
package app.consultation.adapter;

import android.content.DialogInterface;

import app.annotation.UserSession;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class MobileNetAllowListener implements DialogInterface.OnClickListener {
        public final SeriesListAdapter dialogHelper;
    public final StudyInfoDataBean.SeriesBean series;
    public final int position;
    public final SeriesListAdapter.ViewHolder callback;

        public MobileNetAllowListener(SeriesListAdapter dialogHelper, StudyInfoDataBean.SeriesBean series, int position, SeriesListAdapter.ViewHolder callback) {
            this.dialogHelper = dialogHelper;
        this.series = series;
        this.position = position;
        this.callback = callback;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The isAllowMobileNet flag is written to the activity's UserSession before
            // onSeriesSelected runs with the series and position captured when this listener was
            // built.
            UserSession.getInstance(this.dialogHelper.activity).putBoolean("isAllowMobileNet", true);
        this.dialogHelper.onSeriesSelected(this.series, this.position);
    }
}
