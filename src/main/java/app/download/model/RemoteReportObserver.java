/*
 * Forwards a remote report request's outcomes to a ResponseCallback. This includes the code-error
 * path, which the callback receives after BaseObserver's own handling.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.RemoteReportResponse;
import io.reactivex.disposables.Disposable;

public class RemoteReportObserver extends BaseObserver<RemoteReportResponse> {
    public final ResponseCallback callback;

    public RemoteReportObserver(RemoteReportScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCodeError(String error, String errorCode) {
        // The base handling runs first, then the callback gets the same message and code in the
        // same order.
        super.onCodeError(error, errorCode);
        callback.onCodeError(error, errorCode);
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<RemoteReportResponse> response) {
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
