/*
 * Handles the first step of an image download. The response carries a URL string, which is fetched
 * through ApiClient.api.getDynamicUrl, and the resulting bytes go to an ImageDataObserver. The
 * holder's service reference is cast to DownloadService, and that service's own downloadController
 * holder supplies the model for the second request. Failures at this step are reported to the
 * service by index and entity. Nothing happens while the holder is unbound.
 */
package app.consult.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.annotation.ApiClient;
import app.download.model.DownloadFailSubscriber;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.download.DownloadService;
import cn.galnefen.jdproject.entity.DbEntity;
import io.reactivex.disposables.Disposable;

/**
 * filename：DownloadUrlObserver
 * <p>
 * Description：获取图片下载链接并下载的监听
 */
public class DownloadUrlObserver extends ResponseCallback<String> {

    public final DownloadHolder holder;
    public final int index;
    public final DbEntity entity;

    public DownloadUrlObserver(DownloadHolder holder, int index, DbEntity entity) {
        this.holder = holder;
        this.index = index;
        this.entity = entity;
    }

    @Override
    public void onFail(String message) {
        if (holder.isServiceBound()) {
            ((DownloadService) holder.service).onImageDownloadError(index, entity);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (holder.isServiceBound()) {
            // Disposables are collected in the static DownloadService list only while the holder
            // is bound.
            DownloadService.disposables.add(d);
        }
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        if (holder.isServiceBound()) {
            if (response != null && !"".equals(response.getData())) {
                // The second request uses the service's own controller holder rather than this
                // observer's holder, and it is skipped if that holder is unbound.
                DownloadHolder serviceHolder = ((DownloadService) holder.service).downloadController;
                String data = response.getData();
                if (serviceHolder.isServiceBound()) {
                    ImageDataObserver observer = new ImageDataObserver(serviceHolder, index, entity);
                    // 根据返回的地址下载图片数据
                    ApiClient.api.getDynamicUrl(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DownloadFailSubscriber(serviceHolder.model, observer, entity));
                }
            } else {
                ((DownloadService) holder.service).onImageDownloadError(index, entity);
            }
        }
    }
}
