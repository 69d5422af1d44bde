/*
 * Forwards the outcome of a request for a list of image records to a ResponseCallback, leaving the
 * list inside its BaseResponse for the callback to unwrap.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ImageDataBean;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ImageDataObserver  extends BaseObserver<List<ImageDataBean>> {
    public final ResponseCallback callback;

    public ImageDataObserver(DownloadManager model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(BaseResponse<List<ImageDataBean>> response) {
        // The response reaches the callback unchanged, with its data still wrapped.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
