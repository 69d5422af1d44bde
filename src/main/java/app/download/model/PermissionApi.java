package app.download.model;

import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;

public class PermissionApi {
    public void loadReadPermission(String id, ResponseCallback<ReadPermissionResponse> callback) {
        ApiClient.api.getReadPermission(id)
                .d(d.a.r.a_2.a).a(d.a.l.a.a_2.a()).b(new BaseObserver<ReadPermissionResponse>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<ReadPermissionResponse> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(d.a.m.b_2 d) {
                callback.onSubscribe(d);
            }
        });
    }
}
