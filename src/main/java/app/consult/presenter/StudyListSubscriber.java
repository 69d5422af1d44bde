package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

/**
 * Sends delete results to showLinkHospitalResult and failures to showLinkHospitalError. Code errors and the
 * subscription are dropped by the empty overrides.
 */
public class StudyListSubscriber extends ResponseCallback<Object> {
    public final HomePagePresenter presenter;

    public StudyListSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<Object> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showLinkHospitalResult(response);
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showLinkHospitalError(msg);
        }
    }

    @Override
    public void onCodeError(String code, String msg) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
