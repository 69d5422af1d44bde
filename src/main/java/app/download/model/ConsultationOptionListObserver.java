/*
 * Relays a request that yields a list of ConsultationDetailResponse.ListConsultationToOptionBean
 * items to a ResponseCallback, passing subscription, success and failure events through untouched.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import java.util.List;

public class ConsultationOptionListObserver extends BaseObserver<List<ConsultationDetailResponse.ListConsultationToOptionBean>> {

    /**
     * Called by all three overrides without a null check, so it must be supplied.
     */
    public final ResponseCallback callback;

    public ConsultationOptionListObserver(ReportDetailsApi api,
                                          ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>> data) {
        // The list stays inside the BaseResponse, so an empty or missing list is the callback's to
        // handle.
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
