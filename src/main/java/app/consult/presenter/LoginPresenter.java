/*
 * Holds a LoginView and a LoginRequestScope created once at construction; the login observers
 * reach the view through this presenter.
 */
package app.consult.presenter;

import app.download.model.LoginRequestScope;
import app.download.view.LoginView;
import app.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {

    public final LoginRequestScope model;

    public LoginPresenter(LoginView view) {
        super(view);

        model = new LoginRequestScope();
    }

}
