/*
 * Builds one multipart form from the application fields and picture files and sends it to the
 * apply or the reapply endpoint. The answer comes back through an inline ResponseCallback wrapped
 * in a StringObserver. Loading is shown before sending and hidden on success or failure, but each
 * view call is made only while the view is still attached.
 */
package app.consult.presenter;

import android.util.Log;

import app.annotation.ApiClient;
import app.download.model.RequestScope;
import app.download.model.StringObserver;
import app.download.view.ApplyView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.entity.PicFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a remote diagnosis application (or a repeated one) with its pictures as one multipart request.
 */
public class ApplyPresenter extends BasePresenter<ApplyView> {
    public RequestScope model;

    public ApplyPresenter(ApplyView view) {
        super(view);
        model = new RequestScope();
    }

    public boolean isAttached() {
        return isViewAttached();
    }

    public void submitApply(String hospitalCode, String studyKey, String studyTime, String remoteHospitalCode,
                            String remarks, List<PicFile> pictures, final boolean applyAgain) {
        // Returns before building anything, so no loading indicator appears for a detached view.
        if (!isAttached()) return;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("hospitalCode", hospitalCode);
        builder.addFormDataPart("studyKey", studyKey);
        builder.addFormDataPart("studyTime", studyTime);
        builder.addFormDataPart("remoteHospitalCode", remoteHospitalCode);
        builder.addFormDataPart("remarks", remarks);
        // Each picture becomes a part named files that carries the file's name and contents; an
        // empty list sends only the five text fields.
        for (int i = 0; i < pictures.size(); i++) {
            File file = new File(pictures.get(i).getPath());
            Log.d("ApplyPresenter", "submitApply: " + file.getName() + " " + file.length());
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // Only the built body's parts are passed on, so the API receives the fields and files as
        // separate parts.
        List<MultipartBody.Part> parts = builder.build().parts();
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (isViewAttached()) {
                    view.hideLoading();
                    // applyAgain, captured from the call, also decides which view method receives
                    // the result.
                    if (applyAgain) {
                        view.onReApplyResult(response);
                    } else {
                        view.onSubmitApplyResult(response);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showToast(error);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }
        };
        // Shown before subscribing; the request runs on the io scheduler and its callbacks run on
        // the main thread.
        view.showLoading();
        (applyAgain ? ApiClient.api.reApplyRemoteDiagnosis(parts) : ApiClient.api.applyRemoteDiagnosis(parts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(null, callback));
    }
}
