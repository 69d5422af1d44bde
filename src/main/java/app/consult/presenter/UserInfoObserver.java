/*
 * Forwards a string reply to an ImageListPresenter's view. Success calls showImageUrl with null as
 * the first argument and the whole response as the second. Failure shows a toast, and the
 * subscription handle goes to the view. Detached views are skipped.
 */
package app.consult.presenter;

import app.download.view.ImageListView;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

public class UserInfoObserver extends ResponseCallback<String> {
    public final ImageListPresenter presenter;

    public UserInfoObserver(ImageListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            ((ImageListView)presenter.view).showImageUrl(null, response);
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
