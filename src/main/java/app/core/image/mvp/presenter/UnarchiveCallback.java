/*
 * Delivers a string status to onUnarchiveStatus and the Disposable to onSubscribe while the
 * presenter's view is attached. Failures are routed differently from the other image callbacks.
 */
package app.core.image.mvp.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class UnarchiveCallback extends ResponseCallback<String> {
    public final ImagePresenter presenter;

    public UnarchiveCallback(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.onUnarchiveStatus(response.getData());
        }
    }

    @Override
    public void onFail(String error) {
        if (presenter.isViewAttached()) {
            // The error text is discarded here: the view gets onUnarchiveError with no message
            // instead of onFailure, so it can handle this failure apart from general errors.
            presenter.view.onUnarchiveError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
