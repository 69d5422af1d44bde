/*
 * Forwards the outcome of a study-info request to the view of a ConsultationPresenter. Failures
 * become a toast, success passes the whole response to showStudyInfoResult, and the subscription
 * goes to the view. Each callback is dropped if the view has detached.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;
import io.reactivex.disposables.Disposable;

/**
 * filename：StudyInfoDataObserver
 * <p>
 * Description：检查信息响应参数监听
 */
public class StudyInfoDataObserver extends ResponseCallback<StudyInfoDataBean> {

    /**
     * Only its view is used, and only after isViewAttached returns true.
     */
    public final ConsultationPresenter holder;

    public StudyInfoDataObserver(ConsultationPresenter holder) {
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
    public void onSuccess(BaseResponse<StudyInfoDataBean> response) {
        if (holder.isViewAttached()) {
            holder.view.showStudyInfoResult(response);
        }
    }
}
