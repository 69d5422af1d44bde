/*
 * Handles the confirm-submit button on the cloud report edit screen. It rejects a report whose
 * status is "1" and requires both finding and conclusion text. It then copies the text into the
 * request bean, serializes the bean with the shared Gson, and calls submitCloudReport through the
 * presenter's model, but only while the presenter still has a view. The request runs on the IO
 * scheduler, and its result is delivered on the main thread to an ImageUrlObserver wrapping an
 * ImageUploadSubscriber.
 */
package app.listener;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.annotation.ApiClient;
import app.consult.presenter.CloudReportPresenter;
import app.consult.presenter.ImageUploadSubscriber;
import app.download.model.ImageUrlObserver;
import app.download.model.PermissionModule;
import app.json.GsonFactory;

import cn.galnefen.jdproject.activity.CloudReportEditActivity;

/** 确认提交按钮点击事件 */
public class ReportConfirmClickListener implements View.OnClickListener {
    public final CloudReportEditActivity activity;

    public ReportConfirmClickListener(CloudReportEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Status "1" counts as already submitted; a null reportInfo skips this check.
        if (activity.reportInfo != null && "1".equals(activity.reportInfo.getStatus())) {
            activity.showToastOrLoginExpired("报告已提交");
            return;
        }
        // 所见与结论都需填写
        if ("".equals(activity.conclusionView.getText().toString()) || "".equals(activity.findingView.getText().toString())) {
            // Either field being empty blocks the request, whereas ReportSubmitClickListener
            // blocks only when both are empty.
            activity.showToastOrLoginExpired("请先填写内容");
        } else {
            activity.requestBean.setFinding(activity.findingView.getText().toString());
            activity.requestBean.setConclusion(activity.conclusionView.getText().toString());

            // Null String fields in the bean become "" through the registered adapters.
            String json = GsonFactory.GSON.toJson(activity.requestBean);
            // Assumes the activity's presenter is a CloudReportPresenter; any other type throws
            // ClassCastException.
            CloudReportPresenter presenter = (CloudReportPresenter) activity.presenter;
            // Once the view is detached, isViewAttached is false and the click sends nothing and
            // shows nothing.
            if (presenter.isViewAttached()) {
                PermissionModule model = presenter.model;
                ImageUploadSubscriber subscriber = new ImageUploadSubscriber(presenter);
                // 在 IO 线程请求，主线程回调
                ApiClient.api.submitCloudReport(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImageUrlObserver(model, subscriber));
            }
        }
    }
}
