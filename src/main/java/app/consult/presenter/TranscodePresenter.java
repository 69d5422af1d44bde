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
 * All three requests share one MixTranscodeScope. Errors from the two mix calls go to showTip;
 * errors from the progress query go to showToast.
 */
public class TranscodePresenter extends BasePresenter<OperationView> {
    public final MixTranscodeScope model;

    public TranscodePresenter(OperationView view) {
        super(view);
        model = new MixTranscodeScope();
    }

    /**
     * The string payload of a successful progress reply is handed to view.showFailure. The
     * callback name does not gate the outcome here.
     */
    public void queryTranscodeProgress(long consultId, long studyUID, long seriesUID) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // The reply can arrive after detach, so attachment is re-checked.
                if (isViewAttached()) {
                    view.showFailure(response.getData());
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
        ApiClient.api.generateSign(consultId, studyUID, seriesUID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageStringObserver2(model, callback));
    }

    /**
     * seriesUIDs is passed through as one string, exactly as given. Any joining of several IDs
     * happens before this call.
     */
    public void startMixTranscode(long consultId, long studyUID, String seriesUIDs,
            String description, String sequence) {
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
                            view.showSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (isViewAttached()) {
                            view.showTip(errorMessage);
                        }
                    }

                    // Left empty, so the view never receives this request's handle, unlike the
                    // progress query.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                };
        ApiClient.api.createMixStream(consultId, studyUID, seriesUIDs, description, sequence)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MixTranscodeObserver(model, callback));
    }

    /**
     * isStarting is captured and forwarded unchanged to showOperationResult. Because it is a boxed
     * Boolean, null reaches the view as null.
     */
    public void queryMixTranscodeStatus(long consultId, long studyUID, Boolean isStarting) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (isViewAttached()) {
                    view.showOperationResult(response, isStarting);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (isViewAttached()) {
                    view.showTip(errorMessage);
                }
            }

            // Empty as well, so no handle from the status query reaches the view.
            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        ApiClient.api.cancelMixStream(consultId, studyUID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObjectResultObserver2(model, callback));
    }

}
