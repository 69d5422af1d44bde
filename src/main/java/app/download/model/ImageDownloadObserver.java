/*
 * Turns a raw response body into a byte array for a DataCallback, treating a JSON body or a read
 * error as a failed download.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.DataCallback;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ImageDownloadObserver implements Observer {

    public final DataCallback callback;

    public ImageDownloadObserver(ImageApi api,
                                 DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        this.callback.onError("图像下载错误！");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object object) {
        // The raw Observer delivers an Object, so anything other than a ResponseBody throws
        // ClassCastException here.
        ResponseBody body = (ResponseBody) object;
        // A body whose content subtype is json is reported as an error instead of being read. A
        // body with no content type is read as bytes.
        if (body.contentType() != null && body.contentType().subtype().equals("json")) {
            this.callback.onError("Error:contentTye is Json");
        } else {
            try {
                // bytes() reads the whole body into memory in one go; a stream failure lands in
                // the catch with the fixed download-error message.
                byte[] bytes = body.bytes();
                this.callback.onSuccess(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError("图像下载错误！");
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
