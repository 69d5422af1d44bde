/*
 * Hands each outcome of a request with an untyped payload to a ResponseCallback. Failure text, the
 * wrapped response and the subscription pass through unchanged.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ObjectResultObserver2 extends BaseObserver<Object> {
    public final ResponseCallback callback;

    public ObjectResultObserver2(MixTranscodeScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<Object> t) {
        // The response goes on as received; the callback decides how to read its Object data.
        callback.onSuccess(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
