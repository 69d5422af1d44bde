/*
 * Hands the list of diagnosis files from a request made for a DiagnosisDetailPresenter to the
 * view's onDiagnosisFilesLoaded. An error message goes to showToast and the Disposable to the
 * view's onSubscribe.
 */
package app.consult.presenter;

import app.download.view.DiagnosisDetailView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class DetailLoadCallback extends ResponseCallback<List<DiagnosisFileResponse>> {
    public final DiagnosisDetailPresenter presenter;

    public DetailLoadCallback(DiagnosisDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<List<DiagnosisFileResponse>> response) {
        // A result is discarded if the view has detached by the time it arrives; the whole
        // BaseResponse is passed on, not just its data.
        if (presenter.isViewAttached()) {
            ((DiagnosisDetailView) presenter.view).onDiagnosisFilesLoaded(response);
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
