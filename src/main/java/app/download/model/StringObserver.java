/*
 * Passes the outcome of a request with a String payload to a ResponseCallback. Failure text, the
 * wrapped response and the Disposable each go on unchanged.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class StringObserver extends BaseObserver<String> {
    public final ResponseCallback callback;

    public StringObserver(RequestScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Giving the callback the Disposable lets it cancel the request.
        callback.onSubscribe(d);
    }
}
