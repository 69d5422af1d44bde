/*
 * loadPhoneUrl sends its single parameter string to getPhoneUrl on the io scheduler and delivers
 * the result on the main thread. It wraps its callback with the presenter's ImageListScope in a
 * StringResultObserver.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.ImageListScope;
import app.download.model.StringResultObserver;
import app.download.view.MessageView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * Fetches user info as a string and shows it through showPhoneUrl.
 */
public class UserInfoPresenter extends BasePresenter<MessageView> {
    /**
     * Public and non-final; each call to loadPhoneUrl passes the current value to its new
     * observer.
     */
    public ImageListScope model;

    public UserInfoPresenter(MessageView view) {
        super(view);

        model = new ImageListScope();
    }

    public void loadPhoneUrl(String params) {
        // Returning here means no request is sent at all while detached.
        if (!isViewAttached()) return;

        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (isViewAttached()) {
                    view.showPhoneUrl(response.getData());
                }
            }

            // onCodeError is the only error override here. It shows just the message text as a
            // toast and drops the code.
            @Override
            public void onCodeError(String code, String errorMsg) {
                if ( isViewAttached()) {
                    view.showToast(errorMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }
        };
        ApiClient.api.getPhoneUrl(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringResultObserver(model, callback));
    }
}
