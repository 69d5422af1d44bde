/*
 * Relays the result of a read-permission request to a ResponseCallback, passing the failure text,
 * the wrapped ReadPermissionResponse and the Disposable straight through.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;
import io.reactivex.disposables.Disposable;

public class ReadPermissionObserver extends BaseObserver<ReadPermissionResponse> {
    public final ResponseCallback callback;

    public ReadPermissionObserver(RequestScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<ReadPermissionResponse> response) {
        // The response is not unwrapped here; the callback reads the permission data.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
