/*
 * Delivers the hospital list response of a request made for an ApplyPresenter. Success goes to the
 * ApplyView's showHospitals, failure text to a toast and the subscription's Disposable to the
 * view, each only while the presenter's view is attached.
 */
package app.consult.presenter;

import app.download.view.ApplyView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.HospitalListResponse;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class ApplyCallback extends ResponseCallback<List<HospitalListResponse>> {
    public final ApplyPresenter presenter;

    public ApplyCallback(ApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<List<HospitalListResponse>> response) {
        // Checked in every callback, because the response can arrive after the view has detached.
        if (presenter.isViewAttached()) {
            ((ApplyView) presenter.view).showHospitals(response);
        }
    }

    @Override
    public void onFail(String error) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(error);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }
}
