/*
 * Passes the outcome of closing a report to the DiagnosisDetailPresenter's view: success to
 * onCloseReportSuccess, error text to a toast and the Disposable to onSubscribe.
 */
package app.consult.presenter;

import app.download.view.DiagnosisDetailView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class CloseReportCallback extends ResponseCallback<String> {
    public final DiagnosisDetailPresenter presenter;

    public CloseReportCallback(DiagnosisDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        // Every callback checks attachment first, so a response that arrives after the view
        // detached is dropped.
        if (presenter.isViewAttached()) {
            ((DiagnosisDetailView) presenter.view).onCloseReportSuccess(response);
        }
    }

    @Override
    public void onFail(String error) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(error);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
