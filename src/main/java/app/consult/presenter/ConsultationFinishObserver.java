/*
 * Forwards the outcome of a string-valued request to the detail presenter's view. On success it
 * hands a fixed text to showConsultationError, on failure it shows the error message as a toast,
 * and the subscription handle is passed to the view. Every callback is skipped once the view has
 * detached.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ConsultationFinishObserver extends ResponseCallback<String> {
    public final ConsultationDetailPresenter presenter;

    public ConsultationFinishObserver(ConsultationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showConsultationError("会诊已完成");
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
