/*
 * Feeds a ListView with one row per series of a study: a thumbnail, description, number, instance
 * count and time, plus download widgets chosen from each series' download state. Tapping a row may
 * first show a mobile-data warning, then calls onSeriesSelected, which reorders downloads through
 * startDownload and pauseDownload and finally opens either the native image viewer or the web
 * viewer, as set by the user's adjustFormat. startDownload and pauseDownload each write a new
 * state to the local series table and then send an action to DownloadService. Queue bookkeeping
 * lives in the shared static DownloadQueues.queuedKeys and runningKeys and in
 * DownloadService.pendingTasks, keyed by strings of the form "studyKey:seriesKey". updateItemView
 * lets progress callbacks redraw one visible row without rebinding the whole list.
 */
package app.consultation.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.annotation.DbManager;
import app.annotation.AppConfig;
import app.annotation.DownloadQueues;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.json.GsonFactory;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.ImageWebViewActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.download.DownloadService;
import cn.galnefen.jdproject.response.AdjustFormat;
import cn.galnefen.jdproject.response.LoginDataResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A row position is used as its item id and is also the index that startDownload and pauseDownload
 * send to DownloadService, so each position refers to an entry of the current series list.
 */
public class SeriesListAdapter extends BaseAdapter {

    /**
     * Used as the context for inflating rows, Glide loads, dialogs, UserSession and DownloadQueues
     * lookups, and for starting the viewer activities.
     */
    public Activity activity;
    /**
     * The constructor replaces this list with the caller's own list object, so later changes the
     * caller makes to that list show up in getCount and getView once the list is redrawn.
     */
    public List<StudyInfoDataBean.SeriesBean> series = new ArrayList<>();

    /**
     * Sent with every download task and passed to ImageActivity as the "object_key" extra.
     */
    public String objectKey;
    /**
     * Not set by the constructor; it stays null unless a caller assigns it, and is forwarded as
     * the "is_3d_created" extra.
     */
    public String is3dCreated;
    /** Set by the remote image tab: patient name masked, and the study's ".jpg" instance count. */
    public boolean hideName;
    public Integer instanceSuffixCount;

    /**
     * Only the list, object key and activity are set here; is3dCreated, hideName and
     * instanceSuffixCount keep their defaults until a caller assigns them.
     */
    public SeriesListAdapter(List<StudyInfoDataBean.SeriesBean> series, String objectKey, Activity activity) {
        this.series = series;
        this.objectKey = objectKey;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Object getItem(int position) {
        return series.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Returns the index of the last series with the given key, or 0 if none matches.
    public int indexOfSeriesKey(String seriesKey) {
        // Scans the whole list without stopping early, so a later match overwrites an earlier one.
        // For keys [A, B, A], looking up "A" gives 2 and "Z" gives 0, the same answer as a match
        // at row 0. A null seriesKey throws, because equals is called on it.
        int i = 0;
        for( int j=0;j<series.size();j++){
            if(seriesKey.equals(series.get(j).getSeriesKey())){
                i=j;
            }
        }
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view recycling: a row is inflated and its views looked up only when no recycled
        // view is supplied; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_series_list, null);
            holder = new ViewHolder();
            holder.thumbnailView = convertView.findViewById(R.id.image_view);
            holder.progressBar = convertView.findViewById(R.id.progress_bar);
            holder.percentText = convertView.findViewById(R.id.percent_tv);
            holder.downloadButton = convertView.findViewById(R.id.download_all_img_bt);
            holder.descriptionText = convertView.findViewById(R.id.series_description);
            holder.numberText = convertView.findViewById(R.id.series_number);
            holder.countText = convertView.findViewById(R.id.series_count);
            holder.timeText = convertView.findViewById(R.id.series_time);
            holder.itemLayout = convertView.findViewById(R.id.ll_layout);

            // The tag is also how updateItemView gets back to this holder from a visible child
            // view.
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The thumbnail URL is the download base URL plus the hospital code, ".file?objectKey="
        // and the series' thumb key. Glide loads asynchronously, and a new request into a recycled
        // ImageView replaces the one that view had before.
        Glide.with(activity).load(ServerConfig.resolveDownloadUrl() + series.get(position).getHospitalCode() + ".file?objectKey=" + series.get(position).getThumb()).into(holder.thumbnailView);

        Log.d("SeriesListAdapter", "getView: " + ServerConfig.resolveDownloadUrl() + series.get(position).getHospitalCode() + ".file?objectKey=" + series.get(position).getThumb() + "  isdebug" + ServerConfig.testServer);

        // The anonymous listener needs an effectively final reference; the holder is handed on to
        // MobileNetAllowListener when the user accepts the warning.
        final ViewHolder finalHolder = holder;
        // Listeners are set again on every getView call, so a recycled row always captures the
        // position it is currently showing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyInfoDataBean.SeriesBean bean = series.get(position);
                // Warn before downloading an incomplete series over mobile data unless the user allowed it
                if (!UserSession.getInstance(activity).getBooleanValue("isAllowMobileNet", false)
                        && DownloadQueues.networkType(activity) == 0
                        && (bean.getDownloadCount() != bean.getImageCount() || bean.getDownloadCount() == 0 || bean.getImageCount() == 0)) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);

                    // "是" (yes) passes the series, its position and this row's holder to
                    // MobileNetAllowListener; "否" (no) passes the series to
                    // StudyCancelClickListener.
                    mBuilder.setPositiveButton("是", new MobileNetAllowListener(SeriesListAdapter.this, bean, position, finalHolder));
                    mBuilder.setNegativeButton("否", new StudyCancelClickListener(SeriesListAdapter.this, bean));
                    String title = "下载影像文件将会消耗一定流量，建议在WIFI下使用，是否继续？";

                    mBuilder.setMessage(title);
                    mBuilder.create().show();
                } else {
                    // On wifi, with mobile data allowed, or for a complete series, no prompt is
                    // shown and the queue update and viewer launch go ahead at once.
                    onSeriesSelected(bean, position);
                }
            }
        });
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SeriesListAdapter", "onClick: downloadButton");
                // The play/pause button starts or resumes the download of this row's series.
                startDownload(position);
            }
        });
        holder.percentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the percentage text while a download is shown pauses it.
                pauseDownload(position);
            }
        });

        holder.descriptionText.setText(series.get(position).getSeriesDescription());
        // The number is turned into a string first, since setText with an int would be taken as a
        // string resource id.
        holder.numberText.setText(new StringBuilder("").append(series.get(position).getSeriesNumber()).toString());
        holder.countText.setText(new StringBuilder("").append(series.get(position).getInstanceCount()).toString());
        holder.timeText.setText(series.get(position).getSeriesTime());
        StudyInfoDataBean.SeriesBean bean = series.get(position);
        Log.d("SeriesListAdapter", new StringBuilder("getView: ").append(bean.getDownloadState()).append("   ").append(bean.getDownloadCount()).append("    ").append(bean.getImageCount()).toString());
        // State 1 (local) hides all download widgets, 0 (waiting) shows the play icon, 2 (paused)
        // shows the pause icon and 3 (downloading) shows the progress bar and percentage. Any
        // other value sets nothing, so a recycled row keeps whatever visibility its previous
        // binding left.
        if (bean.getDownloadState() == 1) {
//            本地
            holder.downloadButton.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (bean.getDownloadState() == 0) {
//            等待
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.percentText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setImageResource(R.drawable.icon_play);

        } else if (bean.getDownloadState() == 2) {
//            暂停
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setImageResource(R.drawable.icon_pause);
            holder.percentText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (bean.getDownloadState() == 3) {
//            下载中
            holder.downloadButton.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Writes state 2 to the series row matching this entry's study and series keys, then sends
     * "download_task_pause" with the position and keys. Value 2 is the state getView draws as
     * paused. An out-of-range position throws before anything is written.
     */
    public void pauseDownload(int position) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", 2);
        DbManager mDbManager = DbManager.getInstance(IApplication.appInstance);
        mDbManager.database.update("series", contentValues, "studyKey=? and seriesKey=?", new String[]{series.get(position).getStudyKey(), series.get(position).getSeriesKey()});
        DownloadService.startDownloadTask(activity, position, "download_task_pause", series.get(position).getHospitalCode(), series.get(position).getStudyKey(), series.get(position).getSeriesKey(), series.get(position).getStudyTime(), objectKey);

    }

    /**
     * Same steps as pauseDownload but writes state 3, the state getView draws as downloading, and
     * sends "download_task_start". Callers below use it both to add a series to the queue and to
     * restart one that was just paused.
     */
    public final void startDownload(int position) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", 3);
        DbManager mDbManager = DbManager.getInstance(IApplication.appInstance);
        mDbManager.database.update("series", contentValues, "studyKey=? and seriesKey=?", new String[]{series.get(position).getStudyKey(), series.get(position).getSeriesKey()});
        DownloadService.startDownloadTask(activity, position, "download_task_start", series.get(position).getHospitalCode(), series.get(position).getStudyKey(), series.get(position).getSeriesKey(), series.get(position).getStudyTime(), objectKey);

    }

    // Reorders the download queue for the selected series depending on the network type, then opens the viewer.
    public final void onSeriesSelected(StudyInfoDataBean.SeriesBean bean, int position) {
        // arrayList collects pending keys that are to be paused, and seriesKeysToDownload collects
        // keys to be started afterwards, in start order; both hold "studyKey:seriesKey" strings.
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> seriesKeysToDownload = new ArrayList<>();


        // The test "downloadCount != imageCount || downloadCount == 0 || imageCount == 0" marks a
        // series as still needing download. For example, 3 of 5 and 0 of 0 both count as
        // incomplete, while 5 of 5 does not. networkType 0 queues only the selected series;
        // networkType 1 also queues every other incomplete series in this list.
        if (DownloadQueues.networkType(activity) == 0 && (bean.getDownloadCount() != bean.getImageCount() || bean.getDownloadCount() == 0 || bean.getImageCount() == 0)) {
            // With nothing pending, the selected series is simply started and recorded as queued.
            if (DownloadService.pendingTasks == null || DownloadService.pendingTasks.size() == 0) {

                startDownload(position);

                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
            } else if (DownloadQueues.runningKeys.size() == 0 && DownloadQueues.queuedKeys.size() != 0) {
                if (!DownloadService.pendingSeries().get(0).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {
                    if (DownloadService.pendingTasks.size() > 0) {

                        // The head's key is split at ":" and its series part mapped back to a row;
                        // for a head of "S1:B" this pauses the row whose series key is "B".
                        pauseDownload(indexOfSeriesKey(DownloadService.pendingSeries().get(0).split(":")[1]));
                        // The removed key combines the selected series' study key with the head's
                        // series key, so it matches the head's entry when both belong to the same
                        // study.
                        DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + DownloadService.pendingSeries().get(0).split(":")[1]);
                    }

                    startDownload(position);

                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                }
            } else if (DownloadQueues.runningKeys.size() != 0 && DownloadQueues.queuedKeys.size() == 0) {

                if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                    if (DownloadService.pendingSeries().get(0).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                        DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    } else {
                        // Otherwise every other pending series is paused and started again in
                        // pending order. For pending [A, B, C] with B selected, B is marked
                        // queued, A and C are paused, then A and C are started.
                        for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                            if (!DownloadService.pendingSeries().get(k).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {
                                arrayList.add(DownloadService.pendingSeries().get(k));
                                seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                            } else {

                                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                            }
                        }
                        for (int k = 0; k < arrayList.size(); k++) {
                            pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                        }

                        for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                            startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                        }
                    }
                } else {
                    // A series that is not yet pending goes first in the start list. For pending
                    // [A, C] with B selected, A and C are paused and then B, A and C are started
                    // in that order; B itself is never paused.
                    seriesKeysToDownload.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());


                    for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                        arrayList.add(DownloadService.pendingSeries().get(k));
                        seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                    }
                    for (int k = 0; k < arrayList.size(); k++) {
                        pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                    }

                    for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                        startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                    }
                }
            } else {
                // Reached when queuedKeys and runningKeys are both empty or both non-empty. A
                // selected series that is already the pending head needs no change.
                if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                    if (!DownloadService.pendingSeries().get(0).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                        // The head is queued but not running: all other pending series are paused,
                        // the head is left out of the restart list and queuedKeys, and the rest
                        // are started again. For pending [A, B, C] with C selected, A and B are
                        // paused and only B is started. If the head is not in queuedKeys, neither
                        // branch runs.
                        if (DownloadQueues.queuedKeys.contains(DownloadService.pendingSeries().get(0)) && !DownloadQueues.runningKeys.contains(DownloadService.pendingSeries().get(0))) {
                            for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                                if (!DownloadService.pendingSeries().get(k).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {
                                    arrayList.add(DownloadService.pendingSeries().get(k));
                                    seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                                } else {
                                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                                }
                            }

                            seriesKeysToDownload.remove(DownloadService.pendingSeries().get(0));
                            DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + DownloadService.pendingSeries().get(0).split(":")[1]);
                            for (int k = 0; k < arrayList.size(); k++) {
                                pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                            }

                            for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                                startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                            }

                        } else if (DownloadQueues.queuedKeys.contains(DownloadService.pendingSeries().get(0)) && DownloadQueues.runningKeys.contains(DownloadService.pendingSeries().get(0))) {

                            // The head is queued and running: as above, except that the head stays
                            // in the restart list. For pending [A, B, C] with C selected, A and B
                            // are paused and both are started again.
                            for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                                if (!DownloadService.pendingSeries().get(k).equals(bean.getStudyKey() + ":" + bean.getSeriesKey())) {
                                    arrayList.add(DownloadService.pendingSeries().get(k));
                                    seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                                } else {
                                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                                }
                            }
                            DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + DownloadService.pendingSeries().get(0).split(":")[1]);
                            for (int k = 0; k < arrayList.size(); k++) {
                                pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                            }

                            for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                                startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                            }
                        }
                    }
                } else {
                    // The selected series is not pending, so it heads the start list and is marked
                    // queued before the head's state is checked.
                    seriesKeysToDownload.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());

                    // Head queued but not running: everything pending is paused and all except the
                    // head are restarted after the selected one. For pending [A, B] with D
                    // selected, A and B are paused and then D and B are started.
                    if (DownloadQueues.queuedKeys.contains(DownloadService.pendingSeries().get(0)) && !DownloadQueues.runningKeys.contains(DownloadService.pendingSeries().get(0))) {

                        for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                            arrayList.add(DownloadService.pendingSeries().get(k));
                            seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                        }
                        seriesKeysToDownload.remove(DownloadService.pendingSeries().get(0));
                        DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + DownloadService.pendingSeries().get(0).split(":")[1]);
                        for (int k = 0; k < arrayList.size(); k++) {
                            pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                        }

                        for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                            startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                        }


                    } else if (DownloadQueues.queuedKeys.contains(DownloadService.pendingSeries().get(0)) && DownloadQueues.runningKeys.contains(DownloadService.pendingSeries().get(0))) {

                        // Head queued and running: every pending series is paused and then
                        // restarted behind the selected one, so pending [A, B] with D selected
                        // starts D, A and B.
                        for (int k = 0; k < DownloadService.pendingTasks.size(); k++) {
                            arrayList.add(DownloadService.pendingSeries().get(k));
                            seriesKeysToDownload.add(DownloadService.pendingSeries().get(k));
                        }
                        DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + DownloadService.pendingSeries().get(0).split(":")[1]);
                        for (int k = 0; k < arrayList.size(); k++) {
                            pauseDownload(indexOfSeriesKey(arrayList.get(k).split(":")[1]));
                        }

                        for (int j = 0; j < seriesKeysToDownload.size(); j++) {
                            startDownload(indexOfSeriesKey(seriesKeysToDownload.get(j).split(":")[1]));
                        }
                    }
                }
            }
        } else if (DownloadQueues.networkType(activity) == 1 && (bean.getDownloadCount() != bean.getImageCount() || bean.getDownloadCount() == 0 || bean.getImageCount() == 0)) {
            // Nothing pending: the selected series starts first, then every other incomplete row
            // in list order. Rows are matched by series key alone, and each new queued key is
            // built with the selected series' study key.
            if (DownloadService.pendingTasks == null || DownloadService.pendingTasks.size() == 0) {
                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                startDownload(position);

                for( int k=0; k<series.size(); k++){
                    if (!bean.getSeriesKey().equals(series.get(k).getSeriesKey())) {
                        if ((series.get(k).getDownloadCount() != series.get(k).getImageCount() || series.get(k).getDownloadCount() == 0 || series.get(k).getImageCount() == 0)) {
                            DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(k).getSeriesKey());
                            startDownload(k);
                        }
                    }
                }

            } else if (DownloadQueues.queuedKeys.size() != 0 && DownloadQueues.runningKeys.size() == 0) {
                // Queued but nothing running. When the selected series is already the head, only
                // incomplete rows that are not yet pending are added.
                if ((bean.getStudyKey() + ":" + bean.getSeriesKey()).equals(DownloadService.pendingSeries().get(0))) {

                    for (int j = 0; j < series.size(); j++) {
                        if (!DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                            startDownload(j);
                            DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                        }

                    }
                } else {

                    // Otherwise the other pending rows are paused and dropped from queuedKeys, the
                    // selected series is started if it is not pending, and then every other
                    // incomplete row is started again, including those just paused. For pending
                    // [A, B] with C selected, A and B are paused and then C, A and B are started.
                    for(int k=0;k<series.size();k++){
                        if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(k).getSeriesKey()) && !bean.getSeriesKey().equals(series.get(k).getSeriesKey())) {
                            pauseDownload(k);
                            DownloadQueues.queuedKeys.remove(bean.getStudyKey() + ":" + series.get(k).getSeriesKey());
                        }
                    }
                    if (!DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + bean.getSeriesKey())) {
                        startDownload(position);
                        DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    }

                    for(int k = 0;k<series.size();k++){
                        if (!bean.getSeriesKey().equals(series.get(k).getSeriesKey()) && (series.get(k).getDownloadCount() != series.get(k).getImageCount() || series.get(k).getDownloadCount() == 0 || series.get(k).getImageCount() == 0)) {
                            startDownload(k);
                            DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(k).getSeriesKey());
                        }
                    }

                }
            } else if (DownloadQueues.queuedKeys.size() == 0 && DownloadQueues.runningKeys.size() > 0) {
                // Running but nothing queued. A selected head is marked queued, and only
                // incomplete rows not yet pending are started.
                if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                    if ((bean.getStudyKey() + ":" + bean.getSeriesKey()).equals(DownloadService.pendingSeries().get(0))) {
                        DownloadQueues.queuedKeys.add(DownloadService.pendingSeries().get(0));
                        for (int j = 0; j < series.size(); j++) {
                            if (!DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                                startDownload(j);
                                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                            }

                        }
                    } else {
                        // A selected series that is pending but not the head is marked queued; the
                        // other pending rows are paused and every other incomplete row is started,
                        // with queuedKeys checked first so no key is added twice.
                        DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                        for (int k = 0; k < series.size(); k++) {
                            if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(k).getSeriesKey()) && !series.get(k).getSeriesKey().equals(bean.getSeriesKey())) {
                                pauseDownload(k);
                            }
                        }
                        for (int j = 0; j < series.size(); j++) {
                            if (!series.get(j).getSeriesKey().equals(bean.getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                                startDownload(j);
                                if (!DownloadQueues.queuedKeys.contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey())) {
                                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                                }
                            }


                        }
                    }
                } else {
                    // A selected series that is not pending is started before the others are
                    // paused, and it is not paused by the loop below because that loop skips its
                    // series key.
                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    startDownload(position);

                    for (int j = 0; j < series.size(); j++) {

                        if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey()) && !series.get(j).getSeriesKey().equals(bean.getSeriesKey())) {
                            pauseDownload(j);
                        }
                    }
                    for (int j = 0; j < series.size(); j++) {

                        if (!bean.getSeriesKey().equals(series.get(j).getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                            startDownload(j);
                            if (!DownloadQueues.queuedKeys.contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey())) {
                                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                            }
                        }
                    }
                }
            } else if (DownloadQueues.queuedKeys.size() > 0 && DownloadQueues.runningKeys.size() > 0) {
                // Both queued and running. A selected head only pulls in the incomplete rows that
                // are not pending; the head is recognised here by comparing the series part of its
                // key.
                if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + bean.getSeriesKey())) {

                    if (bean.getSeriesKey().equals(DownloadService.pendingSeries().get(0).split(":")[1])) {
                        for (int j = 0; j < series.size(); j++) {
                            if (!DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                                startDownload(j);
                                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                            }

                        }
                    } else {
                        // A selected series that is pending but not the head is left alone, while
                        // the other pending rows are paused and every other incomplete row is
                        // started again, each added to queuedKeys only once.
                        for (int k = 0; k < series.size(); k++) {
                            if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(k).getSeriesKey()) && !series.get(k).getSeriesKey().equals(bean.getSeriesKey())) {
                                pauseDownload(k);
                            }
                        }
                        for (int j = 0; j < series.size(); j++) {
                            if (!bean.getSeriesKey().equals(series.get(j).getSeriesKey()) && (series.get(j).getDownloadCount() != series.get(j).getImageCount() || series.get(j).getDownloadCount() == 0 || series.get(j).getImageCount() == 0)) {
                                if (!DownloadQueues.queuedKeys.contains(bean.getStudyKey() + ":" + series.get(j).getSeriesKey())) {
                                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(j).getSeriesKey());
                                }
                                startDownload(j);
                            }
                        }
                    }
                } else {
                    // The selected series is not pending, so every pending row of this study is
                    // paused first; the selected series then starts ahead of the other incomplete
                    // rows.
                    for (int k = 0; k < series.size(); k++) {
                        if (DownloadService.pendingSeries().contains(bean.getStudyKey() + ":" + series.get(k).getSeriesKey())) {
                            pauseDownload(k);
                        }
                    }
                    startDownload(position);
                    DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + bean.getSeriesKey());
                    for (int k = 0; k < series.size(); k++) {
                        if (!series.get(k).getSeriesKey().equals(bean.getSeriesKey()) && (series.get(k).getDownloadCount() != series.get(k).getImageCount() || series.get(k).getDownloadCount() == 0 || series.get(k).getImageCount() == 0)) {
                            if (!DownloadQueues.queuedKeys.contains(bean.getStudyKey() + ":" + series.get(k).getSeriesKey())) {
                                DownloadQueues.queuedKeys.add(bean.getStudyKey() + ":" + series.get(k).getSeriesKey());
                            }
                            startDownload(k);
                        }
                    }
                }
            }
        }

        // Once the queue has been updated, the viewer is chosen from the stored user info. If the
        // network type is neither 0 nor 1, or the series is complete, the queue is left untouched
        // and only this part runs.
        String userInfo = UserSession.getInstance(activity).getString("user_info", "");
        LoginDataResponse data = GsonFactory.GSON.fromJson(userInfo, LoginDataResponse.class);
        String adjustFormat = data.getAdjustFormat();
        // adjustFormat is itself a JSON string inside the user info and is parsed a second time.
        // An empty value opens the native viewer, "1" opens the native viewer and "2" the web
        // viewer; any other value opens neither.
        if (adjustFormat.length() > 0) {
            AdjustFormat adjustFormatDataBean = GsonFactory.GSON.fromJson(adjustFormat, AdjustFormat.class);
            if (adjustFormatDataBean.getView().equals("1")) {
                openImageActivity(bean);
            } else if (adjustFormatDataBean.getView().equals("2")) {
                openWebViewer(bean, position);
            }
        } else {
            openImageActivity(bean);
        }


    }

    /**
     * Builds the mobile web viewer URL from the base URL and starts ImageWebViewActivity with that
     * URL and the series' keys. The studyTime parameter carries the series time URL-encoded as
     * UTF-8; if encoding throws, the exception is swallowed and the parameter keeps its initial
     * value.
     */
    public void openWebViewer(StudyInfoDataBean.SeriesBean bean, int pos) {
        String filename = "";
        try {
            filename = URLEncoder.encode(bean.getSeriesTime(), "utf8");
        } catch (Exception e) {
        }
        if (UserSession.getInstance(IApplication.appInstance).is3D() && !bean.getModality().equals("CT")) {
            bean.getModality().equals("MR");
        }
        // seriesNumber carries the row position pos, not the bean's series number, and isApp=1 is
        // always appended.
        String url = ServerConfig.resolveBaseUrl() + "/viewImageWeb/indexMobile.html?hospitalCode=" + bean.getHospitalCode() + "&studyTime=" + filename + "&studyKey=" + bean.getStudyKey() + "&seriesNumber=" + pos + "&isApp=1";

        // The study time given to the activity here is the bean's raw study time, not the encoded
        // series time placed in the URL.
        ImageWebViewActivity.start(activity, url, bean.getHospitalCode(), bean.getSeriesKey(), true, bean.getStudyKey(), bean.getStudyTime());
    }

    public void openImageActivity(StudyInfoDataBean.SeriesBean bean) {
        // The modality is stored in AppConfig before the activity starts.
        AppConfig.modality = bean.getModality();
        // ImageActivity receives the hospital, study and series keys, the adapter's objectKey, the
        // study time, the modality and is3dCreated, which may be null.
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("hospital_key", bean.getHospitalCode());
        intent.putExtra("study_key", bean.getStudyKey());
        intent.putExtra("series_key", bean.getSeriesKey());
        intent.putExtra("object_key", objectKey);
        intent.putExtra("study_time", bean.getStudyTime());
        intent.putExtra("modality", bean.getModality());
        intent.putExtra("is_3d_created", is3dCreated);
        activity.startActivity(intent);
    }


    /**
     * Caches a row's child views so findViewById runs only when a row is inflated. As a non-static
     * inner class, each holder also keeps a reference to this adapter.
     */
    public class ViewHolder {
        public ImageView thumbnailView;
        public ProgressBar progressBar;
        public TextView percentText;
        public ImageButton downloadButton;
        public TextView descriptionText;
        public TextView numberText;
        public TextView countText;
        public TextView timeText;
        public ConstraintLayout itemLayout;
    }

    // Refreshes the download widgets of a visible row for the given state.
    public void updateItemView(int position, int state, ListView listView) {
        // Only rows on screen have a child view. For first visible 10 and position 12, child 2 is
        // updated; rows off screen are skipped and pick up their state from the bean the next time
        // getView binds them.
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisible) {
            View itemView = listView.getChildAt(position - visiblePosition);
            // The holder is the one getView stored in the tag when the row was inflated.
            ViewHolder holder = (ViewHolder) itemView.getTag();
            StudyInfoDataBean.SeriesBean bean = series.get(position);
            // The state argument uses its own numbering: 2 shows progress and the percentage, 1
            // shows progress with the button hidden, and 0 shows the button. This differs from
            // getView, where downloadState 2 means paused and 1 means local.
            if (state == 2) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.percentText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                Log.d("SeriesListAdapter", "updataView: ");
                // Integer percentage of images finished, counting failures as finished. For
                // example, 3 downloaded plus 1 failed of 8 gives 50%. A series of 0 images has no
                // percentage, since integer division by zero throws.
                if (bean.getImageCount() != 0) {
                    holder.percentText.setText((bean.getDownloadCount() + bean.getFaildCount()) * 100 / bean.getImageCount() + "%");
                }
                // A series counts as finished when downloaded images, or downloaded plus failed
                // images, equal the total. For 6 downloaded and 2 failed of 8 the widgets are
                // hidden; for 0 of 0 they stay visible, because of the non-zero check.
                if (bean.getDownloadCount() == bean.getImageCount() || (bean.getFaildCount() + bean.getDownloadCount() == bean.getImageCount())) {
                    if (bean.getImageCount() != 0) {

                        holder.downloadButton.setVisibility(View.GONE);
                        holder.percentText.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }
            } else if (state == 1) {
                holder.downloadButton.setVisibility(View.GONE);
                // The pause icon is set while the button is hidden, so the button shows that icon
                // whenever it is made visible again without a new image.
                holder.downloadButton.setImageResource(R.drawable.icon_pause);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentText.setVisibility(View.VISIBLE);


            } else if (state == 0) {
                // Only visibility changes here; the button keeps whatever icon it had last.
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.percentText.setVisibility(View.GONE);
            }

        }
    }
}
