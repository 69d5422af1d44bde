/*
 * Pairs a StudyInfoView with a new ReportModule held in a final field, so the model stays fixed
 * for this presenter's lifetime.
 */
package app.consult.presenter;

import app.mvp.BasePresenter;
import app.download.model.ReportModule;
import app.download.view.StudyInfoView;

public class ConsultationPresenter extends BasePresenter<StudyInfoView> {

    public final ReportModule model;

    public ConsultationPresenter(StudyInfoView view) {
        super(view);
        this.model = new ReportModule();
    }
}
