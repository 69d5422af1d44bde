/*
 * Passes a remote report reply to a RemoteReportPresenter's view. Success logs the response and
 * hands the whole of it to showRemoteReport. Failure shows the message through showRemoteError,
 * and the subscription handle goes to the view.
 */
package app.consult.presenter;

import android.util.Log;

import app.download.view.RemoteReportView;
import app.json2.TextHelper;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.RemoteReportResponse;
import io.reactivex.disposables.Disposable;

public class RemoteReportObserver extends ResponseCallback<RemoteReportResponse> {
    public final RemoteReportPresenter presenter;

    public RemoteReportObserver(RemoteReportPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(BaseResponse<RemoteReportResponse> response) {
        if (presenter.isViewAttached()) {
            Log.d("TAG", "onSuccess: ==++==" + response);
            ((RemoteReportView) presenter.view).showRemoteReport(response);
        }
    }

    @Override
    public void onFail(String errorMessage) {
        if (presenter.isViewAttached()) {
            presenter.view.showRemoteError(errorMessage);

        }
        // This runs outside the attachment check, so the error is logged even after the view has
        // detached.
        TextHelper.logDebugWithTag("onError: ==++==", errorMessage, "TAG");
    }

    /**
     * Overridden with an empty body, so a code error produces no view update here.
     */
    @Override
    public void onCodeError(String code, String errorMsg) {
        
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
