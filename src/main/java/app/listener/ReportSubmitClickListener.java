/*
 * Handles the submit-to-platform button. It rejects a report whose status is "1" and requires at
 * least one of finding or conclusion. It then copies both into the request bean, serializes the
 * bean with the shared Gson, and calls saveCloudReport through the presenter's model while the
 * view is attached. The call runs on the IO scheduler and is observed on the main thread by an
 * ImageStringObserver wrapping a VideoUploadSubscriber.
 */
package app.listener;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.annotation.ApiClient;
import app.consult.presenter.CloudReportPresenter;
import app.consult.presenter.VideoUploadSubscriber;
import app.download.model.ImageStringObserver;
import app.download.model.PermissionModule;
import app.json.GsonFactory;

import cn.galnefen.jdproject.activity.CloudReportEditActivity;

/** 提交到平台按钮点击事件 */
public class ReportSubmitClickListener implements View.OnClickListener {
    public final CloudReportEditActivity activity;

    public ReportSubmitClickListener(CloudReportEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A null reportInfo skips the already-submitted check.
        if (activity.reportInfo != null && "1".equals(activity.reportInfo.getStatus())) {
            activity.showToastOrLoginExpired("报告已提交");
            return;
        }

        // Blocks only when both fields are empty: a finding of "x" with an empty conclusion still
        // goes through.
        if ("".equals(activity.conclusionView.getText().toString()) && "".equals(activity.findingView.getText().toString())) {
            activity.showToastOrLoginExpired("请先提交内容");
            return;
        }

        activity.requestBean.setFinding(activity.findingView.getText().toString());
        activity.requestBean.setConclusion(activity.conclusionView.getText().toString());

        // Null String fields in the bean are serialized as "" by the registered adapters.
        String json = GsonFactory.GSON.toJson(activity.requestBean);
        CloudReportPresenter presenter = (CloudReportPresenter) activity.presenter;
        // A detached view leaves presenter.view null, so no request is made and nothing is shown.
        if (presenter.isViewAttached()) {
            PermissionModule model = presenter.model;
            VideoUploadSubscriber subscriber = new VideoUploadSubscriber(presenter);
            // 在 IO 线程请求，主线程回调
            ApiClient.api.saveCloudReport(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImageStringObserver(model, subscriber));
        }
    }
}
