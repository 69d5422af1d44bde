/*
 * Sets whether the detail view's submit control is enabled, based on a permission reply.
 */
package app.consult.presenter;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;

public class ReadPermissionObserver extends ResponseCallback<ReadPermissionResponse> {
    public final ConsultationDetailPresenter presenter;

    public ReadPermissionObserver(ConsultationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<ReadPermissionResponse> response) {
        if (presenter.isViewAttached()) {
            // Submit is enabled when the data is missing or getUnableRecordVideo returns 0; any
            // other value, such as 1, disables it. A failure leaves the current state untouched.
            if (response.getData() != null) {
                if (response.getData().getUnableRecordVideo() == 0)
                    presenter.view.setSubmitEnabled(true);
                else
                    presenter.view.setSubmitEnabled(false);
            } else
                presenter.view.setSubmitEnabled(true);
        }
    }

    @Override
    public void onFail(String errorMessage) {
    }
}
