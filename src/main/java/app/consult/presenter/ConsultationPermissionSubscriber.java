/*
 * Turns a read-permission reply into whether the ExpertsView shows its empty state; failures
 * become a toast, and nothing reaches a detached view.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;

public class ConsultationPermissionSubscriber extends ResponseCallback<ReadPermissionResponse> {
    public final ConsultationPermissionPresenter presenter;

    public ConsultationPermissionSubscriber(ConsultationPermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<ReadPermissionResponse> response) {
        if (presenter.isViewAttached()) {

            // A reply without data is treated like a refusal, so the empty view is shown.
            if (response.getData() == null) {
                presenter.view.showEmptyView(true);
            } else {
                // Only the value 0 shows the empty view; any other value, for example 1 or 2,
                // hides it.
                if (response.getData().getUnableConsultationVideo() == 0) {
                    presenter.view.showEmptyView(true);
                } else {
                    presenter.view.showEmptyView(false);
                }
            }
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
