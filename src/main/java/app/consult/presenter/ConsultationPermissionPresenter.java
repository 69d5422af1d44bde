/*
 * Pairs an ExpertsView with a new PermissionApi; the permission, expert-list and new-consultation
 * subscribers in this package report through its view.
 */
package app.consult.presenter;

import app.mvp.BasePresenter;
import app.download.model.PermissionApi;
import app.download.view.ExpertsView;

public class ConsultationPermissionPresenter extends BasePresenter<ExpertsView> {
    public final PermissionApi model;

    public ConsultationPermissionPresenter(ExpertsView view) {
        super(view);
        this.model = new PermissionApi();
    }
}
