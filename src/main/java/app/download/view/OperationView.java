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
     * Failure gets only a message; success gets the whole untyped response.
     */
    void showFailure(String errorMsg);

    void showSuccess(BaseResponse<Object> result);

    /**
     * 显示操作结果
     *
     * @param response 响应数据
     */
    void showOperationResult(BaseResponse<Object> response, boolean system);

    void showTip(String msg);
}
