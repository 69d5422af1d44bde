/*
 * Contract a presenter uses to drive its screen: loading state, messages, and handing over each
 * subscription.
 */
package app.mvp;

import io.reactivex.disposables.Disposable;

/** 封装UI操作 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showToast(String message);

    /** 添加订阅 */
    void onSubscribe(Disposable d);

}
