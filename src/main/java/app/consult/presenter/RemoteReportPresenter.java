/*
 * Pairs a RemoteReportView with a RemoteReportScope model made in the constructor;
 * RemoteReportObserver reads its view through this presenter.
 */
package app.consult.presenter;

import app.download.model.RemoteReportScope;
import app.download.view.RemoteReportView;
import app.mvp.BasePresenter;

public class RemoteReportPresenter extends BasePresenter<RemoteReportView> {
    public RemoteReportScope model;

    public RemoteReportPresenter(RemoteReportView view) {
        super(view);

        model = new RemoteReportScope();
    }
}
