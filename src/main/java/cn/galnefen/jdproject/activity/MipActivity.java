/*
 * Shows a maximum intensity projection of a series and lets the user turn it and change its
 * window. onCreate reads the mode, DcmData, window and a file path from the intent. It then queues
 * a task on the renderer's executor that prepares the volume from every file in that path's folder
 * and runs MipRunnable for the chosen orientation. Drags arrive through onImageScroll. On the
 * image they change ww and wl and refresh; on a dial they change an accumulated angle and ask the
 * renderer for a new bitmap. onDestroy detaches the renderer and stops its executor.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import io.reactivex.disposables.Disposable;

import app.annotation.MeasureState;
import app.annotation.MipRenderer;
import app.annotation.MipRunnable;
import app.callback.ImageScrollListener;
import app.callback.ZoomListener;
import app.listener.MipAxialInitDegreeListener;
import app.listener.MipCoronalInitDegreeListener;
import app.listener.MipSagittalInitDegreeListener;
import app.mvp.BasePresenter;
import app.util.AppState;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.MipDcmView;
import cn.galnefen.jdproject.customview.MipView;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

/**
 * 最大密度投影: the MIP of the series in the chosen orientation (viewType 0 冠状位, 1 矢状位, 2 横轴位).
 * A drag on the sagittal dial turns the view about x, on the axial dial about the vertical; a drag
 * on the image changes window width / level.
 */
public class MipActivity extends BaseActivity implements ZoomListener, ImageScrollListener {
    public MipDcmView mipView;
    public MipView sagittalView, axialView, coronalView;
    public TextView mipLeftText, mipRightText;
    public int firstFrameWidth, firstFrameHeight;
    // radians, shown in degrees by MipInfoTextUpdater
    public float pitchDegrees, yawDegrees;
    public boolean windowDirty = true, axialDirty = true, sagittalDirty = true, coronalDirty = true;
    public int viewType;
    /**
     * Rotation in degrees, accumulated across drags.
     */
    public float dragX, dragY;
    public String filePath;
    public DcmData dcmData;
    public MipRenderer renderer = new MipRenderer();

    /**
     * Packs the mode, data, window and file path as extras, with DcmData travelling as a
     * Serializable, which is how onCreate reads it.
     */
    public static void start(Context context, int mode, DcmData dcmData, float ww, float wc, int y, int x, String filePath) {
        Intent intent = new Intent(context, MipActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("dcmData", dcmData);
        intent.putExtra("ww", ww);
        intent.putExtra("wc", wc);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mip;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        viewType = intent.getIntExtra("mode", 0);
        dcmData = (DcmData) intent.getSerializableExtra("dcmData");
        filePath = intent.getStringExtra("filePath");

        mipView = findViewById(R.id.mip_view);
        sagittalView = findViewById(R.id.mip_sagittal);
        axialView = findViewById(R.id.mip_axial);
        coronalView = findViewById(R.id.mip_coronal);
        mipLeftText = findViewById(R.id.mip_left_text);
        mipRightText = findViewById(R.id.mip_right_text);
        mipView.scrollListener = this;
        sagittalView.scrollListener = this;
        axialView.scrollListener = this;
        coronalView.scrollListener = this;
        sagittalView.getViewTreeObserver().addOnGlobalLayoutListener(new MipSagittalInitDegreeListener(this));
        axialView.getViewTreeObserver().addOnGlobalLayoutListener(new MipAxialInitDegreeListener(this));
        coronalView.getViewTreeObserver().addOnGlobalLayoutListener(new MipCoronalInitDegreeListener(this));

        // Falls back to the screen size when the measuring view size was never set.
        if (MeasureState.viewWidth == 0) {
            MeasureState.viewWidth = getResources().getDisplayMetrics().widthPixels;
            MeasureState.viewHeight = getResources().getDisplayMetrics().heightPixels;
        }
        renderer.activity = this;
        renderer.dcmData = dcmData;
        // Uses the window from the intent, or the file's own value when an extra is missing.
        renderer.ww = intent.getFloatExtra("ww", dcmData.getWindowWidth());
        renderer.wl = intent.getFloatExtra("wc", dcmData.getWindowCenter());
        // Volume preparation and the first projection run one after the other on the renderer's
        // executor, off the UI thread.
        renderer.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 以中间层所在目录的全部影像作为体数据
                File[] files = new File(filePath).getParentFile().listFiles();
                // Every file in the folder is joined with a trailing ";", e.g. "d/a.dcm;d/b.dcm;".
                // A folder that cannot be listed gives an empty string.
                String paths = "";
                if (files != null) {
                    for (File file : files) {
                        paths = paths + file.getPath() + ";";
                    }
                }
                MainActivity.SetMPRPrepareData(paths, new int[]{0}, 4);
                new MipRunnable(renderer, dcmData, viewType).run();
            }
        });
    }

    @Override
    public void onImageScroll(int id, float x, float y) {
        if (id == R.id.mip_view) {
            // 窗宽窗位
            if (renderer.ww <= 2000) {
                renderer.ww += x / 10;
                renderer.wl += y / 10;
                if (renderer.ww < 0) {
                    renderer.ww = 0;
                }
            } else {
                int factor = AppState.widthScale(dcmData.getWidth());
                renderer.ww += x * factor;
                renderer.wl += y * factor;
            }
            renderer.refresh(renderer.width, renderer.height);
            return;
        }
        // 拖动刻度盘旋转: 2 px = 1°
        if (id == R.id.mip_axial) {
            // The axial dial drives dragY, while the sagittal and coronal dials drive dragX. A 20
            // px drag to the left (x = -20) adds 10°.
            dragY -= x / 2;
        } else {
            dragX -= x / 2;
        }
        // Rounded, then wrapped by Java's remainder, which keeps the sign: -725 gives -5, so
        // angles stay within -359 and 359.
        int angleX = Math.round(dragX) % 360;
        int angleY = Math.round(dragY) % 360;
        // MipInfoTextUpdater shows yaw as X and pitch as Y, the order MipDegreeUpdater shows the two angles in
        pitchDegrees = (float) Math.toRadians(angleY);
        yawDegrees = (float) Math.toRadians(angleX);
        // The renderer draws the new angles; the third argument is always 0 here.
        renderer.getBitmap(angleX, angleY, 0);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the renderer, then interrupts its running task and drops any task not yet
        // started.
        renderer.activity = null;
        renderer.executor.shutdownNow();
    }
}
