/*
 * Hands a study data reply to a StudyInfoPresenter2's view. On success the full response goes to
 * showStudyData, on failure the message is shown as a toast, and the subscription handle is
 * forwarded to the view. Each callback is ignored while no view is attached.
 */
package app.consult.presenter;

import app.download.view.ReportDetailsView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;
import io.reactivex.disposables.Disposable;

public class StudyInfoObserver extends ResponseCallback<StudyInfoDataBean> {
    public final StudyInfoPresenter2 presenter;

    public StudyInfoObserver(StudyInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<StudyInfoDataBean> response) {
        if (presenter.isViewAttached()) {
            ((ReportDetailsView) presenter.view).showStudyData(response);
        }

    }

    @Override
    public void onFail(String errorMessage) {
        if (presenter.isViewAttached()) {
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
