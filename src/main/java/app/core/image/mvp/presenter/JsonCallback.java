/*
 * Hands a parsed list of ImageDataBean to the image screen together with the three values fixed at
 * construction. Errors go to onFailure and the Disposable goes to onSubscribe, and nothing is
 * delivered once the presenter's view is detached.
 */
package app.core.image.mvp.presenter;

import app.mvp.DataCallback;
import cn.galnefen.jdproject.response.ImageDataBean;
import io.reactivex.disposables.Disposable;

import java.util.List;

/** SR 实例列表解析完成后交给影像页 */
public class JsonCallback implements DataCallback<List<ImageDataBean>> {
    public final ImagePresenter presenter;
    /**
     * These are captured when the request starts and passed back unchanged, so the view can tell
     * which request and series a returned list belongs to even if several are in flight.
     */
    public final int resultCode;
    public final String studyKey;
    public final String seriesKey;

    public JsonCallback(ImagePresenter presenter, int resultCode, String studyKey, String seriesKey) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
    }

    @Override
    public void onSuccess(List<ImageDataBean> data) {
        if (presenter.isViewAttached()) {
            presenter.view.onSrImagesLoaded(resultCode, studyKey, seriesKey, data);
        }
    }

    @Override
    public void onError(String message) {
        if (presenter.isViewAttached()) {
            presenter.view.onFailure(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
