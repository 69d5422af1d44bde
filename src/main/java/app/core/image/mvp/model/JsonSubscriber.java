/*
 * Reads the whole response body as text, parses it with the shared Gson into a list of
 * ImageDataBean, and reports either the list or an error message to the DataCallback. The
 * subscription's Disposable is passed on to the callback as well.
 */
package app.core.image.mvp.model;

import app.download.model.RequestScope;
import app.json.GsonFactory;
import app.mvp.DataCallback;
import cn.galnefen.jdproject.response.ImageDataBean;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Reads a downloaded SR JSON file (an array of instances) and hands the parsed list to callback.
 */
public class JsonSubscriber implements Observer<ResponseBody> {
    public final DataCallback<List<ImageDataBean>> callback;

    public JsonSubscriber(RequestScope model, DataCallback<List<ImageDataBean>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            // Reading and parsing share one try block, so an unreadable body and bad JSON both end
            // in onError with the exception's message.
            List<ImageDataBean> list = GsonFactory.GSON.fromJson(body.string(), new TypeToken<List<ImageDataBean>>() {
            }.getType());
            callback.onSuccess(list);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
