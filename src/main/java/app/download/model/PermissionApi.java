/*
 * Loads a read permission for an id through ApiClient.api.queryReadPermission and hands the
 * outcome to a ResponseCallback of ReadPermissionResponse. The request runs on the io scheduler,
 * and its events arrive on the Android main thread.
 */
package app.download.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;

public class PermissionApi {
    public void loadReadPermission(String id, ResponseCallback<ReadPermissionResponse> callback) {
        // Each call builds a fresh anonymous observer that only forwards events, so concurrent
        // calls share no observer state.
        ApiClient.api.queryReadPermission(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ReadPermissionResponse>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<ReadPermissionResponse> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        });
    }
}
