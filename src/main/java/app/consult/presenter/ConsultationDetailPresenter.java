/*
 * Issues two network calls for the consultation detail screen; each runs on the RxJava io
 * scheduler and is delivered on the Android main thread. loadConsultationDetail builds an
 * anonymous callback that updates the view and wraps it, together with the shared RequestScope
 * model, in ConsultationDetailLoadObserver. deleteRecordRule subscribes a NoOpStringObserver with
 * the same model and no view callback. Both methods return early when no view is attached, and the
 * callback checks attachment again because the view can detach while a request is in flight.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.ConsultationDetailLoadObserver;
import app.download.model.NoOpStringObserver;
import app.download.model.RequestScope;
import app.download.view.ConsultationDetailView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import io.reactivex.disposables.Disposable;

public class ConsultationDetailPresenter extends BasePresenter<ConsultationDetailView> {

    /**
     * A single RequestScope handed to every observer this presenter creates. It is public and
     * non-final, so replacing it affects only requests started afterwards, since each observer
     * keeps the reference it was given.
     */
    public RequestScope model = new RequestScope();

    public ConsultationDetailPresenter(ConsultationDetailView view) {
        super(view);
    }

    public void deleteRecordRule(String sopUIDs, String param) {
        if (!isViewAttached()) {
            return;
        }

        // The presenter passes no callback here, so this method never tells the view whether the
        // delete succeeded or failed.
        ApiClient.api.deleteRecordRule(sopUIDs, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpStringObserver(model));
    }


    /**
     * 加载ConsultationDetailResponse 数据
     */
    public void loadConsultationDetail(String params) {

        if (!isViewAttached()) {

            return;
        }
        // finishRefreshing runs on both the success path and the failure path, so its state is reached
        // however the request ends. It always runs after the data or toast has been shown.
        ResponseCallback<ConsultationDetailResponse> callback = new ResponseCallback<ConsultationDetailResponse>() {
            @Override
            public void onSuccess(BaseResponse<ConsultationDetailResponse> response) {
                if (isViewAttached()) {
                    view.showConsultationDetail(response.getData());
                    view.finishRefreshing();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (isViewAttached()) {

                    view.showToast(errorMessage);
                    view.finishRefreshing();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }


        };
        ApiClient.api.queryConsultationDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsultationDetailLoadObserver(model, callback));
    }

}
