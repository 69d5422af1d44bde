/*
 * Routes a String-typed submission reply to the ConsultationInfoPresenter's view: the disposable
 * to onSubscribe, the whole response to showSubmitResult, and failure text to showToast. It shares
 * its presenter type with ConsultationInfoSubscriber and differs only in calling showSubmitResult
 * instead of showResult.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class ExpertListSubscriber extends ResponseCallback<String> {
    public final ConsultationInfoPresenter presenter;

    public ExpertListSubscriber(ConsultationInfoPresenter presenter) {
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
            presenter.view.showSubmitResult(response);
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
