/*
 * Requests study instance data for the report details screen and routes it to the view.
 * loadStudyInfo sends all three identifiers to viewStudyInstance on the io scheduler and observes
 * on the main thread. It wraps its callback with the presenter's ReportDetailsApi model in
 * StudyInfoProgressObserver. The method returns early when detached, and the callback checks
 * attachment again when a result arrives.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.ReportDetailsApi;
import app.download.model.StudyInfoProgressObserver;
import app.download.view.ReportDetailsView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;
import io.reactivex.disposables.Disposable;

public class StudyInfoPresenter2 extends BasePresenter<ReportDetailsView> {
    public final ReportDetailsApi model;

    public StudyInfoPresenter2(ReportDetailsView view) {
        super(view);
        model = new ReportDetailsApi();
    }

    public void loadStudyInfo(String accessNumber, String consultationId, String seriesId) {
        if (!isViewAttached()) {
            return;
        }

        ResponseCallback<StudyInfoDataBean> callback = new ResponseCallback<StudyInfoDataBean>() {
            @Override
            public void onSuccess(BaseResponse<StudyInfoDataBean> response) {
                if (isViewAttached()) {
                    view.showStudyInfo(response);
                }
            }

            // onCodeError is the only error override here, and it passes the code along with the
            // message. onFail keeps whatever the base callback does.
            @Override
            public void onCodeError(String code, String errorMsg) {
                if (isViewAttached()) {
                    view.showMessage(code,errorMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }
        };
        ApiClient.api.viewStudyInstance(accessNumber, consultationId, seriesId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new StudyInfoProgressObserver(model, callback));
    }
}
