/*
 * Passes the result of deleting a template to the DetailTemplatePresenter's view: success to
 * onDeleteSuccess, error text to a toast and the Disposable to onSubscribe.
 */
package app.consult.presenter;

import app.download.view.DetailTemplateView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class DeleteTemplateCallback extends ResponseCallback<String> {
    public final DetailTemplatePresenter presenter;

    public DeleteTemplateCallback(DetailTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        // Every callback is dropped once the presenter's view has detached, so a late response
        // reaches no view.
        if (presenter.isViewAttached()) {
            ((DetailTemplateView) presenter.view).onDeleteSuccess(response);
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
