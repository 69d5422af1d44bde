package app.core.image.mvp.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * Hands string results, failures and the Disposable to callback unchanged.
 */
public class SrJsonSubscriber extends BaseObserver<String> {
    public final ResponseCallback callback;

    public SrJsonSubscriber(ImageRepository model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
