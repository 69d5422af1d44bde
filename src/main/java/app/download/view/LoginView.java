/*
 * View callbacks for login: the SMS request and the login request each hand back their whole
 * response, leaving status checks to the view.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.LoginDataResponse;

/**
 * filename：LoginView
 * <p>
 * Description：登录接口
 */
public interface LoginView extends BaseView {
    void showSmsResult(BaseResponse<String> response);

    void showLoginResult(BaseResponse<LoginDataResponse> response);
}
