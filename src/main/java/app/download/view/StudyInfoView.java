/*
 * A view that receives the whole study-info response, wrapped in BaseResponse, through one
 * callback.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

/**
 * filename：StudyInfoView
 * <p>
 * Description：检查信息接口
 */
public interface StudyInfoView extends BaseView {
    void showStudyInfoResult(BaseResponse<StudyInfoDataBean> response);
}
