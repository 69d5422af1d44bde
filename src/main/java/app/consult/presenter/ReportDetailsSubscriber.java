/*
 * Delivers the outcome of a report-details request to the ReportDetailsPresenter's ReportView: the
 * disposable to onSubscribe, the wrapped response to showReportDetail and failure text to
 * showToast, all only while a view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

/**
 * Passes the full report-details response to showReportDetail.
 * ReportDetailsPresenter.submitOpinion uses its own inline callback, which calls
 * showOpinionSubmitResult instead.
 */
public class ReportDetailsSubscriber extends ResponseCallback<ReportDetailsResponse> {
    public final ReportDetailsPresenter presenter;

    public ReportDetailsSubscriber(ReportDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<ReportDetailsResponse> response) {
        // The check runs again on delivery because the view can detach between subscribing and the
        // reply.
        if (presenter.isViewAttached()) {
            presenter.view.showReportDetail(response);
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
