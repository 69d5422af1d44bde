/*
 * Reports a save request made for a CloudReportPresenter: success calls onReportSaved without
 * reading the response, failures show the message as a toast, and the disposable goes to
 * onSubscribe, each only while a view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class VideoUploadSubscriber extends ResponseCallback<String> {
    public final CloudReportPresenter presenter;

    public VideoUploadSubscriber(CloudReportPresenter presenter) {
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
            presenter.view.onReportSaved();
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
