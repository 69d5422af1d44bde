/*
 * Receives a template's detail response and the string responses of deleting and saving it, all
 * still wrapped in BaseResponse.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DetailTemplateResponse;

public interface DetailTemplateView extends BaseView {
    void showDetail(BaseResponse<DetailTemplateResponse> value);

    void onDeleteSuccess(BaseResponse<String> value);

    void onSaveSuccess(BaseResponse<String> value);
}
