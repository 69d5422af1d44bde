/*
 * View callbacks for a report: the result of a submitted opinion and a fetched report detail both
 * come back as a ReportDetailsResponse wrapped in BaseResponse.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

/**
 * filename：ReportView
 * <p>
 * Description：检查报告信息接口
 */
public interface ReportView extends BaseView {
    void showOpinionSubmitResult(BaseResponse<ReportDetailsResponse> response);

    void showReportDetail(BaseResponse<ReportDetailsResponse> response);
}
