package app.mvp;

import d.a.m.Disposable;

/** 解析结果回调 */
public interface DataCallback<T> {
    /**
     * Gets the parsed result; failures reach onError as plain text.
     */
    void onSuccess(T data);

    void onError(String message);

    void onSubscribe(Disposable d);
}
