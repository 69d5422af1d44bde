/*
 * Forwards a StudyInfoDataBean request's events to a ResponseCallback, logging failures before
 * passing them on.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import app.json2.TextHelper;

public class StudyInfoObserver extends BaseObserver<StudyInfoDataBean> {

    /**
     * Every override uses it without a check, so it must be non-null.
     */
    public final ResponseCallback callback;

    public StudyInfoObserver(ReportModule module,
                             ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        // The error is logged through TextHelper.logDebugWithTag with a fixed tag first, so it is
        // recorded even if the callback then throws.
        TextHelper.logDebugWithTag("onError: ", error, "错误TAG");
        this.callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<StudyInfoDataBean> data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.callback.onSubscribe(d);
    }
}
