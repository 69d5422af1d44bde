package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.DataCallback;

import f.j0;

import java.io.IOException;

public class ImageDownloadObserver implements d.a.h_2 {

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
        j0 body = (j0) object;
        if (body.i() != null && body.i().c_4.equals("json")) {
            this.callback.onError("Error:contentTye is Json");
        } else {
            try {
                byte[] bytes = body.c();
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
