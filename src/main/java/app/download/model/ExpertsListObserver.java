/*
 * Adapts a BaseObserver of ExpertsInfoResponse lists to a ResponseCallback; each override only
 * calls the callback's method of the same name.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import java.util.List;

public class ExpertsListObserver extends BaseObserver<List<ExpertsInfoResponse>> {

    /**
     * Must be non-null, since no override checks it.
     */
    public final ResponseCallback callback;

    public ExpertsListObserver(PermissionApi api,
                               ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        // The failure text is passed on as received.
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<List<ExpertsInfoResponse>> data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
