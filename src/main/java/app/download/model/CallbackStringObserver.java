/*
 * Passes each outcome of a request whose payload is a String on to one ResponseCallback.
 * BaseObserver drives the stream, and the caller sees the failure text, the wrapped response or
 * the subscription.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class CallbackStringObserver extends BaseObserver<String> {
    public final ResponseCallback callback;

    public CallbackStringObserver(StudyModule model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<String> t) {
        callback.onSuccess(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Handing the Disposable on lets whoever owns the callback cancel the request.
        callback.onSubscribe(d);
    }
}
