/*
 * Relays the outcome of a string-payload request to the image screen. Success data goes to
 * onInstanceSuffixCount, errors go to onFailure and the subscription handle goes to onSubscribe,
 * each only while the presenter still has a view attached.
 */
package app.core.image.mvp.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class InstanceCallback extends ResponseCallback<String> {
    public final ImagePresenter presenter;

    public InstanceCallback(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        // Results that arrive after the view detaches are dropped instead of being delivered to a
        // screen that is gone.
        if (presenter.isViewAttached()) {
            presenter.view.onInstanceSuffixCount(response.getData());
        }
    }

    @Override
    public void onFail(String error) {
        if (presenter.isViewAttached()) {
            presenter.view.onFailure(error);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
