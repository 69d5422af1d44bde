/*
 * Sends a report detail reply to a StudyInfoPresenter2's view. The whole response goes to
 * showReportDetails on success, failures become toasts, and the subscription handle goes to the
 * view. Nothing runs after detach.
 */
package app.consult.presenter;

import app.download.view.ReportDetailsView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;
import io.reactivex.disposables.Disposable;

public class ReportDetailObserver extends ResponseCallback<ReportDetailsResponse> {
    public final StudyInfoPresenter2 presenter;

    public ReportDetailObserver(StudyInfoPresenter2 presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(BaseResponse<ReportDetailsResponse> response) {
        if (presenter.isViewAttached()) {
            ((ReportDetailsView) presenter.view).showReportDetails(response);
        }

    }

    @Override
    public void onFail(String errorMessage) {
        if (presenter.isViewAttached()) {
            // Only this exact message also hides the progress indicator; any other error leaves it
            // showing. The toast is shown in both cases.
            if ("该检查不存在！".equals(errorMessage)) {
                presenter.view.hideProgress();
            }
            presenter.view.showToast(errorMessage);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
