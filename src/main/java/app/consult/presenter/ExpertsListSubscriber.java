/*
 * Follows the same flow as ExpertsInfoSubscriber but for the home page: the list unwrapped from
 * the reply goes to the StudyListView's showExperts, and failures go to a toast, each only while a
 * view is attached.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import java.util.List;

public class ExpertsListSubscriber extends ResponseCallback<List<ExpertsInfoResponse>> {
    public final HomePagePresenter presenter;

    public ExpertsListSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onSuccess(BaseResponse<List<ExpertsInfoResponse>> response) {
        if (presenter.isViewAttached()) {
            // Whatever getData returns, null included, is handed over without checks.
            presenter.view.showExperts(response.getData());
        }
    }

    @Override
    public void onFail(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
        }
    }
}
