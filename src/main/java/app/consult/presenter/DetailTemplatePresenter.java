/*
 * Binds a DetailTemplateView to a new RequestScope and sends nothing itself; the template
 * callbacks read its view and its attachment state.
 */
package app.consult.presenter;

import app.download.model.RequestScope;
import app.download.view.DetailTemplateView;
import app.mvp.BasePresenter;

/**
 * Holds the view and a new RequestScope; the screen sends its requests through them.
 */
public class DetailTemplatePresenter extends BasePresenter<DetailTemplateView> {
    public RequestScope model;

    public DetailTemplatePresenter(DetailTemplateView view) {
        super(view);
        model = new RequestScope();
    }
}
