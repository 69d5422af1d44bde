/*
 * Forwards an untyped response to a ResponseCallback and writes a debug log line on both failure
 * and success.
 */
package app.download.model;

import android.util.Log;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class MixTranscodeObserver extends BaseObserver<Object> {
    public final ResponseCallback callback;

    public MixTranscodeObserver(MixTranscodeScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        // The log comes before the callback, so the message is recorded even if the callback
        // throws.
        Log.d("TAG", "onError: startMixTranscode  " + msg);
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<Object> response) {
        callback.onSuccess(response);
        // Here the log comes after the callback, so it is written only once the callback returns
        // normally.
        Log.d("TAG", "onSuccess: startMixTranscode");
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
