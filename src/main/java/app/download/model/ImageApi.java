package app.download.model;

import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class ImageApi {
    public void queryWithParams(String url, String param, String value, ResponseCallback<String> callback) {
        ApiClient.api.queryWithParams(url, param, value)
                .d(d.a.r.a_2.a).a(d.a.l.a.a_2.a()).b(new BaseObserver<String>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(d.a.m.b_2 d) {
                callback.onSubscribe(d);
            }
        });
    }

    public void queryWithParamsAlt(String x, String url, String headType, ResponseCallback<String> callback) {
        ApiClient.api.queryWithParamsAlt(x, url, headType)
                .d(d.a.r.a_2.a).a(d.a.l.a.a_2.a()).b(new BaseObserver<String>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(d.a.m.b_2 d) {
                callback.onSubscribe(d);
            }
        });
    }
}
