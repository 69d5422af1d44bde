/*
 * Relays the outcome of creating a consultation to the ConsultationPermissionPresenter's view. On
 * success it hides the loading indicator and reports the new consultation's id as text. On failure
 * it hides the indicator, logs the message and shows it as a toast. Results are dropped when no
 * view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import android.util.Log;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

public class AddConsultationSubscriber extends ResponseCallback<ConsultationDetailResponse> {
    public final ConsultationPermissionPresenter presenter;

    public AddConsultationSubscriber(ConsultationPermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);

    }

    @Override
    public void onSuccess(BaseResponse<ConsultationDetailResponse> response) {
        if (presenter.isViewAttached()) {
            presenter.view.hideLoading();
            // Needs non-null data and a non-null id. The id is converted to text and passed to
            // onConsultationCreated.
            presenter.view.onConsultationCreated(response.getData().getId().toString());
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.hideLoading();
            // The message is logged under a fixed tag before the toast, so it also appears in the
            // debug log.
            Log.d("AddConsultationInfoPres", "onError: " + msg);
            presenter.view.showToast(msg);
        }
    }
}
