/*
 * Delivers the consultation option list to a StudyInfoPresenter2's view. On success the whole
 * response, not just its data, is passed to showOptions. Failures show a toast, and the
 * subscription handle goes to the view. All three callbacks do nothing once the view is detached.
 */
package app.consult.presenter;

import app.download.view.ReportDetailsView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ListOptionObserver extends ResponseCallback<List<ConsultationDetailResponse.ListConsultationToOptionBean>> {
    public final StudyInfoPresenter2 presenter;

    public ListOptionObserver(StudyInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>> response) {
        if (presenter.isViewAttached()) {
            ((ReportDetailsView) presenter.view).showOptions(response);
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
