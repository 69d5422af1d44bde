/*
 * Loads the study viewer's data for a StudyView through two independent requests that share one
 * ConsultationModule. loadStudyInfo asks for the study, series and instance and reports through
 * StudyInfoUploadObserver. loadCloudReport asks for the study's cloud report through
 * CloudReportLoadObserver. Both run on the io scheduler, report on the main thread, and start only
 * while a view is attached.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import app.annotation.ApiClient;
import app.download.model.CloudReportLoadObserver;
import app.download.model.ConsultationModule;
import app.download.model.StudyInfoUploadObserver;
import app.download.view.StudyView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class StudyInfoPresenter extends BasePresenter<StudyView> {

    /**
     * The field is not final, so it can be replaced after construction; each load passes the
     * current value to its observer when it subscribes.
     */
    public ConsultationModule model;

    public StudyInfoPresenter(StudyView view) {
        super(view);
        this.model = new ConsultationModule();
    }

    public void loadStudyInfo(String studyKey, String seriesKey, String instanceKey) {
        if (!isViewAttached()) return;
        ResponseCallback<StudyInfoDataBean> callback = new ResponseCallback<StudyInfoDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(BaseResponse<StudyInfoDataBean> response) {
                if (isViewAttached()) {
                    view.showStudyInfo(response);
                }
            }

            // Error codes reach the view together with the code itself; this callback overrides
            // onCodeError instead of onFail, so plain failures follow ResponseCallback's own
            // handling.
            @Override
            public void onCodeError(String code, String msg) {
                if (isViewAttached()) {
                    view.showStudyError(code, msg);
                }
            }
        };
        ApiClient.api.viewStudyInstance(studyKey, seriesKey, instanceKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudyInfoUploadObserver(model, callback));
    }

    public void loadCloudReport(String studyKey) {
        if (!isViewAttached()) return;
        ResponseCallback<CloudReportInfoResponse> callback = new ResponseCallback<CloudReportInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(BaseResponse<CloudReportInfoResponse> response) {
                if (isViewAttached()) {
                    view.showStudyCloudReport(response);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewAttached()) {
                    // Unlike in loadStudyInfo, failures here only show a toast, and code errors
                    // are not overridden.
                    view.showToast(msg);
                }
            }
        };
        ApiClient.api.getCloudReportInfo(studyKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloudReportLoadObserver(model, callback));
    }

}
