/*
 * View callbacks for a report details screen. Study info and study data arrive as the same
 * StudyInfoDataBean response type through separate methods, while options and report details come
 * as their own responses. hideProgress ends a wait, and showMessage pairs a message with an
 * accession string.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.util.List;

/**
 * filename：ReportDetailsView
 * <p>
 * Description：检查报告信息接口
 */
public interface ReportDetailsView extends BaseView {

    void hideProgress();

    void showStudyInfo(BaseResponse<StudyInfoDataBean> response);

    void showStudyData(BaseResponse<StudyInfoDataBean> response);

    void showOptions(BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>> response);

    void showReportDetails(BaseResponse<ReportDetailsResponse> response);

    void showMessage(String accession, String msg);
}
