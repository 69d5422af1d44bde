/*
 * Takes a response carrying image records for one study and series and merges them into the local
 * image table. If the series row exists, each image is looked up by its three keys. A failed row
 * is reset to not-downloaded, a missing row is inserted, and afterwards the series failure count
 * is set to zero. If the series row is absent, every image is inserted without a lookup.
 */
package app.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.annotation.DbManager;
import app.download.DownloadState;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.ImageDataBean;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ImageListSaver implements Consumer {
    /**
     * Keys of the target series, used for lookups and updates; objectKey is written into each
     * inserted image row.
     */
    public final String studyKey;
    public final String seriesKey;
    public final String objectKey;

    public ImageListSaver(DownloadManager downloadManager, String studyKey, String seriesKey, String objectKey) {
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
        this.objectKey = objectKey;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast expects the emitted item to be a BaseResponse whose data is a list of
        // ImageDataBean.
        List<ImageDataBean> imageDataBeanList = ((BaseResponse<List<ImageDataBean>>) o).getData();
        DbManager dbManager = DbManager.getInstance(IApplication.appInstance);
        // Whether a series row exists picks one of the two branches below.
        Cursor cursor = dbManager.query("series", null, "studyKey=? and seriesKey=?", new String[]{studyKey, seriesKey});
        if (cursor != null && cursor.moveToFirst()) {
            for (final ImageDataBean imageDataBean : imageDataBeanList) {
                Cursor imageCursor = dbManager.query("image", null, "studyKey=? and seriesKey=? and instanceKey=?", new String[]{studyKey, seriesKey, imageDataBean.getInstanceKey()});
                // For an existing row only the state can change; its path, lengths and other
                // columns stay as stored.
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    // A failed image row is reset so that the download picks it up again.
                    int serieState = imageCursor.getInt(imageCursor.getColumnIndex("state"));
                    if (serieState == DownloadState.DOWLOAD_FAILE.getState()) {
                        ContentValues values = new ContentValues();
                        values.put("state", DownloadState.UNDOWNLOAD.getState());
                        dbManager.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", new String[]{studyKey, seriesKey, imageDataBean.getInstanceKey()});
                    }
                } else {
                    // A new row starts with a blank save path, zero downloaded and file length,
                    // and the not-downloaded state.
                    ContentValues values = new ContentValues();
                    // Inserted keys come from the bean, while the lookup above used this object's
                    // studyKey and seriesKey.
                    values.put("studyKey", imageDataBean.getStudyKey());
                    values.put("seriesKey", imageDataBean.getSeriesKey());
                    values.put("instanceKey", imageDataBean.getInstanceKey());
                    values.put("fileSavePath", "");
                    values.put("state", DownloadState.UNDOWNLOAD.getState());
                    values.put("downloadLength", 0);
                    values.put("fileLength", 0);
                    values.put("modality", imageDataBean.getModality());
                    values.put("hospitalCode", imageDataBean.getHospitalCode());
                    values.put("objectKey", objectKey);
                    dbManager.insert("image", values);
                }
                imageCursor.close();
            }
            // Runs after the loop whatever happened in it, so the series failure count becomes 0
            // even when no image row changed.
            ContentValues sqlite = new ContentValues();
            sqlite.put("seriesDownloadFailCount", 0);
            dbManager.database.update("series", sqlite, "studyKey=? and seriesKey=?", new String[]{studyKey, seriesKey});
        } else {
            Log.d("DownloadServiceModel", "accept: 更新数据库image表");
            // No image row is looked up on this path, so each bean in the list leads to one
            // insert.
            for (ImageDataBean imageDataBean : imageDataBeanList) {
                ContentValues values = new ContentValues();
                values.put("studyKey", imageDataBean.getStudyKey());
                values.put("seriesKey", imageDataBean.getSeriesKey());
                values.put("instanceKey", imageDataBean.getInstanceKey());
                values.put("fileSavePath", "");
                values.put("state", DownloadState.UNDOWNLOAD.getState());
                values.put("downloadLength", 0);
                values.put("fileLength", 0);
                values.put("modality", imageDataBean.getModality());
                values.put("hospitalCode", imageDataBean.getHospitalCode());
                values.put("objectKey", objectKey);
                dbManager.insert("image", values);
            }
        }
        cursor.close();
    }

}
