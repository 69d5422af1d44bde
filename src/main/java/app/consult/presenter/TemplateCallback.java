/*
 * Fills the public template list of a TemplateSelectPresenter's view: the response goes to
 * showPublicTemplates, error text to showToast and the Disposable to onSubscribe.
 */
package app.consult.presenter;

import app.download.view.TemplateSelectView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.TemplateResponse;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class TemplateCallback extends ResponseCallback<List<TemplateResponse>> {
    public final TemplateSelectPresenter presenter;

    public TemplateCallback(TemplateSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<List<TemplateResponse>> response) {
        // Personal templates take a separate route inside TemplateSelectPresenter; each call here
        // is dropped if the view has detached.
        if (presenter.isViewAttached()) {
            ((TemplateSelectView) presenter.view).showPublicTemplates(response);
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
