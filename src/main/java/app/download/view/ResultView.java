/*
 * View callbacks for two string responses, a general result and a submit result, each passed
 * whole.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * filename：ResultView
 * <p>
 * Description：结果接口
 */
public interface ResultView extends BaseView {

    void showResult(BaseResponse<String> result);

    void showSubmitResult(BaseResponse<String> response);
}
