package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.ImageActivity;

/**
 * Success with the folder of the study's models opens the series' model; success without one shows a
 * fixed waiting message. Failures pass the server message to the same showMessage.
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
            if (response.getData() instanceof String && !"".equals(response.getData())) {
                ((ImageActivity) presenter.view).open3dModel((String) response.getData());
            } else {
                presenter.view.showMessage("模型正在生成中，请稍候...");
            }
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showMessage(msg);
        }
    }
}
