/*
 * Forwards the outcome of a request whose payload is a String to a ResponseCallback. Failure text,
 * the wrapped response and the subscription go straight through.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class TextObserver extends BaseObserver<String> {
    public final ResponseCallback callback;

    public TextObserver(LoginRequestScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        // The callback receives the whole BaseResponse and reads the String itself.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
