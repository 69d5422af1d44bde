/*
 * Relays a StudyInfoDataBean request's events to a ResponseCallback. Unlike a plain relay, it also
 * passes on code errors, each carrying an error and a message.
 */
package app.download.model;

import io.reactivex.disposables.Disposable;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class StudyInfoProgressObserver extends BaseObserver<StudyInfoDataBean> {

    /**
     * Must be non-null, because every override calls it directly.
     */
    public final ResponseCallback callback;

    public StudyInfoProgressObserver(ReportDetailsApi api,
                                     ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCodeError(String error, String message) {
        // The base class handles the code error first, and then the callback receives the same two
        // strings.
        super.onCodeError(error, message);
        this.callback.onCodeError(error, message);
    }

    @Override
    public void onFail(String error) {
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
