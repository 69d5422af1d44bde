/*
 * Accepts a String-typed response and ignores every event: the constructor keeps no presenter
 * reference and all three callbacks are empty.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;

public class EmptyStringSubscriber extends ResponseCallback<String> {

    public EmptyStringSubscriber(ConsultationPermissionPresenter consultationPresenter) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(BaseResponse<String> response) {

    }

    @Override
    public void onFail(String msg) {

    }
}
