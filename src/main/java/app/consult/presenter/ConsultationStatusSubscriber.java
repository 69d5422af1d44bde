/*
 * Passes a HomePagePresenter request's Object-typed reply, wrapper included, to showAppVersion
 * while a view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * Only success reaches the view, through showAppVersion. Failures and the subscription are
 * dropped.
 */
public class ConsultationStatusSubscriber extends ResponseCallback<Object> {
    public final HomePagePresenter presenter;

    public ConsultationStatusSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<Object> response) {
        // The check runs at delivery time because the view may detach before the reply arrives.
        if (presenter.isViewAttached()) {
            presenter.view.showAppVersion(response);
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
