/*
 * Issues queryObjectUrl requests through ApiClient.api with three string arguments, runs them on
 * the io scheduler and delivers the results on the Android main thread. Each method builds its own
 * anonymous BaseObserver, which forwards subscription, success and failure to the caller's
 * ResponseCallback of String.
 */
package app.download.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class ImageApi {
    public void queryWithParams(String url, String param, String value, ResponseCallback<String> callback) {
        // subscribeOn puts the network work on Schedulers.io(), and observeOn makes every callback
        // method below run on the main thread.
        ApiClient.api.queryObjectUrl(url, param, value)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        });
    }

    public void queryWithParamsAlt(String x, String url, String headType, ResponseCallback<String> callback) {
        // Sends the same query. Here x, url and headType fill the three slots that url, param and
        // value fill in queryWithParams.
        ApiClient.api.queryObjectUrl(x, url, headType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        });
    }
}
