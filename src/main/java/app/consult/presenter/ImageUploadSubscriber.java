/*
 * Reports the outcome of an upload started for a CloudReportPresenter to its CloudReportView and
 * passes the disposable to onSubscribe first. Every view call waits on isViewAttached, so a reply
 * that arrives after the view detaches is dropped.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * A successful upload calls onReportSubmitted without reading the response; failures show the
 * message as a toast.
 */
public class ImageUploadSubscriber extends ResponseCallback<String> {
    public final CloudReportPresenter presenter;

    public ImageUploadSubscriber(CloudReportPresenter presenter) {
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
            presenter.view.onReportSubmitted();
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
