/*
 * Forwards a string response to the view of an ExpertListPresenter. A failure message is shown as
 * a toast, a success goes whole to showTextResult, and the subscription is passed to the view.
 * Each of these happens only while the view is attached.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * filename：TextResponseObserver
 * <p>
 * Description：字符串响应参数监听
 */
public class TextResponseObserver extends ResponseCallback<String> {

    public final ExpertListPresenter holder;

    public TextResponseObserver(ExpertListPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String message) {
        if (holder.isViewAttached()) {
            holder.view.showToast(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (holder.isViewAttached()) {
            holder.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (holder.isViewAttached()) {
            holder.view.showTextResult(response);
        }
    }
}
