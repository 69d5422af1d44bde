/*
 * View callbacks for a remote report: the full report response on success, or a plain message
 * string on error.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.RemoteReportResponse;

/**
 * filename：RemoteReportView
 * <p>
 * Description：远程报告接口
 */
public interface RemoteReportView extends BaseView {
    void showRemoteReport(BaseResponse<RemoteReportResponse> remoteReport);

    void showRemoteError(String msg);
}
