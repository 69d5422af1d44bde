/*
 * Reports a login request to the LoginPresenter's view, and both outcomes first hide the loading
 * indicator. A reply whose success flag is set goes whole to showLoginResult. A reply with the
 * flag unset shows its own error message as a toast, in the same way a transport failure shows its
 * message.
 */
package app.consult.presenter;

import app.download.view.LoginView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.LoginDataResponse;
import io.reactivex.disposables.Disposable;

public class LoginDataObserver extends ResponseCallback<LoginDataResponse> {
    public final LoginPresenter presenter;

    public LoginDataObserver(LoginPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<LoginDataResponse> response) {
        if (presenter.isViewAttached()) {
            presenter.view.hideLoading();

            // A delivered reply can still be a rejection, so the flag is checked here instead of
            // relying on onFail.
            if (response.getSuccess()) {
                ((LoginView)presenter.view).showLoginResult(response);
            } else {
                presenter.view.showToast(response.getErrorMsg());
            }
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
