/*
 * Forwards a string-valued response to the view of an ImageDownloadPresenter. On success the data
 * is handed to showImageLoadError, on failure the message goes to showMessage, and the
 * subscription handle is passed to the view. Each branch runs only while the view is attached.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class ConsultationTextObserver extends ResponseCallback<String> {
    public final ImageDownloadPresenter presenter;

    public ConsultationTextObserver(ImageDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showImageLoadError(response.getData());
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
