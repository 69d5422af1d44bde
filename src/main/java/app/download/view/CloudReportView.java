/*
 * View callbacks for a cloud report: one receives the fetched report response, and the other two
 * signal that a report was submitted or saved.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;

/**
 * filename：CloudReportView
 * <p>
 * Description：网络报告接口
 */
public interface CloudReportView extends BaseView {
    void showCloudReport(BaseResponse<CloudReportInfoResponse> cloudReport);

    void onReportSubmitted();

    void onReportSaved();
}
