/*
 * Relays a request that yields a list of consultation records to a ResponseCallback. Failure text,
 * the response and the Disposable each go straight through with no change.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationListResponse;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ConsultationListCallbackObserver  extends BaseObserver<List<ConsultationListResponse>> {
    public final ResponseCallback callback;

    public ConsultationListCallbackObserver(ConsultationScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<List<ConsultationListResponse>> response) {
        // The whole BaseResponse is passed on rather than its data, so the callback unwraps the
        // list itself and still sees the response's other fields.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }


}
