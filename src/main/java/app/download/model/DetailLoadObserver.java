/*
 * Passes a diagnosis-file list response, its failure message and its Disposable directly to one
 * ResponseCallback, so the callback sees exactly what the observer saw.
 */
package app.download.model;

import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import java.util.List;
import io.reactivex.disposables.Disposable;

/**
 * Hands results, failures and the Disposable to callback unchanged.
 */
public class DetailLoadObserver extends BaseObserver<List<DiagnosisFileResponse>> {
    /**
     * This is a raw ResponseCallback, so the compiler does not check that it expects
     * List<DiagnosisFileResponse>; the caller must pass a matching callback.
     */
    public final ResponseCallback callback;

    public DetailLoadObserver(RequestScope model, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(BaseResponse<List<DiagnosisFileResponse>> response) {
        // The whole BaseResponse is forwarded, leaving success flags and error messages inside it
        // for the callback to read.
        callback.onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
