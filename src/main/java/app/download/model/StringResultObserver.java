/*
 * Relays a String request's outcome to a ResponseCallback, including code errors, which
 * BaseObserver handles before the callback does.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class StringResultObserver extends BaseObserver<String> {
    public final ResponseCallback callback;

    public StringResultObserver(ImageListScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCodeError(String code, String error) {
        // Both arguments are passed in the order received, whatever their names, first to the base
        // class and then to the callback.
        super.onCodeError(code, error);
        callback.onCodeError(code, error);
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
        callback.onSubscribe(d);
    }
}
