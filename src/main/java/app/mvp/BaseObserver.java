/*
 * Adapts a raw RxJava Observer to the app's response envelope. onNext casts each item to
 * BaseResponse and routes it to onSuccess; for code "103001001" it calls onFail with a fixed
 * not-logged-in message; for any other failure it calls onFail and then onCodeError. onError logs
 * the throwable and passes its message to onFail. Subclasses supply onSuccess, onFail and
 * onSubscribe.
 */
package app.mvp;

import android.util.Log;

import app.json2.TextHelper;

import retrofit2.HttpException;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;

import io.reactivex.Observer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer {

    /** 成功的回调 */
    public abstract void onSuccess(BaseResponse<T> response);

    /** 失败的回调 */
    public abstract void onFail(String error);

    @Override
    public void onNext(Object o) {
        // An item that is not a BaseResponse throws ClassCastException here.
        BaseResponse<T> response = (BaseResponse<T>) o;
        if (response.getSuccess()) {
            onSuccess(response);
        } else if (response.getCode().equals("103001001")) {
            // This code gets only the fixed message; onCodeError is not called for it.
            onFail("未登录");
        } else {
            onFail(response.getErrorMsg());
            onCodeError(response.getCode(), response.getErrorMsg());
        }
    }



    /** 服务器返回的错误码的回调 */
    public void onCodeError(String code, String error) {
        // The default only logs at debug level, and subclasses can override it to react to
        // specific codes.
        Log.d("BaseObserve", "onCodeError: code=" + code + "  error = " + error);

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        /** 根据异常类型进行区分	*/
        if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException)) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                if ((httpException.code() < 500 || httpException.code() >= 600)
                        && (httpException.code() < 400 || httpException.code() >= 500)
                        && (httpException.code() < 300 || httpException.code() >= 400)) {
                    httpException.getMessage();
                }
            } else if (!(e instanceof ParseException)) {
                boolean isJsonError = e instanceof JSONException;
            }
        }
        // Whatever the exception type, the same log line and onFail call follow; onFail receives
        // getMessage, which is null for an exception built without a message.
        Log.d("BaseObserve", TextHelper.newBuilder("异常").append(e.toString()).toString());
        onFail(e.getMessage());
    }
}
