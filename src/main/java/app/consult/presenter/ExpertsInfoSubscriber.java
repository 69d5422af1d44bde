/*
 * Hands the expert list from a ConsultationPermissionPresenter request to its ExpertsView:
 * showExperts gets the data unwrapped from the reply, and failures show as a toast while a view is
 * attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import java.util.List;

public class ExpertsInfoSubscriber extends ResponseCallback<List<ExpertsInfoResponse>> {
    public final ConsultationPermissionPresenter presenter;

    public ExpertsInfoSubscriber(ConsultationPermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
         presenter.view.onSubscribe(d);
    }

    @Override
    public void onSuccess(BaseResponse<List<ExpertsInfoResponse>> response) {
        if (presenter.isViewAttached()) {
            // Whatever getData returns, null included, is handed to the view without checks.
            presenter.view.showExperts(response.getData());
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
