package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * filename：OperationView
 * <p>
 * Description：相关操作接口
 */
public interface OperationView extends BaseView {

    /**
     * The user signature gets only its text; a started mix stream gets the whole untyped response.
     */
    void onUserSig(String userSig);

    void onMixStreamStarted(BaseResponse<Object> result);

    /**
     * 显示操作结果
     *
     * @param response 响应数据
     */
    void onMixStreamStopped(BaseResponse<Object> response, boolean restart);

    void onMixStreamError(String msg);
}
