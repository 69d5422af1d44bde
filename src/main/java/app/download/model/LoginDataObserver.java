/*
 * Relays a request that returns login data to a ResponseCallback. Failure text, the wrapped
 * LoginDataResponse and the subscription go straight through.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.LoginDataResponse;
import io.reactivex.disposables.Disposable;

public class LoginDataObserver extends BaseObserver<LoginDataResponse> {
    public final ResponseCallback callback;

    public LoginDataObserver(LoginRequestScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<LoginDataResponse> response) {
        // The response stays wrapped, so the callback unpacks the login data.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
