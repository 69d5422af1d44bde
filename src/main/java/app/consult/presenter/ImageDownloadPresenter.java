/*
 * Drives the image screen's network work for an ImageListView, and each request starts only while
 * a view is attached. downloadImages fetches a study's instance list for showImageList.
 * queryImageUrl asks ImageApi for an instance's file location, answered through
 * ImageDownloadFailSubscriber. downloadImageData fetches bytes from a given URL into
 * ImageDownloadCallback, and query3dModel asks for 3D models, answered through
 * ImageGeneratingSubscriber. Requests made through ApiClient run on the io scheduler and report on
 * the main thread.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.mvp.BasePresenter;
import app.mvp.ResponseCallback;
import app.annotation.ApiClient;
import app.download.model.ImageApi;
import app.download.model.ImageDataListObserver;
import app.download.model.ObjectCallbackObserver;
import app.download.view.ImageListView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ImageDataBean;

import java.util.List;

public class ImageDownloadPresenter extends BasePresenter<ImageListView> {
    public final ImageApi model;

    public ImageDownloadPresenter(ImageListView view) {
        super(view);
        this.model = new ImageApi();
    }

    /**
     * Failures show only a toast, and the view's list stays as it was.
     */
    public void downloadImages(String studyKey, String seriesKey, String instanceKey, String deviceKey) {

        if (!isViewAttached()) return;
        ResponseCallback<List<ImageDataBean>> callback = new ResponseCallback<List<ImageDataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(BaseResponse<List<ImageDataBean>> response) {
                if (isViewAttached()) {
                    view.showImageList(response);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewAttached()) {

                    view.showToast(msg);
                }
            }
        };
        // seriesKey is not part of the request
        ApiClient.api.queryInstanceList(studyKey, instanceKey, deviceKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageDataListObserver(model, callback));
    }



    /** Asks for the file URL of one instance (archive path + "jd/" + instance key + ".dcm"); the answer goes to showImageUrl. */
    public void queryImageUrl(ImageDataBean image, String archivePath) {
        if (!isViewAttached()) return;
        // No separator is added before jd/, so archivePath must end with one: "/a/" with instance
        // key "k1" gives "/a/jd/k1.dcm", while "/a" would give "/ajd/k1.dcm".
        model.queryWithParams(image.getHospitalCode(), archivePath + "jd/" + image.getInstanceKey() + ".dcm", "dcm",
                new ImageDownloadFailSubscriber(this, image));
    }

    /** Downloads the instance file; the bytes go to showImageData. */
    public void downloadImageData(String url, ImageDataBean image) {
        if (!isViewAttached()) return;
        // url is used as given; the ImageActivity and database handling for a failed download live
        // in ImageDownloadCallback.
        ApiClient.api.getDynamicUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new app.download.model.ImageDownloadObserver(model, new ImageDownloadCallback(this, image)));
    }

    /** Asks for the study's 3D models; the answer goes to ImageGeneratingSubscriber. */
    public void query3dModel(String hospitalCode, String studyKey, String studyTime) {
        if (!isViewAttached()) return;
        // Unlike downloadImages, this request goes through ObjectCallbackObserver, so the reply
        // data is an untyped Object that ImageGeneratingSubscriber type-checks.
        ApiClient.api.generate3dWeb(hospitalCode, studyKey, studyTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObjectCallbackObserver(model, new ImageGeneratingSubscriber(this)));
    }
}
