/*
 * Shows one imaging study: a header with patient and study details, a QR code, the list of its
 * series with per-series download progress, and links to the cloud report editor and the SR series
 * list. A study response delivered over EventBus is stored in studyResponse, fills the header, and
 * triggers the presenter's cloud-report and study-info requests. showStudyInfo then builds
 * seriesList, merges it with the local "series" table and attaches the adapter. SeriesDownloadInfo
 * events refresh single rows. onResume re-syncs from the database, and onDestroy pauses queued and
 * running downloads and closes the database opened in onCreate.
 */
package app.home;

import app.util.AppState;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.mvp.BasePresenter;
import app.consultation.adapter.SeriesListAdapter;
import app.annotation.DbManager;
import app.annotation.DownloadQueues;
import app.annotation.FileUtil;
import app.dialog.QrCodeDialog;
import app.consult.presenter.StudyInfoPresenter;
import app.download.view.StudyView;
import io.reactivex.disposables.Disposable;
import pub.devrel.easypermissions.EasyPermissions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.CloudReportEditActivity;
import cn.galnefen.jdproject.activity.SRListActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.SeriesDownloadInfo;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ImageFragment extends BaseFragment implements View.OnClickListener, StudyView, View.OnLongClickListener {
    public ListView seriesListView;
    public SeriesListAdapter seriesAdapter;

    public ImageView qrCodeImage;
    public TextView patientIdText;
    public TextView patientNameText;
    public TextView patientAgeSexText;
    public TextView patientAgeUnitText;
    public TextView modalityText;
    public TextView accessionNumberText;
    public TextView studyDateText;
    public TextView studyTimeText;
    public TextView bodyPartText;
    public TextView institutionNameText;
    public TextView seriesCountText;
    public TextView seriesPageCountText;
    public RelativeLayout contentView;
    public LinearLayout emptyView;
    public LinearLayout toCloudReportView;
    public LinearLayout toReadPicView;
    public ImageView toReadPicImage;
    public TextView toReadPicText;
    public ImageView toCloudReportImage;
    public TextView toCloudReportText;
    public RelativeLayout bottomErrView;
    public TextView errViewText;
    public TextView toSrView;
    public View splitLine;

    /**
     * Study delivered by the EventBus handler. fillStudyInfo, the cloud report button, onResume
     * and the handler read their fields from it, so it must be set before showStudyInfo runs.
     */
    public BaseResponse<StudyInfoDataBean> studyResponse;

    public QrCodeDialog qrCodeDialog;

    /**
     * Kept so the dialog and the long-press save use the same image that is shown; null until
     * fillStudyInfo runs, which makes a tap do nothing.
     */
    public Bitmap qrCodeBitmap;

    /**
     * The same list object is handed to the adapter, so changes made by updateSeriesStates and
     * onEvent to its beans show up on the next adapter refresh.
     */
    public List<StudyInfoDataBean.SeriesBean> seriesList;

    /**
     * Response last passed to showStudyInfo; the SR button reads its SR series from here rather
     * than from studyResponse.
     */
    public BaseResponse<StudyInfoDataBean> fetchedResponse;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public BasePresenter createPresenter() {
        return new StudyInfoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for the study and download events and opens the database that
        // updateSeriesStates and onEvent query. onDestroy undoes both.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        DbManager.getInstance(IApplication.appInstance).open();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        seriesListView = rootView.findViewById(R.id.series_list);
        qrCodeImage = rootView.findViewById(R.id.qr_code_image);
        patientIdText = rootView.findViewById(R.id.patient_id_value);
        patientNameText = rootView.findViewById(R.id.patient_name_value);
        patientAgeSexText = rootView.findViewById(R.id.patient_age_sex_value);
        patientAgeUnitText = rootView.findViewById(R.id.patient_age_unit_value);
        modalityText = rootView.findViewById(R.id.modality_value);
        accessionNumberText = rootView.findViewById(R.id.accession_number_value);
        studyDateText = rootView.findViewById(R.id.study_date_value);
        studyTimeText = rootView.findViewById(R.id.study_time_value);
        bodyPartText = rootView.findViewById(R.id.body_part_examined_value);
        institutionNameText = rootView.findViewById(R.id.institution_name_value);
        seriesCountText = rootView.findViewById(R.id.series_count);
        seriesPageCountText = rootView.findViewById(R.id.series_page_count);
        emptyView = rootView.findViewById(R.id.image_list_empty_view);
        contentView = rootView.findViewById(R.id.image_content);
        toCloudReportView = rootView.findViewById(R.id.to_cloud_report);
        toCloudReportImage = rootView.findViewById(R.id.to_cloud_report_img);
        toCloudReportText = rootView.findViewById(R.id.to_cloud_report_text);
        toReadPicView = rootView.findViewById(R.id.to_read_pic);
        toReadPicImage = rootView.findViewById(R.id.to_read_pic_img);
        toReadPicText = rootView.findViewById(R.id.to_read_pic_text);
        splitLine = rootView.findViewById(R.id.split_line);
        toSrView = rootView.findViewById(R.id.to_sr);
        bottomErrView = rootView.findViewById(R.id.bottom_err_view);
        errViewText = rootView.findViewById(R.id.err_view_text);

        qrCodeImage.setOnClickListener(this);
        qrCodeImage.setOnLongClickListener(this);
        toCloudReportView.setOnClickListener(this);
        toReadPicView.setOnClickListener(this);
        toSrView.setOnClickListener(this);
    }

    /**
     * Stops every download that DownloadQueues still tracks before the view goes away, then
     * empties all three key lists so none of them carries over to the next study.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (DownloadQueues.queuedKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.queuedKeys.size(); i++) {
                // Each key holds at least one colon and the part after the first colon is the
                // series key, for example "a:b" gives "b". That key is turned into an adapter row
                // so the adapter can pause that row's download.
                String seriesKey = DownloadQueues.queuedKeys.get(i).split(":")[1];
                int position = seriesAdapter.indexOfSeriesKey(seriesKey);
                seriesAdapter.pauseDownload(position);
            }
            DownloadQueues.queuedKeys.clear();
        }
        if (DownloadQueues.runningKeys.size() > 0) {
            for (int i = 0; i < DownloadQueues.runningKeys.size(); i++) {
                String seriesKey = DownloadQueues.runningKeys.get(i).split(":")[1];
                int position = seriesAdapter.indexOfSeriesKey(seriesKey);
                seriesAdapter.pauseDownload(position);
            }
            DownloadQueues.runningKeys.clear();
        }

        // Unregistering and closing the database here pairs with the register and open in onCreate, so
        // keep the two matched.
        DownloadQueues.taskKeys.clear();

        EventBus.getDefault().unregister(this);
        DbManager.getInstance(IApplication.appInstance).close();

        // Cleared so that a later onResume or handler message finds no study and skips the reload.
        studyResponse = null;
    }

    /**
     * Runs on every return to the fragment. It asks for storage access, reloads the series states
     * from the database because downloads may have moved on meanwhile, and asks again for the
     * cloud report status.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") ||
                !EasyPermissions.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            EasyPermissions.requestPermissions(getActivity(), "浏览影像需要SDCard权限", 1000,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
        // seriesList is null until showStudyInfo has run once, and then seriesAdapter exists too,
        // so the adapter is only touched after that.
        if (this.seriesList != null) {
            updateSeriesStates(this.seriesList);
            seriesAdapter.series = this.seriesList;
            seriesAdapter.notifyDataSetChanged();
        }

        StringBuilder sb;
        // Builds a JSON body by hand, for example {"hospitalCode":"H1","studyKey":"S1"}. The
        // values are not escaped, so a quote inside either one would break the body.
        if (studyResponse != null) {
            sb = new StringBuilder();
            sb.append("{\"");
            sb.append("hospitalCode");
            sb.append("\":\"");
            sb.append(studyResponse.getData().getHospitalCode());
            sb.append("\",\"");
            sb.append("studyKey");
            sb.append("\":\"");
            sb.append(studyResponse.getData().getStudyKey());
            sb.append("\"}");
            ((StudyInfoPresenter) presenter).loadCloudReport(sb.toString());
        }
    }

    /**
     * Reloads the study info for the current study when message 10 or 11 arrives; showStudyInfo
     * and showStudyError drop pending 11 messages.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                case 10:
                    if (msg.what == 10) {
                        Log.d(TAG, "handleMessage: ------------------------------------");
                        if (studyResponse == null || studyResponse.getData() == null) {
                            Log.d(TAG, "handlesssssMessage: ------------------------------------");
                            break;
                        }
                    }
                    // Both message kinds stop here when no study with data has been received yet,
                    // or after onDestroy has cleared it.
                    if (studyResponse == null || studyResponse.getData() == null) {
                        Log.d(TAG, "handleaaaaaMessage: ------------------------------------");
                        break;
                    }
                    ((StudyInfoPresenter) presenter).loadStudyInfo(studyResponse.getData().getHospitalCode(),
                            studyResponse.getData().getStudyKey(), studyResponse.getData().getStudyTime());
            }
        }
    };

    /**
     * Builds the series list from a fresh study-info response. The header is filled first, each
     * series gets its state from the database, and a new adapter is attached. Then the empty view,
     * the read-pictures link and the SR link are shown or hidden from the response's contents.
     */
    @Override
    public void showStudyInfo(BaseResponse<StudyInfoDataBean> response) {
        if (response != null && response.getData() != null) {
            this.fetchedResponse = response;
            // A null series list is replaced by an empty one, so the loops and size checks below
            // and in the adapter never see null.
            if (response.getData().getSeries() == null) {
                response.getData().setSeries(new ArrayList<>());
            }
            this.seriesList = response.getData().getSeries();
            // 显示Study信息
            fillStudyInfo(response);

            // 根据数据库中的记录更新该检查的所有序列的状态
            updateSeriesStates(this.seriesList);

            // 显示系列列表
            seriesAdapter = new SeriesListAdapter(this.seriesList, response.getData().getArchivePath(), getActivity());
            seriesListView.setAdapter(seriesAdapter);

            // The adapter needs the 3D flag taken from the response's temp1 value.
            seriesAdapter.is3dCreated = response.getData().getTemp1();

            // A fresh result makes any pending reload request and the bottom error bar
            // unnecessary.
            handler.removeMessages(11);
            bottomErrView.setVisibility(View.GONE);
            StudyInfoDataBean data = response.getData();
            if (response.getData().getSeries() != null && response.getData().getSeries().size() > 0) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
            // The read-pictures link and its divider are only hidden here, never shown again, so a
            // later non-empty response keeps them hidden.
            if (seriesList == null || seriesList.size() == 0) {
                toReadPicView.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            }
            if (response.getData().getSrSeries() == null || response.getData().getSrSeries().size() == 0) {
                toSrView.setVisibility(View.GONE);
            } else {
                toSrView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes the QR content from the response passed in but every text field from studyResponse, so
     * studyResponse must already hold the same study, as onEvent ensures before calling this.
     */
    public final void fillStudyInfo(BaseResponse<StudyInfoDataBean> response) {
        //显示二维码
        qrCodeBitmap = FileUtil.createQrCode(response.getData().getQrCodeContent(), 100);
        // Encodes the QR content at size 100 and keeps the bitmap in qrCodeBitmap for the dialog
        // and the save action.
        qrCodeImage.setImageBitmap(qrCodeBitmap);

        // 患者ID
        patientIdText.setText(studyResponse.getData().getPatientId());
        // 患者姓名
        patientNameText.setText(("".equals(studyResponse.getData().getNameinDicom()) ? studyResponse.getData().getPatientName() : studyResponse.getData().getNameinDicom()));
        // Shown as sex and age joined by a slash, for example "M/45", with the unit in its own
        // view.
        patientAgeSexText.setText(studyResponse.getData().getPatientSex() + "/" + studyResponse.getData().getAge());
        patientAgeUnitText.setText(studyResponse.getData().getAgeUnitEng());
        // Modality
        modalityText.setText(studyResponse.getData().getExamineType());
        // AccessionNumber
        accessionNumberText.setText(studyResponse.getData().getAccessionNumber());
        // 检查时间
        if (studyResponse.getData().getStudyTime() != null && !"".equals(studyResponse.getData().getStudyTime())) {
            // Expects the study time as a date and a time separated by one space. A value without
            // that space fills only the date.
            studyDateText.setText(studyResponse.getData().getStudyTime().split(" ")[0]);
            // For "2020-01-02 08:30:00" the date view gets "2020-01-02" and the time view gets
            // "08:30:00".
            if (studyResponse.getData().getStudyTime().split(" ").length > 1) {
                studyTimeText.setText(studyResponse.getData().getStudyTime().split(" ")[1]);
            }
        }

        // 检查部位
        bodyPartText.setText("".equals(studyResponse.getData().getBodyPartExamine()) ? studyResponse.getData().getExamineBodyPart() : studyResponse.getData().getBodyPartExamine());
        // 机构名称
        institutionNameText.setText(studyResponse.getData().getInstitutionName());
        // 序列个数
        seriesCountText.setText(new StringBuilder().append(studyResponse.getData().getSeriesCount()).toString());
        // 总的影像页数
        seriesPageCountText.setText(new StringBuilder().append(studyResponse.getData().getInstanceCount()).toString());
    }

    /**
     * Merges each series with its row in the "series" table, keyed by study key and series key. A
     * missing row is inserted with zero progress. An existing row gives the image, done and failed
     * counts and the state, and the state is set to 1 when nothing is left to download. Needs the
     * database opened in onCreate.
     */
    public final void updateSeriesStates(List<StudyInfoDataBean.SeriesBean> seriesList) {
        for (final StudyInfoDataBean.SeriesBean bean : seriesList) {
            Cursor cursor = DbManager.getInstance(IApplication.appInstance)
                    .query("series", null, "studyKey=? and seriesKey=?", new String[]{bean.getStudyKey(), bean.getSeriesKey()});
            if (cursor != null && cursor.moveToFirst()) {
                int allcount = cursor.getInt(cursor.getColumnIndex("seriesCount"));
                int downloadcount = cursor.getInt(cursor.getColumnIndex("seriesDownloadCount"));
                int faileCount = cursor.getInt(cursor.getColumnIndex("seriesDownloadFailCount"));
                int downloadState = cursor.getInt(cursor.getColumnIndex("state"));
                bean.setImageCount(allcount);
                bean.setDownloadCount(downloadcount);
                bean.setFaildCount(faileCount);
                // 全部下载结束（含失败）时将状态置为1
                if (allcount == downloadcount || allcount == downloadcount + faileCount) {
                    // For example 20 images with 18 done and 2 failed counts as finished. The
                    // stored state becomes 1 and is read back into downloadState before it goes
                    // onto the bean.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("state", 1);
                    DbManager.getInstance(getContext().getApplicationContext()).database.update("series", contentValues, "studyKey=? and seriesKey=? ", new String[]{bean.getStudyKey(), bean.getSeriesKey()});
                    // Reads the row again after the update, so the bean takes the value actually
                    // stored rather than an assumed 1.
                    Cursor query = DbManager.getInstance(IApplication.appInstance).query("series", null, "studyKey=? and seriesKey=?", new String[]{bean.getStudyKey(), bean.getSeriesKey()});
                    if (query != null && query.moveToFirst()) {
                        downloadState = query.getInt(query.getColumnIndex("state"));
                        Log.d("ImageFragment", "initDataByDataBase: " + downloadState);
                    }
                    query.close();
                }
                Log.d("ImageFragment", "initDataByDataBase: count1=" + downloadcount);
                Log.d("ImageFragment", "initDataByDataBase: count2=" + allcount);
                Log.d("ImageFragment", "initDataByDataBase: " + downloadState);
                bean.setDownloadState(downloadState);
            } else {
                // A series with no row yet starts undownloaded: its image count comes from the
                // server's instance count, or 0 when that is null.
                bean.setImageCount(bean.getInstanceCount() == null ? 0 : bean.getInstanceCount());
                bean.setDownloadCount(0);
                bean.setDownloadState(0);
                bean.setFaildCount(0);
                // 在数据库中增加series记录
                ContentValues contentValues = new ContentValues();
                // The new row stores the same starting values as the bean, so the next pass finds
                // a row and takes the branch above.
                contentValues.put("studyKey", bean.getStudyKey());
                contentValues.put("seriesKey", bean.getSeriesKey());
                contentValues.put("state", 0);
                contentValues.put("seriesCount", bean.getInstanceCount());
                contentValues.put("seriesDownloadCount", 0);
                contentValues.put("seriesDownloadFailCount", 0);
                DbManager.getInstance(IApplication.appInstance).insert("series", contentValues);
            }
            cursor.close();
        }
    }

    /**
     * The button is enabled or disabled by attaching or removing the click listener. The disabled
     * look is a grey text colour and a greyed icon.
     */
    public final void setWriteReportButtonState(boolean available) {
        if (available) {
            // 可以撰写云报告
            Log.d(TAG, "setWriteReportBtState: true");
            // Only the listener is restored here, so a button greyed out earlier keeps its grey
            // look.
            toCloudReportView.setOnClickListener(this);
        } else {
            Log.d(TAG, "setWriteReportBtState: false");
            // 不能撰写云报告
            toCloudReportText.setTextColor(0xffd7d7d7);
            toCloudReportImage.setImageResource(R.drawable.icon_report_unable);
            toCloudReportView.setOnClickListener(null);
        }
    }

    /**
     * A successful reply with no report enables writing. Status "1" disables it and status "0"
     * enables it. Any other status leaves the button as it was, and a failed or null reply
     * disables it.
     */
    @Override
    public void showStudyCloudReport(BaseResponse<CloudReportInfoResponse> response) {
        if (response != null && response.getSuccess()) {
            if (response.getData() == null) {
                setWriteReportButtonState(true);
            } else {
                if ("1".equals(response.getData().getStatus())) {
                    setWriteReportButtonState(false);
                } else if ("0".equals(response.getData().getStatus())) {
                    setWriteReportButtonState(true);
                }
            }
        } else {
            setWriteReportButtonState(false);
        }
    }

    /**
     * On failure the study content and the read-pictures link are hidden and any pending reload
     * request is dropped before the message is shown.
     */
    @Override
    public void showStudyError(String code, String message) {
        toReadPicView.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);

        contentView.setVisibility(View.GONE);
        handler.removeMessages(11);
        bottomErrView.setVisibility(View.GONE);
        showMessage(message);
    }

    /**
     * Adds each subscription to the base fragment's compositeDisposable.
     */
    @Override
    public void onSubscribe(Disposable d) {
        compositeDisposable.add(d);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.to_sr:
                // Reads fetchedResponse, so this needs showStudyInfo to have run; the button stays
                // hidden until then.
                SRListActivity.start(getActivity(), fetchedResponse.getData().getSrSeries());
                break;
            case R.id.qr_code_image:
                // No QR code has been made yet, so there is nothing to show.
                if (qrCodeBitmap == null) {
                    return;
                }
                // 点击查看二维码
                if (!EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") ||
                        !EasyPermissions.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                    // Only asks for storage access; the dialog below opens either way.
                    EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                }
                // The dialog is created once with the bitmap current at that moment and is reused
                // on later taps, even if fillStudyInfo has made a new bitmap since.
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(getActivity(), qrCodeBitmap);
                }
                if (!qrCodeDialog.isShowing()) {
                    qrCodeDialog.show();
                }
                break;
            case R.id.to_cloud_report:
                // Passes the study details from studyResponse to the report editor as string
                // extras under fixed keys.
                intent = new Intent(getContext(), CloudReportEditActivity.class);
                intent.putExtra("patientId", studyResponse.getData().getPatientId());
                intent.putExtra("patientName", studyResponse.getData().getPatientName());
                intent.putExtra("modality", studyResponse.getData().getModality());
                intent.putExtra("accessionNumber", studyResponse.getData().getAccessionNumber());
                intent.putExtra("studyTime", studyResponse.getData().getStudyTime());
                intent.putExtra("examineBodyPart", studyResponse.getData().getExamineBodyPart());
                intent.putExtra("hospitalName", studyResponse.getData().getHospitalName());
                intent.putExtra("sex", studyResponse.getData().getSex());
                intent.putExtra("age", studyResponse.getData().getAge());
                intent.putExtra("ageUnit", studyResponse.getData().getAgeUnit());
                intent.putExtra("studyKey", studyResponse.getData().getStudyKey());
                intent.putExtra("hospitalCode", studyResponse.getData().getHospitalCode());
                startActivity(intent);
                break;
        }
    }

    private static final String TAG = "ImageFragment";

    /**
     * Receives a study on the main thread. It stores the study, fills the header at once, then
     * asks the presenter for the cloud report status and the full study info. A response with no
     * data is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResponse<StudyInfoDataBean> response) {
        if (response != null && response.getData() != null) {
            studyResponse = response;

            fillStudyInfo(response);

            StringBuilder sb;
            if (studyResponse != null) {
                // The same hand-built JSON body as in onResume, for example
                // {"hospitalCode":"H1","studyKey":"S1"}.
                sb = new StringBuilder();
                sb.append("{\"");
                sb.append("hospitalCode");
                sb.append("\":\"");
                sb.append(studyResponse.getData().getHospitalCode());
                sb.append("\",\"");
                sb.append("studyKey");
                sb.append("\":\"");
                sb.append(studyResponse.getData().getStudyKey());
                sb.append("\"}");
                ((StudyInfoPresenter) presenter).loadCloudReport(sb.toString());
                ((StudyInfoPresenter) presenter).loadStudyInfo(studyResponse.getData().getHospitalCode(),
                        studyResponse.getData().getStudyKey(), studyResponse.getData().getStudyTime());
            }
        } else {
            Log.d(TAG, "handlea------------------------------");
        }
    }

    /**
     * Handles progress events for one series. It refreshes that row's counts from the database and
     * passes the event's download state to the adapter, which redraws that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeriesDownloadInfo info) {
        String studyKey = info.getStudyKey();
        String seriesKey = info.getSeriesKey();
        int position = info.getPosition();
        // Position -1 marks an event with no row to update.
        if (position == -1) {
            return;
        }
        // Events that arrive before showStudyInfo has built the list are dropped, because
        // seriesList and the adapter do not exist yet.
        if (seriesAdapter == null) {
            return;
        }
        Cursor cursor = DbManager.getInstance(IApplication.appInstance)
                .query("series", null, "studyKey=? and seriesKey=?", new String[]{studyKey, seriesKey});
        if (cursor != null && cursor.moveToFirst()) {
            // The event's position indexes seriesList directly, the same list the adapter shows,
            // so it must match the adapter's row order.
            StudyInfoDataBean.SeriesBean seriesBean = seriesList.get(position);
            seriesBean.setImageCount(cursor.getInt(cursor.getColumnIndex("seriesCount")));
            seriesBean.setDownloadCount(cursor.getInt(cursor.getColumnIndex("seriesDownloadCount")));
            seriesBean.setFaildCount(cursor.getInt(cursor.getColumnIndex("seriesDownloadFailCount")));
            Log.d(TAG, "onEvent: allcount = " + seriesBean.getImageCount() + " downloadcount = " + seriesBean.getDownloadCount() + " faileCount=" + seriesBean.getFaildCount());
        }
        cursor.close();
        seriesAdapter.updateItemView(position, info.getDownloadState(), seriesListView);
    }

    /**
     * A long press saves the QR code when storage access is already granted.
     */
    @Override
    public boolean onLongClick(View view) {
        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") &&
                EasyPermissions.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            AppState.saveQrCode(getActivity(), qrCodeBitmap);
            // Returning true consumes the press, so the tap handler does not also open the dialog.
            return true;
        }
        EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        // Returning false lets the normal click run too, which then opens the QR dialog.
        return false;
    }
}
