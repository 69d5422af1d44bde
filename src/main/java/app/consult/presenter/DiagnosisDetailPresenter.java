/*
 * Handles one remote diagnosis report: loading it, submitting and auditing report text, and saving
 * text as a personal template. The three report calls share InfoObserver, whose kind picks the
 * view method that gets the result. The template save uses an inline callback wrapped in a
 * StringObserver. Every request runs on the io scheduler, delivers on the main thread and touches
 * the view only while it is attached.
 */
package app.consult.presenter;

import app.annotation.ApiClient;
import app.download.model.RequestScope;
import app.download.model.StringObserver;
import app.download.view.DiagnosisDetailView;
import app.mvp.BaseObserver;
import app.mvp.BasePresenter;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads, submits and audits one remote diagnosis report, and saves report text as a personal template.
 */
public class DiagnosisDetailPresenter extends BasePresenter<DiagnosisDetailView> {
    public RequestScope model;

    public DiagnosisDetailPresenter(DiagnosisDetailView view) {
        super(view);
        model = new RequestScope();
    }

    public void loadDiagnosisInfo(String diagnosisId) {
        if (!isViewAttached()) return;
        // userId is sent as null here, and this load shows no loading indicator.
        ApiClient.api.queryDiagnosisInfo(diagnosisId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InfoObserver(0));
    }

    /** 提交报告 */
    public void submitReport(String remoteReport) {
        if (!isViewAttached()) return;
        // Shown before the request; InfoObserver kind 1 hides it on success, and onFail hides it
        // for any kind.
        view.showLoading();
        ApiClient.api.submitDiagnosisReport(remoteReport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InfoObserver(1));
    }

    /** 审核报告 */
    public void reviewReport(String remoteReport) {
        if (!isViewAttached()) return;
        view.showLoading();
        ApiClient.api.auditDiagnosisReport(remoteReport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InfoObserver(2));
    }

    /** 保存为个人模板 */
    public void addTemplate(Map<String, String> body) {
        if (!isViewAttached()) return;
        // Unlike the report calls, the template save shows no loading indicator, and its success
        // goes to onTemplateAdded.
        app.mvp.ResponseCallback<String> callback = new app.mvp.ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (isViewAttached()) {
                    view.onTemplateAdded(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (isViewAttached()) {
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
        // StringObserver gets null as its first argument here, where TemplateSelectPresenter
        // passes its RequestScope to TemplateObserver.
        ApiClient.api.saveTemplate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(null, callback));
    }

    /**
     * kind 0 shows the report, 1 reports a submit, 2 reports an audit.
     */
    public class InfoObserver extends BaseObserver<RemoteDiagnosisInfoResponse> {
        /**
         * Fixed when the observer is created: 0 for loadDiagnosisInfo, 1 for submitReport, 2 for
         * reviewReport. Any value other than 0 or 1 is handled as an audit.
         */
        public final int kind;

        public InfoObserver(int kind) {
            this.kind = kind;
        }

        @Override
        public void onSuccess(BaseResponse<RemoteDiagnosisInfoResponse> response) {
            // As an inner class it uses the enclosing presenter's view and isViewAttached, so a
            // result that arrives after detaching is dropped.
            if (!isViewAttached()) return;
            if (kind == 0) {
                view.showDiagnosisInfo(response);
            } else if (kind == 1) {
                view.hideLoading();
                view.onSubmitSuccess(response);
            } else {
                view.hideLoading();
                view.onReviewSuccess(response);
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
    }
}
