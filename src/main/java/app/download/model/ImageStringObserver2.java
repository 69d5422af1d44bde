/*
 * Passes the outcome of a request whose payload is a String to a ResponseCallback. The failure
 * message, the wrapped response and the Disposable are forwarded unchanged.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ImageStringObserver2 extends BaseObserver<String> {
    public final ResponseCallback callback;

    public ImageStringObserver2(MixTranscodeScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        // The callback reads the String from the response itself.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
