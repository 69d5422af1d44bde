/*
 * Bridges a BaseObserver of ConsultationDetailResponse to a ResponseCallback by calling the
 * matching callback method from each of its three overrides.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

public class ConsultationDetailObserver extends BaseObserver<ConsultationDetailResponse> {

    /**
     * Final, so one observer always reports to the same callback.
     */
    public final ResponseCallback callback;

    public ConsultationDetailObserver(PermissionApi api,
                                      ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<ConsultationDetailResponse> data) {
        // The wrapper arrives as it is, and the callback reads its payload.
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
