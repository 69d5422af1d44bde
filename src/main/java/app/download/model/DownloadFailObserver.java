/*
 * Watches a String request tied to one stored image. On failure it marks that image failed, both
 * in the entity and in the local image table, and refreshes its series' failure count. It then
 * reports a fixed error text to the callback, while success and subscription pass straight
 * through.
 */
package app.download.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.annotation.DbManager;
import app.download.DownloadState;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.DbEntity;
import io.reactivex.disposables.Disposable;

public class DownloadFailObserver extends BaseObserver<String> {
    public final ResponseCallback callback;
    public final DbEntity entity;
    public DownloadFailObserver(DownloadManager model, ResponseCallback callback,DbEntity entity) {
        this.callback = callback;
        this.entity=entity;
    }

    @Override
    public void onFail(String error) {
        // The in-memory entity is updated along with its row, so holders of the entity see the
        // same state as the database.
        entity.setState(DownloadState.DOWLOAD_FAILE.getState());
        ContentValues values = new ContentValues();
        values.put("state", DownloadState.DOWLOAD_FAILE.getState());
        DbManager manager=DbManager.getInstance(IApplication.appInstance);
        manager.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), entity.getInstanceKey()});
        // Selects the image rows of the same study and series whose state is "-1"; getCount gives
        // how many match, so three such rows store 3 in the series row.
        Cursor seriesCursor = manager.query("image", null, "studyKey=? and seriesKey=? and state = ?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), "-1"});
        // When no row matches, moveToFirst returns false and the series failure count keeps its
        // previous value.
        if (seriesCursor != null && seriesCursor.moveToFirst()) {
            int failCount = seriesCursor.getCount();
            values.clear();
            values.put("seriesDownloadFailCount", failCount);
            manager.database.update("series", values, "studyKey=? and seriesKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey()});
        }
        seriesCursor.close();
        // The callback gets this fixed message, not the error text that arrived.
        callback.onFail("图像下载错误！");
    }

    @Override
    public void onSuccess(BaseResponse<String> t) {
        callback.onSuccess(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }
}
