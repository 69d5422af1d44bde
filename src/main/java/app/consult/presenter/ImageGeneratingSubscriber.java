package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * Success ignores the response and shows a fixed waiting message. Failures pass the server message
 * to the same showMessage.
 */
public class ImageGeneratingSubscriber extends ResponseCallback<Object> {
    public final ImageDownloadPresenter presenter;

    public ImageGeneratingSubscriber(ImageDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<Object> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showMessage("模型正在生成中，请稍候...");
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showMessage(msg);
        }
    }
}
