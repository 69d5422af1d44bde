/*
 * Loads the home page's study list. loadStudyList builds a callback bound to this presenter's view
 * and runs the queryStudyList request on the io scheduler. StudyListObserver, which also holds the
 * ImageModule, feeds the results back on the main thread. Success and failure both end by calling
 * finishRefreshing, so the refreshing state ends on either path.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import app.annotation.ApiClient;
import app.download.model.ImageModule;
import app.download.model.StudyListObserver;
import app.download.view.StudyListView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.StudyListResponse;
import app.json2.TextHelper;

import java.util.List;
import java.util.Map;

public class HomePagePresenter extends BasePresenter<StudyListView> {

    public final ImageModule model;

    public HomePagePresenter(StudyListView view) {
        super(view);
        this.model = new ImageModule();
    }

    /**
     * studyList is the map of request values, sent unchanged to queryStudyList; nothing is
     * requested when no view is attached.
     */
    public void loadStudyList(Map<String, String> studyList) {
        if (!isViewAttached()) return;


        ResponseCallback<List<StudyListResponse>> callback = new ResponseCallback<List<StudyListResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(BaseResponse<List<StudyListResponse>> response) {
                if (isViewAttached()) {
                    view.showStudyList(response);
                    view.finishRefreshing();
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure is logged before the attachment check, so it is recorded in the
                // debug log even after the view has gone.
                TextHelper.logDebugWithTag("onError: ", msg, "HomePagePresenter");
                if (isViewAttached()) {
                    view.showStudyListError();
                    view.showToast(msg);
                    view.finishRefreshing();
                }
            }
        };
        // subscribe on the io scheduler, deliver results on the main thread
        ApiClient.api.queryStudyList(studyList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudyListObserver(model, callback));
    }
}
