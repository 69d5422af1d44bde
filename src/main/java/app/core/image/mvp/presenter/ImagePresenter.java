/*
 * Each method returns at once if the view has detached. Otherwise it sends one API call on the io
 * scheduler and handles the answer on the main thread with a ViewObserver. ViewObserver supplies
 * the shared failure and Disposable handling, so most methods override only onSuccess;
 * getStudyInstanceInfo also replaces the failure handling. Every view call is guarded by
 * isViewAttached, because a response can arrive after the view is gone.
 */
package app.core.image.mvp.presenter;

import app.annotation.ApiClient;
import app.download.model.RequestScope;
import app.core.image.mvp.view.ImageDetailView;
import app.mvp.BaseObserver;
import app.mvp.BasePresenter;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the remote image tab: the series of a study, the cloud report state, the remote
 * diagnosis to write, and cancelling an application.
 */
public class ImagePresenter extends BasePresenter<ImageDetailView> {
    public RequestScope model;

    public ImagePresenter(ImageDetailView view) {
        super(view);
        model = new RequestScope();
    }

    public void getStudyInstanceInfo(String hospitalCode, String studyKey, String studyTime) {
        // With a detached view, no request is sent and no callback will run.
        if (!isViewAttached()) return;
        ApiClient.api.viewStudyInstance(hospitalCode, studyKey, studyTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewObserver<StudyInfoDataBean>() {
                    @Override
                    public void onSuccess(BaseResponse<StudyInfoDataBean> response) {
                        if (isViewAttached()) {
                            view.onStudyInstanceInfo(response);
                        }
                    }

                    // Left empty, so plain failures of this request reach no view; only errors
                    // that carry a code are shown, through onStudyError.
                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onCodeError(String code, String error) {
                        if (isViewAttached()) {
                            view.onStudyError(code, error);
                        }
                    }
                });
    }

    public void getCloudReportInfo(String cloudReport) {
        if (!isViewAttached()) return;
        // Failures use ViewObserver's default and go to the view's onFailure.
        ApiClient.api.getCloudReportInfo(cloudReport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewObserver<CloudReportInfoResponse>() {
                    @Override
                    public void onSuccess(BaseResponse<CloudReportInfoResponse> response) {
                        if (isViewAttached()) {
                            view.onCloudReportInfo(response);
                        }
                    }
                });
    }

    /** 专家打开待写的报告；带上 userId 表示由该专家诊断 */
    public void getRemoteDiagnosisInfo(String diagnosisId, String userId) {
        if (!isViewAttached()) return;
        // userId is sent along with the id, unlike DiagnosisDetailPresenter.loadDiagnosisInfo,
        // which sends null.
        ApiClient.api.queryDiagnosisInfo(diagnosisId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewObserver<RemoteDiagnosisInfoResponse>() {
                    @Override
                    public void onSuccess(BaseResponse<RemoteDiagnosisInfoResponse> response) {
                        if (isViewAttached()) {
                            view.onRemoteDiagnosisInfo(response);
                        }
                    }
                });
    }

    /** 取消申请 */
    public void cancelApply(String diagnosisId) {
        // Called by CancelApplyConfirmListener after the user confirms; the id arrives as text.
        if (!isViewAttached()) return;
        ApiClient.api.cancelRemoteDiagnosis(diagnosisId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (isViewAttached()) {
                            // Only the response's data is passed, not the whole BaseResponse as in
                            // the other success paths.
                            view.onCancelApplySuccess(response.getData());
                        }
                    }
                });
    }

    /**
     * Failures go to onFailure and the Disposable to the view, both only while it is attached.
     */
    public abstract class ViewObserver<T> extends BaseObserver<T> {
        /**
         * As an inner class it reads the enclosing presenter's view and attachment state; each
         * subclass in this file supplies its own onSuccess.
         */
        @Override
        public void onFail(String error) {
            if (isViewAttached()) {
                view.onFailure(error);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (isViewAttached()) {
                view.onSubscribe(d);
            }
        }
    }
}
