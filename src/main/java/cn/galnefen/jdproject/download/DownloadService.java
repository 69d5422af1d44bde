/*
 * Runs series image downloads as a started Android service, driven by intents that
 * startDownloadTask builds. A start request queries the series' instance list on an io thread,
 * passes each result through ImageListSaver, and then hands it to ImageDataObserver on the main
 * thread. A pause request drops that series from pendingTasks, cancels the shared subscriptions
 * and moves on. downloadNextImage works on the head of pendingTasks one image row at a time.
 * notifySeriesState posts progress on EventBus and then calls downloadNextImage again, so each
 * reported image leads to the next request. The fields idle, pendingTasks and disposables are
 * public and static, so they belong to the class rather than to a single service instance.
 */
package cn.galnefen.jdproject.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import app.download.DownloadState;
import app.download.model.DownloadManager;
import app.download.model.DownloadFailObserver;
import app.download.model.ImageDataObserver;
import app.download.model.ImageListSaver;
import app.consult.presenter.DownloadHolder;
import app.consult.presenter.DownloadObserver;
import app.consult.presenter.DownloadUrlObserver;
import app.download.view.DownloadServiceRef;
import app.annotation.ApiClient;
import app.annotation.DbManager;
import app.annotation.DownloadQueues;

import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.DbEntity;
import cn.galnefen.jdproject.entity.SeriesDownloadInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service implements DownloadServiceRef {
    /**
     * Set to true when pendingTasks is empty after a pause or when downloadNextImage finds nothing
     * to take, and set to false when a pause leaves tasks queued.
     */
    public static boolean idle = true;
    /**
     * Queue of tasks written as "studyKey:seriesKey:position", head first; it is null until
     * onCreate runs and is replaced by a new empty list on every onCreate.
     */
    public static List<String> pendingTasks;
    /**
     * One set for the whole class: a pause clears every subscription in it, and onDestroy disposes
     * it.
     */
    public static CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in onCreate with a back-reference to this service, which onDestroy sets to null;
     * both request paths run only while its isServiceBound() returns true.
     */
    public DownloadHolder downloadController;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloadService() {
        new HashMap<>();
    }

    /**
     * Packs the arguments into extras under the keys onStartCommand reads and starts the service,
     * creating it first if needed; onStartCommand acts only when downloadState is
     * "download_task_start" or "download_task_pause".
     */
    public static void startDownloadTask(Context context, int seriesPositionInList,
                                            String downloadState, String hospitalCode, String studyKey,
                                            String seriesKey, String studyTime, String pigeonholePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_state", downloadState);
        intent.putExtra("hospital_code", hospitalCode);
        intent.putExtra("series_position_in_list", seriesPositionInList);
        intent.putExtra("study_key", studyKey);
        intent.putExtra("series_key", seriesKey);
        intent.putExtra("study_time", studyTime);
        intent.putExtra("pigeonhole_path", pigeonholePath);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownloadService", "onCreate: ");
        // The database is opened here, before any request can query it, and is closed in
        // onDestroy.
        DbManager.getInstance(IApplication.appInstance).open();
        downloadController = new DownloadHolder();
        downloadController.service = this;
        // Any queue left from an earlier instance is discarded when the service is created again.
        pendingTasks = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        //取消所有订阅
        super.onDestroy();
        // Closes the database opened in onCreate and drops the controller's reference to this
        // service before the executor and subscriptions are stopped.
        DbManager.getInstance(IApplication.appInstance).close();
        downloadController.service = null;
        executor.shutdownNow();
        disposables.dispose();
        disposables.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DownloadService", "onStartCommand: flags=" + flags + "startId:" + startId);
        // A null intent carries no request, so nothing is done.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        String stateName = intent.getStringExtra("download_state");
        String hospitalCode = intent.getStringExtra("hospital_code");
        String studyKey = intent.getStringExtra("study_key");
        String seriesKey = intent.getStringExtra("series_key");
        String studyTime = intent.getStringExtra("study_time");
        String pigeonholePath = intent.getStringExtra("pigeonhole_path");
        // Falls back to -1 when the extra is missing.
        int seriesPositionInList = intent.getIntExtra("series_position_in_list", -1);
        if ("download_task_start".equals(stateName)) {
            // When the controller is not bound, the start request is dropped without posting any
            // event.
            if (downloadController.isServiceBound()) {
                DownloadManager model = downloadController.model;
                DownloadObserver downloadObserver = new DownloadObserver(downloadController, seriesPositionInList,
                        studyKey, seriesKey);
                // Because subscribeOn applies to the whole chain and doOnNext sits before
                // observeOn, ImageListSaver runs on an io thread with each list result; only
                // afterwards does ImageDataObserver receive that result on the main thread.
                ApiClient.api.queryInstanceList(hospitalCode, seriesKey, studyTime)
                        .doOnNext(new ImageListSaver(model, studyKey, seriesKey, pigeonholePath))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImageDataObserver(model, downloadObserver));
            }

        } else if ("download_task_pause".equals(stateName)) {
            Log.d("DownloadService", "onStartCommand: stop");
            // Rebuilds the queue entry in the exact format used in pendingTasks. For example,
            // study "S1", series "R2" and position 3 give "S1:R2:3". remove() takes out the first
            // equal entry and does nothing if none matches.
            String taskInfo = studyKey + ":" + seriesKey + ":" + seriesPositionInList;
            DownloadService.pendingTasks.remove(taskInfo);
            // clear() disposes every subscription in the shared set, so requests for other series
            // that are in flight are cancelled as well.
            if (disposables.size() > 0){
                disposables.clear();
            }
            // Tells EventBus subscribers about the paused series with 0 in the first argument, the
            // slot that notifySeriesState fills with its state.
            EventBus.getDefault().post(new SeriesDownloadInfo(0, seriesPositionInList, studyKey, seriesKey, 0));

            if (DownloadService.pendingTasks.size() == 0){
                idle = true;
            }else {
                idle = false;
            }
            // Restarts the loop on the new head of the queue; with an empty queue,
            // downloadNextImage only sets idle to true again.
            downloadNextImage();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The pending tasks as "studyKey:seriesKey" (the position part dropped), in queue order.
     */
    public static List<String> pendingSeries() {
        // Takes everything before the last ':', so "S1:R2:3" becomes "S1:R2". A null queue gives
        // an empty list, and an entry without ':' would make substring(0, -1) throw.
        List<String> keys = new ArrayList<>();
        if (pendingTasks != null) {
            for (String task : pendingTasks) {
                keys.add(task.substring(0, task.lastIndexOf(':')));
            }
        }
        return keys;
    }

    //从等待任务中提取一个研究开始下载图像数据
    public final void downloadNextImage() {
        // An empty string stands for a null or empty queue and leads to the idle branch.
        String taskInfo = (pendingTasks != null && pendingTasks.size() > 0) ? pendingTasks.get(0) : "";
        if (taskInfo != null && taskInfo.length() > 0) {
            // Entries must have three ':'-separated parts with an integer last; "S1:R2:3" gives
            // studyKey S1, seriesKey R2 and position 3. Fewer parts throw
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            String studyKey = taskInfo.split(":")[0];
            String seriesKey = taskInfo.split(":")[1];
            int seriesPositionInList = Integer.parseInt(taskInfo.split(":")[2]);
            DbManager dbManager = DbManager.getInstance(IApplication.appInstance);
            // Selects this series' image rows whose state equals the UNDOWNLOAD state; only the
            // first row is used per call.
            Cursor cursor = dbManager.query("image", null,
                    "studyKey=? and seriesKey=? and state=?",
                    new String[]{studyKey, seriesKey, DownloadState.UNDOWNLOAD.getState() + ""});
            Log.d("DownloadService", "beginDownloadImageFilexx: "+cursor.getCount());
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column the table lacks, so each named column
                // must exist in "image".
                DbEntity dbEntity = new DbEntity(cursor.getString(cursor.getColumnIndex("studyKey")),
                        cursor.getString(cursor.getColumnIndex("seriesKey")),
                        cursor.getString(cursor.getColumnIndex("instanceKey")),
                        cursor.getString(cursor.getColumnIndex("fileSavePath")),
                        cursor.getInt(cursor.getColumnIndex("state")),
                        cursor.getInt(cursor.getColumnIndex("downloadLength")),
                        cursor.getInt(cursor.getColumnIndex("fileLength")),
                        cursor.getString(cursor.getColumnIndex("modality")),
                        cursor.getString(cursor.getColumnIndex("hospitalCode")),
                        cursor.getString(cursor.getColumnIndex("objectKey")));
                // If the controller is not bound, no request is sent and this call ends without
                // picking another image.
                if (downloadController.isServiceBound()) {
                    DownloadManager model = downloadController.model;
                    DownloadUrlObserver downloadUrlObserver = new DownloadUrlObserver(downloadController,
                            seriesPositionInList, dbEntity);
                    // The object path is objectKey + "jd/" + instanceKey + ".dcm"; for example,
                    // objectKey "a/" and instance "i1" give "a/jd/i1.dcm".
                    ApiClient.api.queryObjectUrl(dbEntity.getHospitalCode(),
                            dbEntity.getObjectKey() + "jd/" + dbEntity.getInstanceKey() + ".dcm", "dcm")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DownloadFailObserver(model, downloadUrlObserver, dbEntity));
                }
            } else {
                // No rows left to fetch means the series is done. It leaves the queue, its
                // "series" row gets state 1, its key is dropped from both DownloadQueues sets, and
                // the next task is started.
                DownloadService.pendingTasks.remove(taskInfo);
                ContentValues values = new ContentValues();
                values.put("state", Integer.valueOf(1));
                DbManager dbManager1 = DbManager.getInstance(IApplication.appInstance);
                dbManager1.database.update("series", values,
                        "studyKey=? and seriesKey=?", new String[]{studyKey, seriesKey});
                // These sets are looked up by "studyKey:seriesKey", without the position.
                if (DownloadQueues.queuedKeys.contains(studyKey+":"+seriesKey)) {
                    DownloadQueues.queuedKeys.remove(studyKey+":"+seriesKey);
                }
                if (DownloadQueues.runningKeys.contains(studyKey+":"+seriesKey)) {
                    DownloadQueues.runningKeys.remove(studyKey+":"+seriesKey);
                }
                // Each consecutive finished series adds a stack frame, and this cursor stays open
                // until the recursive call returns.
                downloadNextImage();
            }

            cursor.close();
        }else {
            // Nothing is queued, so the service is marked idle.
            idle = true;
        }
    }

    /**
     * Posts the given state for the image's series, with 2 as the last constructor argument, then
     * goes on to the next image; onImageDownloadError passes -1.
     */
    public void notifySeriesState(int seriesPositionInList, DbEntity dbEntity, int state) {
        EventBus.getDefault().post(new SeriesDownloadInfo(state,
                seriesPositionInList, dbEntity.getStudyKey(),
                dbEntity.getSeriesKey(), 2));
        downloadNextImage();
    }

    /**
     * An error is reported as state -1 and still advances to the next image.
     */
    public void onImageDownloadError(int seriesPositionInList, DbEntity dbEntity) {
        Log.d("DownloadService", "error: 图像下载错误");
        notifySeriesState(seriesPositionInList, dbEntity, -1);
    }

}
