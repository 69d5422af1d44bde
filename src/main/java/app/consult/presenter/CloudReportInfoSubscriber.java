/*
 * Delivers a cloud-report info request to the CloudReportPresenter's view: the subscription's
 * disposable goes to onSubscribe, the whole response with its wrapper goes to showCloudReport, and
 * failure messages go to a toast. Every view call waits on isViewAttached, so replies that arrive
 * after the view detaches are dropped.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;

public class CloudReportInfoSubscriber extends ResponseCallback<CloudReportInfoResponse> {
    public final CloudReportPresenter presenter;

    public CloudReportInfoSubscriber(CloudReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<CloudReportInfoResponse> response) {

        if (presenter.isViewAttached()) {
            presenter.view.showCloudReport(response);
        }


    }

    @Override
    public void onFail(String msg) {

        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
