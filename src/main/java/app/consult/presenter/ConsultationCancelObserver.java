/*
 * Relays the outcome of a string-valued request to the detail presenter's view. On success it
 * shows a fixed text through onConsultationCancelled, on failure it shows the error as a toast,
 * and the subscription handle is passed to the view. Each callback checks isViewAttached first, so
 * results that arrive after detach are dropped.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ConsultationCancelObserver extends ResponseCallback<String> {
    public final ConsultationDetailPresenter presenter;

    public ConsultationCancelObserver(ConsultationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.onConsultationCancelled("会诊已取消");
        }
    }

    @Override
    public void onFail(String errorMessage) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(errorMessage);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
