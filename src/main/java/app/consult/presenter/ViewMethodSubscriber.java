/*
 * Reads the viewMethod from a read-permission reply and tells the ExpertsView whether to show its
 * experts loading state; failures become a toast.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;

public class ViewMethodSubscriber extends ResponseCallback<ReadPermissionResponse> {
    public final ConsultationPermissionPresenter presenter;

    public ViewMethodSubscriber(ConsultationPermissionPresenter presenter) {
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
            // A missing reply, missing data or viewMethod 1 all give false; only 2 gives true.
            if (response == null || response.getData() == null || response.getData().getViewMethod() == 1) {
                presenter.view.showExpertsLoading(false);
            } else {
                // Any other value, such as 0 or 3, makes no call, so the view keeps its current
                // state.
                if (response.getData().getViewMethod() == 2) {
                    presenter.view.showExpertsLoading(true);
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
