/*
 * Plain RxJava observer for one image's file download. A body whose content type has the subtype
 * json is reported as an error. Any other body is read fully into bytes and handed to the
 * listener. If reading fails, or the stream signals an error, the entity and its image row are
 * marked failed and the series failure count is recomputed before a fixed error text goes out.
 * onComplete does nothing.
 */
package app.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.annotation.DbManager;
import app.download.DownloadState;
import app.mvp.DataCallback;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.DbEntity;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import java.io.IOException;

public class DownloadFailSubscriber implements  Observer {
    public final DataCallback listener;
    public final DbEntity entity;
    public DownloadFailSubscriber(DownloadManager downloadManager, DataCallback listener, DbEntity entity) {
        this.listener = listener;
        this.entity=entity;
    }
    @Override
    public void onSubscribe(Disposable d) {
        listener.onSubscribe(d);
    }
    @Override
    public void onNext(Object o) {
        // The cast expects the upstream to emit okhttp ResponseBody items; anything else throws
        // ClassCastException here.
        ResponseBody responseBody = (ResponseBody) o;
        // A content type such as application/json has subtype "json" and is reported without
        // touching the database; a body with no content type goes down the byte path.
        if (responseBody.contentType() != null && responseBody.contentType().subtype().equals("json")) {
            listener.onError("Error:contentTye is Json");
        } else {
            try {
                // bytes() reads the entire body into one array, so the file's size sets the memory
                // used.
                byte[] fileBytes = responseBody.bytes();
                Log.d("DownloadServiceModel", "onNext: "+ fileBytes.length);
                listener.onSuccess(fileBytes);
            } catch (IOException e) {
                e.printStackTrace();
                // Same bookkeeping as onError: entity state first, then the image row, then the
                // series count taken from rows with state "-1".
                entity.setState(DownloadState.DOWLOAD_FAILE.getState());
                ContentValues values = new ContentValues();
                values.put("state", DownloadState.DOWLOAD_FAILE.getState());
                DbManager manager=DbManager.getInstance(IApplication.appInstance);
                manager.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), entity.getInstanceKey()});
                Cursor seriesCursor = manager.query("image", null, "studyKey=? and seriesKey=? and state = ?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), "-1"});
                if (seriesCursor != null && seriesCursor.moveToFirst()) {
                    int failCount = seriesCursor.getCount();
                    values.clear();
                    values.put("seriesDownloadFailCount", failCount);
                    manager.database.update("series", values, "studyKey=? and seriesKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey()});
                }
                seriesCursor.close();
                listener.onError("图像下载错误！");
            }
        }
    }
    @Override
    public void onError(Throwable e) {
        // Marks the entity and its image row failed, then counts this series' image rows with
        // state "-1" and stores the count on the series row; with no match the series row is left
        // unchanged.
        entity.setState(DownloadState.DOWLOAD_FAILE.getState());
        ContentValues values = new ContentValues();
        values.put("state", DownloadState.DOWLOAD_FAILE.getState());
        DbManager manager=DbManager.getInstance(IApplication.appInstance);
        manager.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), entity.getInstanceKey()});
        Cursor seriesCursor = manager.query("image", null, "studyKey=? and seriesKey=? and state = ?", new String[]{entity.getStudyKey(), entity.getSeriesKey(), "-1"});
        if (seriesCursor != null && seriesCursor.moveToFirst()) {
            int failCount = seriesCursor.getCount();
            values.clear();
            values.put("seriesDownloadFailCount", failCount);
            manager.database.update("series", values, "studyKey=? and seriesKey=?", new String[]{entity.getStudyKey(), entity.getSeriesKey()});
        }
        seriesCursor.close();
        // The listener gets a fixed message; the Throwable is not passed on.
        listener.onError("图像下载错误！");
    }
    @Override
    public void onComplete() {
    }
}
