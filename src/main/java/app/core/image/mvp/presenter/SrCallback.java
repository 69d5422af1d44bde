/*
 * Carries the study, series and archive values of one request, then returns them alongside the
 * server's string reply through onImageJsonUrl. Failures go to onFailure and the subscription
 * handle goes to onSubscribe, each only when the presenter's view is still attached.
 */
package app.core.image.mvp.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class SrCallback extends ResponseCallback<String> {
    public final ImagePresenter presenter;
    /**
     * All three keys are final and set once, so one instance serves exactly one request; a new
     * request needs a new SrCallback.
     */
    public final String studyKey;
    public final String seriesKey;
    public final String archivePath;

    public SrCallback(ImagePresenter presenter, String studyKey, String seriesKey, String archivePath) {
        this.presenter = presenter;
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
        this.archivePath = archivePath;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.onImageJsonUrl(studyKey, seriesKey, archivePath, response.getData());
        }
    }

    @Override
    public void onFail(String error) {
        if (presenter.isViewAttached()) {
            presenter.view.onFailure(error);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
