/*
 * View callbacks for study details: the study-info and cloud-report responses arrive whole, and an
 * error carries an accession string together with the message.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

/**
 * filename：StudyView
 * <p>
 * Description：获取视图下浏览器相关详情接口
 */
public interface StudyView extends BaseView {
    void showStudyInfo(BaseResponse<StudyInfoDataBean> studyInfo);

    void showStudyCloudReport(BaseResponse<CloudReportInfoResponse> cloudReport);

    void showStudyError(String accession, String errorMsg);
}
