/*
 * Requests the self opinion for an integer id via ApiClient.api.querySelfOpinion and reports the
 * result to a ResponseCallback of ReadDetailsResponse's counterpart, ReportDetailsResponse,
 * subscribing on the io scheduler and observing on the Android main thread.
 */
package app.download.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

public class ReportDetailsApi {
    public void loadSelfOpinion(int id, ResponseCallback<ReportDetailsResponse> callback) {
        // The request is subscribed inside this method, which returns nothing; the callback's
        // onSubscribe receives the Disposable needed to cancel it.
        ApiClient.api.querySelfOpinion(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ReportDetailsResponse>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<ReportDetailsResponse> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        });
    }
}
