/*
 * Pairs a ResultView with its own LoginModule; ConsultationInfoSubscriber and ExpertListSubscriber
 * report results through this presenter's view.
 */
package app.consult.presenter;

import app.mvp.BasePresenter;
import app.download.model.LoginModule;
import app.download.view.ResultView;

public class ConsultationInfoPresenter extends BasePresenter<ResultView> {

    public final LoginModule model;

    public ConsultationInfoPresenter(ResultView view) {
        super(view);
        model = new LoginModule();
    }
}
