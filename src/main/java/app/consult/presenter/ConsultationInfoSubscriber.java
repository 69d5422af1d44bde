/*
 * Forwards one String-typed request's outcome to the ConsultationInfoPresenter's view: the
 * disposable to onSubscribe, the full response to showResult and the failure message to showToast.
 * Each call is made only while a view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class ConsultationInfoSubscriber extends ResponseCallback<String> {
    public final ConsultationInfoPresenter presenter;

    public ConsultationInfoSubscriber(ConsultationInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showResult(response);
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
