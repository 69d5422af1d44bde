/*
 * Gets personal and public template lists through separate methods with the same response type, so
 * each list can fill its own panel.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.TemplateResponse;

import java.util.List;

public interface TemplateSelectView extends BaseView {
    void showPersonalTemplates(BaseResponse<List<TemplateResponse>> baseResponse);

    void showPublicTemplates(BaseResponse<List<TemplateResponse>> baseResponse);
}
