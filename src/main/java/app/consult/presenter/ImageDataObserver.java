/*
 * Receives the image bytes from the second download request and hands them to the download
 * service. Non-empty data becomes a DownloadTask run on the service's executor. Empty data or an
 * error is reported through onImageDownloadError with the same index and entity.
 */
package app.consult.presenter;

import android.util.Log;

import app.download.DownloadTask;
import app.mvp.DataCallback;
import cn.galnefen.jdproject.download.DownloadService;
import cn.galnefen.jdproject.entity.DbEntity;
import io.reactivex.disposables.Disposable;

/**
 * filename：ImageDataObserver
 * <p>
 * Description：获取图片数据的监听
 */
public class ImageDataObserver implements DataCallback<byte[]> {

    public final DownloadHolder holder;
    public final int index;
    public final DbEntity entity;

    public ImageDataObserver(DownloadHolder holder, int index, DbEntity entity) {
        this.holder = holder;
        this.index = index;
        this.entity = entity;
    }

    @Override
    public void onSuccess(byte[] response) {
        if (holder.isServiceBound()) {
            // A zero-length body counts as a failed download, not as an empty image.
            if (response.length > 0) {
                DownloadService service = (DownloadService) holder.service;
                Log.d("DownloadService", "getOssImageData: ");
                // 交给下载服务的线程池处理图片数据
                service.executor.execute(new DownloadTask(service, entity, response, index));
            } else {
                ((DownloadService) holder.service).onImageDownloadError(index, entity);
            }
        }
    }

    @Override
    public void onError(String message) {
        if (holder.isServiceBound()) {
            ((DownloadService) holder.service).onImageDownloadError(index, entity);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Unlike the other callbacks, this adds the disposable even when the holder is unbound.
        DownloadService.disposables.add(d);
    }

}
