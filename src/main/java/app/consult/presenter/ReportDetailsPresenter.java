package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import app.annotation.ApiClient;
import app.download.model.ReportDetailsApi;
import app.download.model.ReportDetailsObserver;
import app.download.view.ReportView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

public class ReportDetailsPresenter extends BasePresenter<ReportView> {
    public final ReportDetailsApi model;

    public ReportDetailsPresenter(ReportView view) {
        super(view);
        this.model = new ReportDetailsApi();
    }

    /**
     * Submits the opinion JSON optionVo. Nothing is sent if the view has already detached,
     * and each callback checks again because the view may detach before the reply.
     */
    public void submitOpinion(String optionVo) {

        if (!isViewAttached()) return;
        ResponseCallback<ReportDetailsResponse> callback = new ResponseCallback<ReportDetailsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(BaseResponse<ReportDetailsResponse> response) {
                if (isViewAttached()) {
                    view.showOpinionSubmitResult(response);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewAttached()) {
                    view.showToast(msg);

                }

            }
        };
        // subscribe on the io scheduler, deliver results on the main thread
        ApiClient.api.submitRemoteOpinion(optionVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportDetailsObserver(model, callback));
    }


}
