/*
 * Asks for confirmation before cancelling a consultation, then sends the cancel request. Nothing
 * happens until the activity's detailResponse has loaded. On confirm, the activity's
 * consultationId string is parsed to an int. The request is sent only if the presenter's view is
 * still attached: the call subscribes on an io thread, is observed on the main thread, and is
 * handled by a StringObserver wrapping the presenter's request scope and a
 * ConsultationCancelObserver. Both buttons dismiss the dialog.
 */
package app.consultation.ui;

import app.util.AppState;

import android.content.DialogInterface;
import android.view.View;

import app.annotation.ApiClient;
import app.download.model.RequestScope;
import app.download.model.StringObserver;
import app.consult.presenter.ConsultationCancelObserver;
import app.consult.presenter.ConsultationDetailPresenter;

import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CancelConsultationClickListener implements View.OnClickListener {
    public final ConsultationDetailActivity activity;

    public CancelConsultationClickListener(ConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailResponse == null) {
            return;
        }
        AppState.showConfirmDialog(activity, "取消会诊", "会诊还未完成，是否取消？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsultationDetailPresenter presenter = (ConsultationDetailPresenter) activity.presenter;
                // Integer.valueOf throws NumberFormatException for a null or non-numeric id. It
                // runs before the attach check, so it throws even when no request would be sent.
                int consultationId = Integer.valueOf(activity.consultationId);
                // The request is skipped when the view is detached, so no result reaches a
                // presenter without a view.
                if (presenter.isViewAttached()) {
                    RequestScope model = presenter.model;
                    ConsultationCancelObserver observer = new ConsultationCancelObserver(presenter);
                    // send the cancel request and pass the result to the presenter's observer
                    ApiClient.api.cancelConsultation(consultationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StringObserver(model, observer));
                }
                // The dialog is dismissed whether or not the request was sent.
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
