/*
 * Bridges a String-typed BaseObserver to a ResponseCallback: each override calls the matching
 * callback method and returns.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class SettingStringObserver extends BaseObserver<String> {

    /**
     * Set once from the constructor and used by every override.
     */
    public final ResponseCallback callback;

    public SettingStringObserver(SettingModule module,
                                 ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<String> data) {
        // The callback receives the BaseResponse wrapper, not a bare String.
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
