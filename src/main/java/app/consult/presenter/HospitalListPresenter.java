package app.consult.presenter;

import app.download.view.HospitalListView;
import app.mvp.BasePresenter;

/**
 * Holds the hospital list view; the list itself comes with the intent.
 */
public class HospitalListPresenter extends BasePresenter<HospitalListView> {

    public HospitalListPresenter(HospitalListView view) {
        super(view);
    }
}
