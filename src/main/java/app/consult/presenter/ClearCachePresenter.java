/*
 * Drives the logout request for a cache-clearing screen. The presenter posts the logout call on an
 * IO thread, receives the result on the Android main thread and routes it through a
 * CallbackStringObserver to the attached view. Success and failure both end the loading state that
 * the call started.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.CallbackStringObserver;
import app.download.model.StudyModule;
import app.download.view.ClearCacheView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * filename：ClearCachePresenter
 * <p>
 * Description：清除缓存
 */
public class ClearCachePresenter extends BasePresenter<ClearCacheView> {

    /**
     * Passed to each CallbackStringObserver this presenter creates; it is built once, in the
     * constructor.
     */
    public final StudyModule model;

    public ClearCachePresenter(ClearCacheView view) {
        super(view);
        model = new StudyModule();
    }

    /**
     * Does nothing without an attached view; otherwise shows loading and calls the logout API.
     */
    public void logout() {
        if (!isViewAttached()) {
            return;
        }
        view.showLoading();
        ApiClient.api.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackStringObserver(model, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The view may detach while the request is in flight, so each callback
                        // checks again before touching it; without the check, a closed screen
                        // would still be updated.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onLoggedOut();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showToast(message);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the view rather than keeping it in the
                        // presenter.
                        if (isViewAttached()) {
                            view.onSubscribe(d);
                        }
                    }
                }));
    }
}
