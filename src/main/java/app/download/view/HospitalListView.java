/*
 * Receives the study list, experts, configuration, hospital list and an untyped result. Experts
 * and config arrive already unwrapped from BaseResponse, the others still wrapped, and errors come
 * as a bare message.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConfigInfoResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;
import cn.galnefen.jdproject.response.HospitalListResponse;
import cn.galnefen.jdproject.response.StudyListResponse;

import java.util.List;

public interface HospitalListView extends BaseView {
    void showError(String message);

    void showStudyList(BaseResponse<List<StudyListResponse>> value);

    void showExperts(List<ExpertsInfoResponse> experts);

    void showConfig(ConfigInfoResponse value);

    void onHospitalsLoaded(BaseResponse<List<HospitalListResponse>> value);

    /**
     * Object as the payload type means the implementation must cast or inspect the data itself.
     */
    void onResultReceived(BaseResponse<Object> value);
}
