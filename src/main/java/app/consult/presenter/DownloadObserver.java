/*
 * Turns the image list returned for one series into a queued download on a bound DownloadService.
 * On a non-empty list it adds a key built from title, type and number to the static pendingTasks,
 * posts a SeriesDownloadInfo event on the default EventBus, and starts the service's download loop
 * if the static idle flag is set. An empty, null or failed response only shows a toast.
 * Subscription handles go into the service's static disposables, and every callback does nothing
 * unless the holder reports the service as bound.
 */
package app.consult.presenter;

import org.greenrobot.eventbus.EventBus;
import android.util.Log;
import android.widget.Toast;

import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.download.DownloadService;
import cn.galnefen.jdproject.entity.SeriesDownloadInfo;
import cn.galnefen.jdproject.response.ImageDataBean;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DownloadObserver extends ResponseCallback<List<ImageDataBean>> {
    public final DownloadHolder downloadPresenter;

    public final int seriesNumber;
    public final String seriesTitle;
    public final String seriesType;

    public DownloadObserver(DownloadHolder downloadPresenter,
                            int seriesNumber, String seriesTitle, String seriesType) {
        this.downloadPresenter = downloadPresenter;

        this.seriesNumber = seriesNumber;
        this.seriesTitle = seriesTitle;
        this.seriesType = seriesType;
    }

    @Override
    public void onSuccess(BaseResponse<List<ImageDataBean>> response) {
        if (downloadPresenter.isServiceBound()) {
            // A null response, null data and a zero-size list all end here, before any change to
            // the queue or any event.
            if (response == null || response.getData() == null || response.getData().size() <= 0) {
                Toast.makeText(((DownloadService) downloadPresenter.service).getBaseContext(),
                        "序列信息获取失败，无法下载！", Toast.LENGTH_SHORT).show();
                return;
            }

            DownloadService service = (DownloadService) downloadPresenter.service;
            if (response.getData() != null && response.getData().size() > 0) {
                // Key example: title "CT", type "A" and number 3 give "CT:A:3".
                DownloadService.pendingTasks.add(seriesTitle + ":" + seriesType + ":" + seriesNumber);
                EventBus.getDefault().post(new SeriesDownloadInfo(0, seriesNumber, seriesTitle, seriesType, 1));
            }
            // The flag is cleared before downloadNextImage, so only the first success while
            // idle starts the loop. Later successes just queue their keys.
            if (DownloadService.idle) {
                DownloadService.idle = false;
                service.downloadNextImage();
                Log.d("DownloadService", "beginDownloadImageFile: 3");
            }
        }
    }

    @Override
    public void onFail(String errorMessage) {
        if (downloadPresenter.isServiceBound()) {
            // Failure shows the same toast as an empty list and never touches idle.
            Toast.makeText(((DownloadService) downloadPresenter.service).getBaseContext(),
                    "序列信息获取失败，无法下载！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (downloadPresenter.isServiceBound()) {
            // The handle is kept in the service's shared list rather than in a view, so it
            // outlives any screen. When the service is unbound, the handle is not stored.
            DownloadService.disposables.add(d);
        }
    }
}
