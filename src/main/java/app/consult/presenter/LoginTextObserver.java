/*
 * Handles a string-valued reply for the LoginPresenter's view. Success hides the loading indicator
 * and passes the whole response to showSmsResult. Failure hides the indicator and shows the error
 * as a toast, and the subscription handle goes to the view. Detached views receive nothing.
 */
package app.consult.presenter;

import app.download.view.LoginView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class LoginTextObserver extends ResponseCallback<String> {

    public final LoginPresenter presenter;
    public LoginTextObserver(LoginPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.hideLoading();
            ((LoginView)presenter.view).showSmsResult(response);
        }
    }

    @Override
    public void onFail(String errorMessage) {
        if(presenter.isViewAttached()){
            presenter.view.hideLoading();
            presenter.view.showToast(errorMessage);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
