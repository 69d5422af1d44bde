package app.consult.presenter;

import app.download.model.DetailTemplateModel;
import app.download.view.DetailTemplateView;
import app.mvp.BasePresenter;

/**
 * Holds the view and a new DetailTemplateModel; the screen sends its requests through them.
 */
public class DetailTemplatePresenter extends BasePresenter<DetailTemplateView> {
    public DetailTemplateModel model;

    public DetailTemplatePresenter(DetailTemplateView view) {
        super(view);
        model = new DetailTemplateModel();
    }
}
