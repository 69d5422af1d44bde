/*
 * Routes a string-valued response to the view of an ImageDownloadPresenter. The response data goes
 * to showImageError on success, the error text goes to showMessage on failure, and the
 * subscription handle goes to the view. Nothing happens once the view has detached.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ConsultationQueryObserver extends ResponseCallback<String> {
    public final ImageDownloadPresenter presenter;

    public ConsultationQueryObserver(ImageDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {


            presenter.view.showImageError(response.getData());
        }
    }

    @Override
    public void onFail(String errorMessage) {
        if (presenter.isViewAttached()) {
            presenter.view.showMessage(errorMessage);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
