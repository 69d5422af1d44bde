package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;
import cn.galnefen.jdproject.response.StudyListResponse;

import java.util.List;

/**
 * filename：StudyListView
 * <p>
 * Description：浏览器页面接口
 */
public interface StudyListView extends BaseView {

    void showStudyList(BaseResponse<List<StudyListResponse>> studyList);

    /**
     * Experts arrive as a plain list, unlike the wrapped study list.
     */
    void showExperts(List<ExpertsInfoResponse> experts);

    /**
     * Save and delete results use an untyped Object response.
     */
    void showAppVersion(BaseResponse<Object> response);

    void showLinkHospitalResult(BaseResponse<Object> response);

    void finishRefreshing();

    /**
     * The list request failed; a page asked for by load-more is given back.
     */
    void showStudyListError();

    void showLinkHospitalError(String msg);
}
