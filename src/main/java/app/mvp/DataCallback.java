/*
 * Receives one parsed result or an error message, plus the subscription handle.
 */
package app.mvp;

import io.reactivex.disposables.Disposable;

/** 解析结果回调 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(String message);

    void onSubscribe(Disposable d);
}
