/*
 * Callback for server responses where only onSuccess must be supplied. The failure, error-code and
 * subscription hooks do nothing by default, so failures go unhandled unless a subclass overrides
 * them.
 */
package app.mvp;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

import io.reactivex.disposables.Disposable;

/** 服务端请求的响应回调 */
public abstract class ResponseCallback<T> {

    /** 返回结果返回时默认回调的方法 */
    public abstract void onSuccess(BaseResponse<T> response);

    /** 失败的回调 */
    public void onFail(String error) {
    }

    /** 服务器返回的错误码的回调 */
    public void onCodeError(String code, String error) {
    }

    public void onSubscribe(Disposable d) {
    }
}
