/*
 * A view that receives a whole string response through showTextResult.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * filename：ResponseView
 * <p>
 * Description：结果接口
 */
public interface ResponseView extends BaseView {
    void showTextResult(BaseResponse<String> response);
}
