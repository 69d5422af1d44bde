package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.util.Log;

import app.annotation.ApiClient;
import app.download.model.ImageStringObserver2;
import app.download.model.MixTranscodeObserver;
import app.download.model.MixTranscodeScope;
import app.download.model.ObjectResultObserver2;
import app.download.view.OperationView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import io.reactivex.disposables.Disposable;

/**
 * All three requests share one MixTranscodeScope. Errors from the two mix calls go to onMixStreamError;
 * errors from the user signature request go to showToast.
 */
public class TranscodePresenter extends BasePresenter<OperationView> {
    public final MixTranscodeScope model;

    public TranscodePresenter(OperationView view) {
        super(view);
        model = new MixTranscodeScope();
    }

    /**
     * The user signature of a successful reply is handed to view.onUserSig.
     */
    public void requestUserSig(long userId, long sdkAppId, long expireSeconds) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // The reply can arrive after detach, so attachment is re-checked.
                if (isViewAttached()) {
                    view.onUserSig(response.getData());
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (isViewAttached()) {
                    view.showToast(errorMessage);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }
        };
        ApiClient.api.generateSign(userId, sdkAppId, expireSeconds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageStringObserver2(model, callback));
    }

    /**
     * The three parameter strings are passed through exactly as given.
     */
    public void startMixStream(long sdkAppId, long roomId, String outputParams,
            String encodeParams, String layoutParams) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        // The log line runs before the attachment check, so it is written even
                        // when the view is gone.
                        Log.d("TAG", "onSuccess: startMixTranscode");
                        if (isViewAttached()) {
                            view.onMixStreamStarted(response);
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (isViewAttached()) {
                            view.onMixStreamError(errorMessage);
                        }
                    }

                    // Left empty, so the view never receives this request's handle, unlike the
                    // user signature request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                };
        ApiClient.api.createMixStream(sdkAppId, roomId, outputParams, encodeParams, layoutParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MixTranscodeObserver(model, callback));
    }

    /**
     * restart is captured and forwarded unchanged to onMixStreamStopped. Because it is a boxed
     * Boolean, null reaches the view as null.
     */
    public void stopMixStream(long sdkAppId, long roomId, Boolean restart) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (isViewAttached()) {
                    view.onMixStreamStopped(response, restart);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (isViewAttached()) {
                    view.onMixStreamError(errorMessage);
                }
            }

            // Empty as well, so no handle from the stop request reaches the view.
            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        ApiClient.api.cancelMixStream(sdkAppId, roomId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObjectResultObserver2(model, callback));
    }

}
