/*
 * Shows a DICOM series one instance at a time and fetches the rest of its files in the background.
 * The presenter's replies drive the flow. showImageList sorts the instances and starts both
 * loadInstance and fetchNext. Each showImageUrl leads to a download, and each showImageData or
 * imageFailed calls fetchNext again, so files arrive one after another until all are cached and
 * prepareMpr builds the volume. The seek bar is the single navigation point: the buttons and
 * programmatic moves all pass through onProgressChanged, which picks stack, multi-frame or MPR
 * display by viewMode. Window, rotation, tool and annotation state live in the static AppConfig,
 * MeasureState and AnnotationStore, which onCreate resets for each series.
 */
package cn.galnefen.jdproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.annotation.AnnotationStore;
import app.annotation.AppConfig;
import app.annotation.DbManager;
import app.annotation.FileUtil;
import app.annotation.ImageDataLoader;
import app.annotation.InfoOverlay;
import app.annotation.MeasureState;
import app.annotation.MprRenderer;
import app.annotation.OrientationOverlay;
import app.annotation.PlayController;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.base.util.image.CoordinateConverter;
import app.callback.ActivityCallback;
import app.callback.CreateEditTextListener;
import app.callback.DragListener;
import app.callback.ImageScrollListener;
import app.callback.ImageViewer;
import app.callback.RotateListener;
import app.callback.SingleTapListener;
import app.callback.ViewStateListener;
import app.consult.presenter.ImageDownloadPresenter;
import app.dialog.MipPopup;
import app.dialog.ModePopup;
import app.dialog.MprToolsPopup;
import app.dialog.NoteEditDialog;
import app.dialog.PresetMenuDialog;
import app.download.view.ImageListView;
import app.listener.WindowLevelListener;
import app.mvp.BasePresenter;
import app.util.AppState;
import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.customview.DcmCustomImageView;
import cn.galnefen.jdproject.customview.EditNoteText;
import cn.galnefen.jdproject.customview.ScaleView;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.response.ImageDataBean;
import cn.galnefen.objlib.DownloadActivity;
import io.reactivex.disposables.Disposable;

import com.hxsmart.zbh.singlelib.MainActivity;

/**
 * 原生影像浏览：逐张下载或读取本地缓存的 DICOM 文件，解析后按窗宽窗位显示，并提供测量、标注、电影播放、
 * 预设窗、旋转、重建（MPR / MIP）等工具。
 * Extras: hospital_key, study_key, series_key, object_key, study_time, modality, is_3d_created.
 */
public class ImageActivity extends BaseActivity implements ImageListView, ViewStateListener, ActivityCallback,
        RotateListener, DragListener, ImageViewer, CreateEditTextListener, ImageScrollListener, SingleTapListener,
        SeekBar.OnSeekBarChangeListener, ModePopup.ModeMenuListener, MipPopup.MipMenuListener,
        MprToolsPopup.MprMenuListener, View.OnClickListener {
    private static final String TAG = "ImageActivity";

    public String hospitalCode;
    public String seriesKey;
    public String objectKey;
    public String studyTime;
    public String modality;
    // ModePopup / MipPopup build the series folder as imageDir + viewType + "/" + studyKey + "/",
    // so these two hold the hospital code and the series key.
    public String viewType;
    public String studyKey;

    public DcmCustomImageView dcmImageView;
    public View drawingView;
    public ScaleView scaleRatioView;
    public ViewGroup noteContainer;
    public EditNoteText editNoteText;
    public CreateEditTextListener editNoteTextListener;
    public NoteEditDialog editNoteDialog;
    public WebView reportWebView;
    public ProgressBar loadingView;
    public TextView downloadText;
    public View toolLayout;

    public SeekBar seekBar;
    public Button prevFrameButton;
    public Button nextFrameButton;
    public Button playButton;
    public Button toolButton;
    public Button actionButton;

    /**
     * Parsed data of the image last passed to showDcmInfo, and null until the first image is
     * shown. MPR paging and the window fallbacks depend on it.
     */
    public DcmData dcmData;
    public List<ImageDataBean> instanceList = new ArrayList<>();
    /** 0 coronal MPR, 1 sagittal MPR, 2 the original stack */
    public int viewMode = 2;
    /** 1 = eight doubling presets, 2 = CT presets */
    public int windowPresetType = 1;
    /**
     * Position in the preset list last picked, or -1 before any pick. It is handed to
     * PresetMenuDialog so the dialog can mark that entry.
     */
    public int presetIndex = -1;
    /**
     * Index that loadInstance last started on, or -1 before the first call. A second call for the
     * same index is ignored.
     */
    public int loadingIndex = -1;

    public ImageDataLoader dataLoader = new ImageDataLoader();
    public MprRenderer mprRenderer = new MprRenderer();
    public PlayController toolHandler;
    /** One tools popup for the screen, so its overlay toggle remembers the state it set. */
    public MprToolsPopup toolsPopup;

    /**
     * Instance keys whose URL has been queried. Nothing in this class removes a key, so fetchNext
     * queues each instance at most once.
     */
    public final Set<String> requestedKeys = new HashSet<>();
    /** Requested keys whose file could not be had: fetchNext passes them, showing one asks again. */
    public final Set<String> failedKeys = new HashSet<>();
    /**
     * Set on the UI thread when the native volume preparation returns 0. MPR paging and the MIP
     * tool wait for it, and mprPreparing keeps a second preparation from starting in the meantime.
     */
    public boolean mprReady = false;
    public boolean mprPreparing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ImageDownloadPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen metrics first: the ruler and the image view read them while the layout inflates.
        AppState.initialize(this);
        super.onCreate(savedInstanceState);
        hospitalCode = getIntent().getStringExtra("hospital_key");
        seriesKey = getIntent().getStringExtra("series_key");
        objectKey = getIntent().getStringExtra("object_key");
        studyTime = getIntent().getStringExtra("study_time");
        modality = getIntent().getStringExtra("modality");
        viewType = hospitalCode;
        studyKey = seriesKey;
        if (modality != null) {
            AppConfig.modality = modality;
        }
        // CT series get the named CT presets; every other modality, and a missing one, gets the
        // doubling list.
        windowPresetType = "CT".equalsIgnoreCase(modality) ? 2 : 1;

        // A new series starts with the file's window, no rotation, no inversion and no selection.
        AppConfig.currentWindowWidth = 0;
        AppConfig.currentWindowCenter = 0;
        AppConfig.rotation = 0;
        AppConfig.grayscaleInverted = false;
        AppConfig.grayscaleFlipped = false;
        AppConfig.imageIndex = 0;
        AppConfig.lastImageIndex = 0;
        // The display area and the measuring area both start as the full screen.
        AppConfig.displayWidth = MeasureState.screenWidth;
        AppConfig.displayHeight = MeasureState.screenHeight;
        MeasureState.viewWidth = MeasureState.screenWidth;
        MeasureState.viewHeight = MeasureState.screenHeight;
        MeasureState.activeMode = MeasureState.toolWindowLevel;
        MeasureState.playing = false;
        MeasureState.playMessage = 0;
        // Drops the annotations and selection left in the shared store by the previous series.
        AnnotationStore.resetAll();
        AnnotationStore.resetAnnotationState();

        dcmImageView = findViewById(R.id.dcm_image_view);
        drawingView = dcmImageView;
        scaleRatioView = findViewById(R.id.scale_view);
        noteContainer = findViewById(R.id.note_container);
        reportWebView = findViewById(R.id.report_web_view);
        reportWebView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading_view);
        downloadText = findViewById(R.id.download_text);
        toolLayout = findViewById(R.id.tool_layout);
        seekBar = findViewById(R.id.progress);
        prevFrameButton = findViewById(R.id.pre);
        nextFrameButton = findViewById(R.id.next);
        playButton = findViewById(R.id.play_bt);
        toolButton = findViewById(R.id.tool_bt);
        actionButton = findViewById(R.id.action_bt);
        editNoteTextListener = this;

        // The image view reports drawing, zoom, note, window and tap events back to this screen
        // through the interfaces it implements.
        dcmImageView.setOnDrawCleanListener(this);
        dcmImageView.setOnDrawBeginListener(this);
        dcmImageView.setOnScleRatioChangeListener(this);
        dcmImageView.setOnShowEditDialogListener(this);
        dcmImageView.setOnICreatEditTextListener(this);
        dcmImageView.setOnWwWlChangeListenner(this);
        dcmImageView.setOnSingleClickListener(this);

        // the loader records downloaded images in the image / series tables
        DbManager.getInstance(IApplication.appInstance).open();
        // The loader and the renderer call back into this screen; onDestroy clears these links.
        dataLoader.activity = this;
        mprRenderer.activity = this;
        toolHandler = new PlayController(this);

        seekBar.setOnSeekBarChangeListener(this);
        int[] clickIds = {R.id.image_back, R.id.pre, R.id.next, R.id.play_bt, R.id.tool_bt, R.id.action_bt, R.id.tool_wwwl,
                R.id.tool_line, R.id.tool_angle, R.id.tool_rect, R.id.tool_oval, R.id.tool_point, R.id.tool_text,
                R.id.tool_delete, R.id.tool_rotate, R.id.tool_preset, R.id.tool_mip, R.id.tool_3d};
        // All toolbar buttons share onClick, which dispatches on the view id.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // 3D 模型: offered when the study's models are created (its temp1 "1") and the user may use 3D
        findViewById(R.id.tool_3d).setVisibility("1".equals(getIntent().getStringExtra("is_3d_created"))
                && UserSession.getInstance(this).is3D() ? View.VISIBLE : View.GONE);
        // The loading view stays up until the first image shows or an error toast hides it.
        // showImageList continues the flow when the list arrives.
        setLoading(this, true);
        ((ImageDownloadPresenter) presenter).downloadImages(hospitalCode, null, seriesKey, studyTime);
    }

    @Override
    public void onDestroy() {
        // Stopping playback and clearing the handler's queue keeps a pending play step from
        // touching views after the screen is gone.
        MeasureState.playing = false;
        if (toolHandler != null) {
            toolHandler.handler.removeCallbacksAndMessages(null);
        }
        dataLoader.activity = null;
        mprRenderer.activity = null;
        // Closes the database opened in onCreate.
        DbManager.getInstance(IApplication.appInstance).close();
        super.onDestroy();
    }

    // ---------------------------------------------------------------- loading

    /** Local file of an instance: imageDir + hospital code / series key / instance key .dcm */
    public String localPath(ImageDataBean bean) {
        return ServerConfig.imageDir + bean.getHospitalCode() + "/" + bean.getSeriesKey() + "/" + bean.getInstanceKey() + ".dcm";
    }

    @Override
    public void showImageList(BaseResponse<List<ImageDataBean>> imageList) {
        // A null data list is treated as empty, and the copy lets the sort leave the response
        // untouched. The sort that follows is ascending, and instances without a number count as
        // 0, so they come first.
        instanceList = imageList.getData() == null ? new ArrayList<>() : new ArrayList<>(imageList.getData());
        if (instanceList.isEmpty()) {
            setLoading(this, false);
            showToast("该序列没有图像");
            return;
        }
        // 按实例号排序
        Collections.sort(instanceList, (a, b) -> Integer.compare(
                a.getInstanceNumber() == null ? 0 : a.getInstanceNumber(), b.getInstanceNumber() == null ? 0 : b.getInstanceNumber()));
        // The seek bar runs from 0 to size-1, so with 5 instances both its maximum and
        // lastImageIndex are 4.
        AppConfig.imageCount = instanceList.size();
        AppConfig.imageIndex = 0;
        AppConfig.lastImageIndex = instanceList.size() - 1;
        seekBar.setMax(instanceList.size() - 1);
        seekBar.setProgress(0);
        // The first image is loaded directly, and fetchNext starts the background downloads
        // alongside it.
        loadInstance(0);
        fetchNext();
    }

    /** Shows instance index of the stack: from the local cache, else downloaded first. */
    public void loadInstance(int index) {
        // the seek bar reports the same index again when its range is set
        if (index < 0 || index >= instanceList.size() || index == loadingIndex) {
            return;
        }
        // Marks the index as loading before any work is done, so a repeat call for it, which the
        // guard drops, cannot start a second load.
        loadingIndex = index;
        ImageDataBean bean = instanceList.get(index);
        setLoading(this, true);
        // A cached file is read by the loader. Otherwise the download text shows and the URL is
        // queried, unless a request is already out.
        if (new File(localPath(bean)).exists()) {
            dataLoader.loadImage(null, bean, objectKey, false);
        } else {
            // requestedKeys.add is true only for a first request. When it is false,
            // failedKeys.remove is true if the earlier request failed. So a failed instance is
            // asked for again when it is shown, while one still in flight is never asked for
            // twice.
            setProgressVisible(true);
            // a file already on its way is shown when it arrives
            if (requestedKeys.add(bean.getInstanceKey()) || failedKeys.remove(bean.getInstanceKey())) {
                ((ImageDownloadPresenter) presenter).queryImageUrl(bean, objectKey);
            }
        }
    }

    /** Downloads the next instance not yet cached; once all are local, prepares the volume for MPR / MIP. */
    public void fetchNext() {
        // Each call requests at most one file, the first uncached instance not yet requested, and
        // the chain goes on because showImageData and imageFailed call back here. For example,
        // with A cached, B in flight and C missing, C is requested; once C arrives, B still blocks
        // the second loop.
        for (ImageDataBean bean : instanceList) {
            if (!new File(localPath(bean)).exists()) {
                if (requestedKeys.contains(bean.getInstanceKey())) {
                    continue;
                }
                requestedKeys.add(bean.getInstanceKey());
                ((ImageDownloadPresenter) presenter).queryImageUrl(bean, objectKey);
                return;
            }
        }
        // Any missing file, whether in flight or failed, stops here, so the volume is prepared
        // only when every instance is on disk.
        for (ImageDataBean bean : instanceList) {
            if (!new File(localPath(bean)).exists()) {
                return;
            }
        }
        prepareMpr();
    }

    public void prepareMpr() {
        // Only one preparation runs at a time, and none runs once one has succeeded. After a
        // failure both flags are false, so a later fetchNext tries again.
        if (mprReady || mprPreparing) {
            return;
        }
        mprPreparing = true;
        // Paths are joined in the sorted instance order, each followed by ";", e.g.
        // "x/1.dcm;x/2.dcm;".
        final StringBuilder paths = new StringBuilder();
        for (ImageDataBean bean : instanceList) {
            paths.append(localPath(bean)).append(";");
        }
        // The native call runs off the UI thread. The flags change back on the UI thread, where
        // the guards read them.
        new Thread(() -> {
            int ret = MainActivity.SetMPRPrepareData(paths.toString(), new int[1], 4);
            Log.d(TAG, "prepareMpr: " + ret);
            runOnUiThread(() -> {
                mprPreparing = false;
                mprReady = ret == 0;
            });
        }).start();
    }

    @Override
    public void showImageUrl(ImageDataBean image, BaseResponse<String> imageUrl) {
        // A null image, a null reply or an empty URL takes the failure path: an error toast, then
        // imageFailed records it and moves fetchNext on.
        if (image == null || imageUrl == null || TextUtils.isEmpty(imageUrl.getData())) {
            handleDecompressionFailure();
            imageFailed(image);
            return;
        }
        ((ImageDownloadPresenter) presenter).downloadImageData(imageUrl.getData(), image);
    }

    @Override
    public void showImageData(ImageDataBean image, byte[] data) {
        String path = localPath(image);
        // Parent folders are created before the write.
        new File(path).getParentFile().mkdirs();
        // Decided before saving. The bytes are shown only in stack mode and only when this exact
        // bean, compared by reference, is the current instance; other downloads only fill the
        // cache.
        boolean shown = viewMode == 2 && !instanceList.isEmpty() && AppConfig.imageIndex < instanceList.size()
                && instanceList.get(AppConfig.imageIndex) == image;
        // kept in the cache at once, so the volume for MPR / MIP is complete when the last file arrives
        FileUtil.saveBytes(data, path);
        if (shown) {
            setProgressVisible(false);
            // Shows the image from the downloaded bytes rather than reading the file back.
            dataLoader.loadImage(data, image, objectKey, true);
        }
        // Continues the download chain whether or not this image was shown.
        fetchNext();
    }

    /** The file of image could not be had: it stays requested (so fetchNext passes it) and the rest download on. */
    public void imageFailed(ImageDataBean image) {
        // A null image is not recorded; the chain simply moves on.
        if (image != null) {
            failedKeys.add(image.getInstanceKey());
        }
        fetchNext();
    }

    @Override
    public void showImageError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showImageLoadError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showToast(String message) {
        // Every toast also ends the loading state, so no error message leaves a spinner behind.
        setLoading(this, false);
        setProgressVisible(false);
        super.showToast(message);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the presenter's subscriptions with the base activity's disposables.
        disposables.add(d);
    }

    public static void setLoading(ImageActivity activity, boolean loading) {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (downloadText != null) {
            downloadText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void handleDecompressionFailure() {
        // Posted to the UI thread, so callers need not be on it.
        runOnUiThread(() -> {
            setLoading(this, false);
            setProgressVisible(false);
            showToast("图像解析失败");
        });
    }

    /** Corner texts and orientation labels of the image shown. */
    public static void showDcmInfo(ImageActivity activity, DcmData data) {
        // A null result changes nothing, so the previous image's data and texts remain.
        if (data == null) {
            return;
        }
        activity.dcmData = data;
        // The image size goes to CoordinateConverter every time an image is shown.
        CoordinateConverter.setImageSize(data.getWidth(), data.getHeight());
        int index;
        int max;
        // The counters follow viewMode: coronal uses the slice fields, sagittal the series fields,
        // and the stack imageIndex and lastImageIndex.
        if (activity.viewMode == 0) {
            index = AppConfig.currentSlice;
            max = AppConfig.sliceCount;
        } else if (activity.viewMode == 1) {
            index = AppConfig.seriesIndex;
            max = AppConfig.seriesCount;
        } else {
            index = AppConfig.imageIndex;
            max = AppConfig.lastImageIndex;
        }
        // Both values are zero-based, so each is passed plus one. The first of 10 stacked images
        // shows as 1 of 10, since lastImageIndex is 9.
        InfoOverlay.showPatientInfo(activity, data, index + 1, max + 1, activity.viewMode);
        OrientationOverlay.showOrientationLabels(OrientationOverlay.getContentView(activity), data, AppConfig.rotation);
    }

    // ---------------------------------------------------------------- seek bar, buttons

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser is not checked, so the buttons and setProgress arrive here the same way as
        // drags.
        if (viewMode == 0 || viewMode == 1) {
            // MPR paging needs the prepared volume and a shown image, whose data goes to the
            // renderer.
            if (!mprReady || dcmData == null) {
                showToast("重建数据准备中，请稍候");
                return;
            }
            if (viewMode == 0) {
                AppConfig.currentSlice = progress;
            } else {
                AppConfig.seriesIndex = progress;
            }
            // Renders with the current window, so paging keeps the user's width and level.
            mprRenderer.loadMpr(dcmData, progress, viewMode, currentWindowWidth(), currentWindowCenter());
            return;
        }
        AppConfig.imageIndex = progress;
        // In stack mode, an XA series with more than one frame pages through the frames the loader
        // holds, clamped to the last one; e.g. progress 12 with 8 frames shows frame 7. Other
        // series load the instance at that index.
        if (dcmData != null && "XA".equalsIgnoreCase(dcmData.getModality()) && dcmData.getFrames() != null
                && dcmData.getFrames() > 1 && dataLoader.imageDataList.size() > 1) {
            dataLoader.showFrame(Math.min(progress, dataLoader.imageDataList.size() - 1));
        } else {
            loadInstance(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    public float currentWindowWidth() {
        // A value of 0 means no window has been chosen yet, so the shown file's own width is used,
        // or 0 when no file is shown. For example, an AppConfig value of 0 with a file width of
        // 400 gives 400.
        return AppConfig.currentWindowWidth != 0 ? AppConfig.currentWindowWidth : (dcmData == null ? 0 : dcmData.getWindowWidth());
    }

    public float currentWindowCenter() {
        // Follows the same rule for the center.
        return AppConfig.currentWindowCenter != 0 ? AppConfig.currentWindowCenter : (dcmData == null ? 0 : dcmData.getWindowCenter());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.pre) {
            // Prev and next only move the seek bar, and onProgressChanged does the loading. The
            // bounds checks keep progress within 0 and the maximum.
            if (seekBar.getProgress() > 0) seekBar.setProgress(seekBar.getProgress() - 1);
        } else if (id == R.id.next) {
            if (seekBar.getProgress() < seekBar.getMax()) seekBar.setProgress(seekBar.getProgress() + 1);
        } else if (id == R.id.play_bt) {
            togglePlay();
        } else if (id == R.id.tool_bt) {
            new ModePopup(this, this).showAsDropDown(v);
        } else if (id == R.id.action_bt) {
            if (toolsPopup == null) {
                toolsPopup = new MprToolsPopup(this, this);
            }
            toolsPopup.showAsDropDown(v);
        } else if (id == R.id.tool_mip) {
            // MIP needs the prepared volume.
            if (!mprReady) {
                showToast("重建数据准备中，请稍候");
            } else {
                new MipPopup(this, this).showAsDropDown(v);
            }
        } else if (id == R.id.tool_3d) {
            ((ImageDownloadPresenter) presenter).query3dModel(hospitalCode, getIntent().getStringExtra("study_key"), studyTime);
        } else if (id == R.id.tool_wwwl) {
            // Each tool button goes through selectTool, which also ends note typing and clears
            // annotation state.
            selectTool(MeasureState.toolWindowLevel);
        } else if (id == R.id.tool_line) {
            selectTool(MeasureState.toolLine);
        } else if (id == R.id.tool_angle) {
            selectTool(MeasureState.toolAngle);
        } else if (id == R.id.tool_rect) {
            selectTool(MeasureState.toolRect);
        } else if (id == R.id.tool_oval) {
            selectTool(MeasureState.toolOval);
        } else if (id == R.id.tool_point) {
            selectTool(MeasureState.toolPoint);
        } else if (id == R.id.tool_text) {
            selectTool(MeasureState.toolNote);
        } else if (id == R.id.tool_delete) {
            deleteSelected();
        } else if (id == R.id.tool_rotate) {
            rotate();
        } else if (id == R.id.tool_preset) {
            showPresets();
        }
    }

    /** Opens the series' 3D model from modelUrl, the folder of the study's models the server names. */
    public void open3dModel(String modelUrl) {
        // modelUrl is joined directly, so for series key S the files are modelUrl + "S.obj" and
        // modelUrl + "S.mtl". The current window travels along as ww and wl.
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("objUrl", modelUrl + seriesKey + ".obj");
        intent.putExtra("mtlUrl", modelUrl + seriesKey + ".mtl");
        intent.putExtra("seriesKey", seriesKey);
        intent.putExtra("studyKey", getIntent().getStringExtra("study_key"));
        intent.putExtra("ww", currentWindowWidth());
        intent.putExtra("wl", currentWindowCenter());
        startActivity(intent);
    }

    public void selectTool(int mode) {
        // Ends note typing and clears annotation state before the mode changes, then redraws.
        clearSelection();
        AnnotationStore.resetAnnotationState();
        AnnotationStore.resetAll();
        MeasureState.activeMode = mode;
        dcmImageView.invalidate();
    }

    /** 删除选中的标注 */
    public void deleteSelected() {
        // Nothing is removed without a selection; selectedIndex is set by select.
        if (!MeasureState.annotationSelected) {
            showToast("请先选中要删除的标注");
            return;
        }
        AnnotationStore.removeAnnotation(MeasureState.selectedIndex);
        AnnotationStore.resetAnnotationState();
        dcmImageView.invalidate();
    }

    /** 顺时针旋转 90° */
    public void rotate() {
        // Steps through 0, 90, 180 and 270 and then back to 0, since (270 + 90) % 360 = 0.
        AppConfig.rotation = (AppConfig.rotation + 90) % 360;
        dcmImageView.setRotation(AppConfig.rotation);
        if (dcmData != null) {
            // Labels are redrawn for the new angle; before the first image there is nothing to
            // label.
            OrientationOverlay.showOrientationLabels(OrientationOverlay.getContentView(this), dcmData, AppConfig.rotation);
        }
    }

    /** 电影播放 / 停止 */
    public void togglePlay() {
        // Both branches store the message in playMessage and send the same value through the
        // PlayController. The button text names the next action.
        if (MeasureState.playing) {
            MeasureState.playing = false;
            MeasureState.playMessage = 546;
            toolHandler.sendMessage(546);
            playButton.setText("播放");
        } else {
            MeasureState.playing = true;
            MeasureState.playMessage = MeasureState.autoPlayMessage;
            toolHandler.sendMessage(MeasureState.autoPlayMessage);
            playButton.setText("停止");
        }
    }

    public void showPresets() {
        List<String> presets;
        // CT series get eight named presets, and all others get eight doubling width/center pairs;
        // both lists end with 正像 and 反色.
        if (windowPresetType == 2) {
            presets = Arrays.asList("颅骨窗 600/300", "脑窗 80/40", "软组织窗 400/40", "骨窗 1500/300", "肺窗 1500/-400",
                    "腹窗 400/40", "正像", "反色");
        } else {
            presets = Arrays.asList("40/20", "80/40", "160/80", "320/160", "640/320", "1280/640", "2560/1280",
                    "5120/2560", "正像", "反色");
        }
        // Passing presetIndex lets the dialog mark the last pick.
        PresetMenuDialog dialog = new PresetMenuDialog(this, presets, presetIndex);
        final WindowLevelListener windowLevelListener = new WindowLevelListener(this);
        // Only the picked position reaches WindowLevelListener.onProgress, so the list order must
        // match what that listener expects.
        dialog.listener = index -> {
            presetIndex = index;
            windowLevelListener.onProgress(index);
        };
        dialog.show();
    }

    // ---------------------------------------------------------------- image view callbacks

    @Override
    public void onImageScroll(int id, float x, float y) {
        // One-finger drags change the window only with the window tool; the measuring tools use
        // the same drag for drawing.
        if (MeasureState.activeMode != MeasureState.toolWindowLevel || dcmData == null) {
            return;
        }
        // In the stack, the window goes through the loader. MPR views change the renderer's window
        // directly and re-render at the same size.
        if (viewMode == 2) {
            dataLoader.adjustWindow(x, y);
        } else if (mprRenderer.pixelData != null) {
            // Narrow windows change slowly: at width 400 a drag of 50 adds 5, while at width 3000
            // it adds 50. The width never goes below 1.
            float factor = mprRenderer.windowWidth <= 2000 ? 10 : 1;
            mprRenderer.windowWidth = Math.max(1, mprRenderer.windowWidth + x / factor);
            mprRenderer.windowLevel = mprRenderer.windowLevel + y / factor;
            mprRenderer.updateView(mprRenderer.width, mprRenderer.height);
        }
    }

    @Override
    public void onSingleTap() {
        // Only with the window tool does a tap toggle the toolbar.
        if (MeasureState.activeMode == MeasureState.toolWindowLevel && toolLayout != null) {
            toolLayout.setVisibility(toolLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Every touch on the image ends a note being typed (its text is kept). */
    public void clearSelection() {
        // Clearing focus is all this does; the note and its text stay.
        if (editNoteText != null && editNoteText.hasFocus()) {
            editNoteText.clearFocus();
        }
    }

    public void select(int index) {
        // Marks the annotation at index as selected for deleteSelected, then redraws.
        MeasureState.selectedIndex = index;
        MeasureState.annotationSelected = true;
        dcmImageView.invalidate();
    }

    /**
     * The image view's per-shape selection callbacks all route to select.
     */
    public void onCirclePointSelected(int index) {
        select(index);
    }

    public void selectStraightLine(int index) {
        select(index);
    }

    public void selectAngle(int index) {
        select(index);
    }

    public void onRectangularSelected(int index) {
        select(index);
    }

    public void selectShape(int index) {
        select(index);
    }

    public void selectNoteText(int index) {
        select(index);
    }
}
