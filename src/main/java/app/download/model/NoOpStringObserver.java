/*
 * Subscribes to a String request and drops every outcome, including the Disposable, so this
 * observer offers no way to cancel the request.
 */
package app.download.model;

import app.mvp.BaseObserver;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * 无任何处理的字符串观察者
 */
public class NoOpStringObserver extends BaseObserver<String>{

    public NoOpStringObserver(RequestScope model) {
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(BaseResponse<String> response) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
