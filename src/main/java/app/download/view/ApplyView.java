/*
 * Results a view receives for a hospital-list request and for submitting and resubmitting an
 * application, plus a plain text message, each still in its BaseResponse.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.HospitalListResponse;

import java.util.List;

public interface ApplyView extends BaseView {
    void onMessage(String msg);

    void showHospitals(BaseResponse<List<HospitalListResponse>> baseResponse);

    void onSubmitApplyResult(BaseResponse<String> baseResponse);

    void onReApplyResult(BaseResponse<String> baseResponse);
}
