/*
 * Forwards an Object-typed request's events to a ResponseCallback one for one and keeps no state
 * besides that callback.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class ObjectObserver extends BaseObserver<Object> {

    /**
     * Final, and set once in the constructor.
     */
    public final ResponseCallback callback;

    public ObjectObserver(ImageModule module,
                          ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<Object> data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Handing over the Disposable lets the callback end the request.
        this.callback.onSubscribe(d);
    }
}
