/*
 * Shows a loaded template through the DetailTemplatePresenter's view: the whole response goes to
 * showDetail, an error message to showToast and the Disposable to onSubscribe.
 */
package app.consult.presenter;

import app.download.view.DetailTemplateView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DetailTemplateResponse;
import io.reactivex.disposables.Disposable;

public class LoadTemplateCallback extends ResponseCallback<DetailTemplateResponse> {
    public final DetailTemplatePresenter presenter;

    public LoadTemplateCallback(DetailTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<DetailTemplateResponse> response) {
        // All three paths check attachment first, so a response that arrives after the view
        // detached does nothing.
        if (presenter.isViewAttached()) {
            ((DetailTemplateView) presenter.view).showDetail(response);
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
