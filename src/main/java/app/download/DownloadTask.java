/*
 * Runs after a file's bytes are downloaded: writes them to
 * imageDir/hospitalCode/seriesKey/instanceKey.dcm, records the outcome in the image and series
 * tables through DbManager, and reports it to DownloadService. On success the image row gets the
 * finished state and save path, and the series row gets a recomputed count of finished images. On
 * failure the image row is marked failed, and the series row gets a count of failed images. index
 * and entity are passed back unchanged to notifySeriesState, along with 1 for success or -1 for
 * failure.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.annotation.DbManager;
import app.annotation.FileUtil;
import app.annotation.ServerConfig;
import app.json2.TextHelper;

import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.download.DownloadService;
import cn.galnefen.jdproject.entity.DbEntity;

//保存下载的数据并更新数据库中的下载状态
public class DownloadTask implements Runnable{
    public final DownloadService service;
    public final DbEntity entity;
    public final byte[] data;
    public final int index;

    public DownloadTask(DownloadService service, DbEntity entity, byte[] data, int index) {
        this.service = service;
        this.entity = entity;
        this.data = data;
        this.index = index;
    }

    @Override
    public void run() {
        String imageDir = ServerConfig.imageDir + entity.getHospitalCode() + "/" + entity.getSeriesKey() + "/";
        //确保路径存在，如果没有就创建
        FileUtil.ensureSdDirectory(imageDir);
        String imagePath = TextHelper.newBuilder(imageDir).append(entity.getInstanceKey()).append(".dcm").toString();
        //存储下载的byte[]数据
        String path = FileUtil.saveBytes(data, imagePath);
        // A null or empty path from saveBytes is treated as a failed save.
        if (path != null && path.length() >0) {
            //下载完成
            entity.setState(DownloadState.DOWNLOAD_FINISH.getState());
            entity.setFileSavePath(path);
            ContentValues values = new ContentValues();
            values.put("state", Integer.valueOf(DownloadState.DOWNLOAD_FINISH.getState()));
            values.put("fileSavePath", entity.getFileSavePath());
            DbManager imageDb = DbManager.getInstance(IApplication.appInstance);
            String[] imageArgs = {entity.getStudyKey(), entity.getSeriesKey(), entity.getInstanceKey()};
            // Image rows are matched on all three keys, so only this one instance changes.
            imageDb.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", imageArgs);
            // Clearing values keeps state and fileSavePath out of the series update; the series
            // table has no fileSavePath column.
            values.clear();
            //统计该序列已下载完成的图片数
            Cursor cursor = DbManager.getInstance(IApplication.appInstance)
                    .query("image", null, "studyKey=? and seriesKey=? and state=?",
                    new String[]{entity.getStudyKey(), entity.getSeriesKey(),
                    TextHelper.newBuilder("").append(DownloadState.DOWNLOAD_FINISH.getState()).toString()});
            if (cursor != null && cursor.moveToFirst()) {
                // The count is recomputed from the table each time instead of incremented, so a
                // repeated callback for the same image cannot push it past the real number; three
                // finished rows always write 3.
                values.put("seriesDownloadCount", Integer.valueOf(cursor.getCount()));
                Log.d("DownloadService", "run: 下载成功！+seriesCount=" + cursor.getCount());
                DbManager seriesDb = DbManager.getInstance(IApplication.appInstance);
                String[] seriesArgs = {entity.getStudyKey(), entity.getSeriesKey()};
                seriesDb.database.update("series", values, "studyKey=? and seriesKey=?", seriesArgs);
            }
            cursor.close();
            service.notifySeriesState(index, entity, 1);
        } else {
            //下载失败
            entity.setState(DownloadState.DOWLOAD_FAILE.getState());
            ContentValues values = new ContentValues();
            values.put("state", Integer.valueOf(DownloadState.DOWLOAD_FAILE.getState()));
            DbManager imageDb = DbManager.getInstance(IApplication.appInstance);
            String[] imageArgs = {entity.getStudyKey(), entity.getSeriesKey(), entity.getInstanceKey()};
            imageDb.database.update("image", values, "studyKey=? and seriesKey=? and instanceKey=?", imageArgs);
            //统计该序列下载失败的图片数
            Cursor cursor = DbManager.getInstance(IApplication.appInstance)
                    .query("image", null, "studyKey=? and seriesKey=? and state =?",
                    new String[]{entity.getStudyKey(), entity.getSeriesKey(), "-1"});
            if (cursor != null && cursor.moveToFirst()) {
                values.clear();
                values.put("seriesDownloadFailCount", Integer.valueOf(cursor.getCount()));
                DbManager seriesDb = DbManager.getInstance(IApplication.appInstance);
                String[] seriesArgs = {entity.getStudyKey(), entity.getSeriesKey()};
                seriesDb.database.update("series", values, "studyKey=? and seriesKey=?", seriesArgs);
            }
            cursor.close();
            // -1 tells the service that this image failed; the success branch passes 1.
            service.notifySeriesState(index, entity, -1);
        }
    }
}
