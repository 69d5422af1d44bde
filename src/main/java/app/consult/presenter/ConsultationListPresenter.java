/*
 * Loads consultation lists for a list screen through two requests that share one ConsultationScope
 * model and report to the same view methods. loadConsultationList calls queryConsultationList, and
 * loadConsultationHistory calls querySpecialistTasks. Each builds a callback that either shows the
 * list or shows a toast, ends refreshing in both cases, and hands that callback with the model to
 * an observer from the model package. Work runs on the io scheduler and results arrive on the main
 * thread, where attachment is checked again before the view is touched.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.ConsultationListCallbackObserver;
import app.download.model.ConsultationListObserver;
import app.download.model.ConsultationScope;
import app.download.view.ConsultationListView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationListResponse;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class ConsultationListPresenter extends BasePresenter<ConsultationListView> {
    /**
     * Created once in the constructor and final, so both load methods feed the same scope object.
     */
    public final ConsultationScope model;

    public ConsultationListPresenter(ConsultationListView view) {
        super(view);
        model = new ConsultationScope();
    }

    /**
     * Does nothing when detached. Otherwise it fetches the current list and ends with finishRefreshing
     * on both outcomes.
     */
    public void loadConsultationList(Map<String, String> params) {
        if (!isViewAttached()) {
            return;
        }

        // A fresh callback is built for each call, so overlapping requests each keep their own
        // handler.
        ResponseCallback<List<ConsultationListResponse>> callback = new ResponseCallback<List<ConsultationListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConsultationListResponse>> response) {
                if (isViewAttached()) {
                    view.showConsultationList(response.getData());
                    view.finishRefreshing();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (isViewAttached()) {
                    // The toast comes before finishRefreshing, which runs on failure as well, so
                    // loading never stays stuck.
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
        ApiClient.api.queryConsultationList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsultationListObserver(model, callback));
    }

    /**
     * Follows loadConsultationList step for step except for the endpoint and the wrapping
     * observer. Both requests end in showConsultationList, so the view cannot tell which one
     * produced the list.
     */
    public void loadConsultationHistory(Map<String, String> param) {
        if (!isViewAttached()) {
            return;
        }
        ResponseCallback<List<ConsultationListResponse>> callback = new ResponseCallback<List<ConsultationListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConsultationListResponse>> response) {
                // response.getData() goes to the view unchecked, so an empty or null list is
                // passed through as is.
                if (isViewAttached()) {
                    view.showConsultationList(response.getData());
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
        ApiClient.api.querySpecialistTasks(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsultationListCallbackObserver(model, callback));
    }


}
