/*
 * Loads the personal template list for a TemplateSelectView. The request runs on the io scheduler,
 * and its result comes back on the main thread through a TemplateObserver. That observer gets this
 * presenter's RequestScope and an inline callback, and the callback reaches the view only while it
 * is attached.
 */
package app.consult.presenter;

import app.annotation.ApiClient;
import app.download.model.RequestScope;
import app.download.model.TemplateObserver;
import app.download.view.TemplateSelectView;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.TemplateResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TemplateSelectPresenter extends BasePresenter<TemplateSelectView> {
    public RequestScope model;

    public TemplateSelectPresenter(TemplateSelectView view) {
        super(view);
        model = new RequestScope();
    }

    public boolean isAttached() {
        return isViewAttached();
    }

    /** 加载个人模板 */
    public void loadPersonalTemplates() {
        // If the view is detached, no request is made at all.
        if (!isViewAttached()) return;
        ResponseCallback<List<TemplateResponse>> callback = new ResponseCallback<List<TemplateResponse>>() {
            @Override
            public void onSuccess(BaseResponse<List<TemplateResponse>> response) {
                if (isViewAttached()) {
                    // Public templates are shown by TemplateCallback; this callback fills only the
                    // personal list.
                    view.showPersonalTemplates(response);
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
        ApiClient.api.queryPersonalTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TemplateObserver(model, callback));
    }
}
