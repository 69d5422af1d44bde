/*
 * Pairs a ResponseView with a new SettingModule, stored final so the model cannot be swapped after
 * construction.
 */
package app.consult.presenter;

import app.mvp.BasePresenter;
import app.download.model.SettingModule;
import app.download.view.ResponseView;

public class ExpertListPresenter extends BasePresenter<ResponseView> {

    public final SettingModule model;

    public ExpertListPresenter(ResponseView view) {
        super(view);
        this.model = new SettingModule();
    }
}
