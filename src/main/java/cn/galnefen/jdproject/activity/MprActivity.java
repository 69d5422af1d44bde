/*
 * Shows a stack of DICOM files in three linked panes. Pane 3 displays one file from the list at a
 * time. Panes 1 and 2 display bitmaps that controller1 and controller2 build from the loaded
 * DcmData at an index in its height range or its width range. Each pane's SeekBar feeds
 * onProgressChanged, which asks the matching data utility for a new image and moves the reference
 * lines on the other two panes; the results come back through listener callbacks that post their
 * work to the UI thread. Loading a file in pane 3 sets up the other panes: onDcmLoaded stores
 * dcmData, sets the three windows and sizes bars 1 and 2, and their changes then load panes 1 and
 * 2. The enable flags, slice indexes, window fields, operationMode and selectedLayoutIndex are
 * shared state that resetViews and onConfigurationChanged rebuild in a fixed order.
 */
package cn.galnefen.jdproject.activity;

import app.util.AppState;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.annotation.MprDataUtil;
import app.annotation.MprDcmDataUtil;
import app.annotation.MprRotateDataUtil;
import app.annotation.ScreenUtil;
import app.annotation.MeasureState;
import app.callback.BitmapCallback;
import app.callback.BitmapLoadListener;
import app.callback.ImageScrollListener;
import app.callback.TouchListener;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.MprCustomeImageView;
import cn.galnefen.jdproject.entity.DcmData;

/**
 * Acts as the listener for the seek bars, for the views' drag and line-touch events and for the
 * callbacks of all six data utilities, so every pane works through the fields of this one object.
 */
public class MprActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BitmapLoadListener,
        ImageScrollListener, BitmapCallback, TouchListener {

    /**
     * Only move-line mode shows the selected pane's progress bar. Rotate mode also hides the edge
     * labels and puts angle labels where the thickness and location text would go.
     */
    private static final int OPERATION_MOVE_LINE =0;//0平移进度线、1切线平移、2切线旋转
    private static final int OPERATION_TANGENT_MOVE =1;//0平移进度线、1切线平移、2切线旋转
    private static final int OPERATION_TANGENT_ROTATE =2;//0平移进度线、1切线平移、2切线旋转

    /**
     * Holds one of the OPERATION_ values.
     */
    public int operationMode = OPERATION_MOVE_LINE;

    /**
     * Semicolon-separated file names taken from the intent; onCreate splits it into fileNames.
     */
    public String fileList;
    /**
     * Prefix joined directly to each name, with ".dcm" appended, to form the path that is passed
     * to controller3.
     */
    public String filePath;
    /**
     * Ordered file list for pane 3; its length sets seekBar3's range 0..length-1 and the total in
     * count3Label.
     */
    public String[] fileNames;

    /**
     * Pane 1 index in 0..dcmData height-1. It also places view2's vertical line and view3's
     * horizontal line, and it gives the L value in sliceLabel1.
     */
    public int sliceIndex1 =0;
    /**
     * Pane 2 index in 0..dcmData width-1; it places the vertical lines of view1 and view3.
     */
    public int sliceIndex2 =0;
    /**
     * Index into fileNames for pane 3; it places the horizontal lines of view1 and view2.
     */
    public int sliceIndex3 =0;

    /**
     * controller1 and controller2 build panes 1 and 2 from dcmData, using the index and window
     * passed to setImageData. onImageScroll reads their windowWidth and windowCenter back after
     * calling move.
     */
    public MprDataUtil controller1;
    public MprDataUtil controller2;
    /**
     * Loads pane 3 from a file path. Like the other utilities, it reports back to this activity
     * through its listener field.
     */
    public MprDcmDataUtil controller3;
    /**
     * The three rotate utilities get this activity as their listener in onCreate, and onDestroy
     * detaches them and stops their executors; no other code here calls them.
     */
    public MprRotateDataUtil renderer1;
    public MprRotateDataUtil renderer2;
    public MprRotateDataUtil renderer3;

    /**
     * Current window width and center for each pane, passed to setImageData on every slice change.
     * onDcmLoaded sets all three from the file, and onImageScroll updates them.
     */
    public float windowWidth1;
    public float windowCenter1;
    public float windowWidth2;
    public float windowCenter2;
    public float windowWidth3;
    public float windowCenter3;

    public TextView ww1Label, wl1Label;
    public TextView ww2Label, wl2Label;
    public TextView ww3Label, wl3Label;
    public ImageView prev1Button, next1Button;
    public ImageView prev2Button, next2Button;
    public ImageView prev3Button, next3Button;
    public ImageView switchDirectionButton;
    public ImageView resetWindowButton;
    public ImageView backButton;
    public TextView defaultWindowButton;
    public TextView syncWindowButton;

    /**
     * When true, a drag changes only the dragged pane's window. When false, onImageScroll applies
     * the same window and the same drag to all three panes.
     */
    public boolean defaultWindowEnabled = true;

    /**
     * A view's public enable flag means the next bitmap must re-measure. The callback that
     * receives that bitmap sets the image size, scale and lines once and then clears the flag.
     * resetViews and onConfigurationChanged set the flag again.
     */
    public MprCustomeImageView view1;
    public MprCustomeImageView view3;
    public TextView sliceLabel1;
    public TextView sliceLabel2;
    public TextView sliceLabel3;
    public MprCustomeImageView view2;

    /**
     * 0, 1 or 2 for ll_1, ll_2 or ll_3; kept so onConfigurationChanged can restore the selected
     * pane on the new views.
     */
    public int selectedLayoutIndex = 0;//视图

    /**
     * Bars 1 and 2 get their range and listener only in onDcmLoaded; bar 3 gets them from the file
     * count.
     */
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public SeekBar seekBar3;

    public TextView count1Label;
    public TextView count2Label;
    public TextView count3Label;

    /**
     * Only the selected pane's progress layout is visible, and only in move-line mode.
     */
    public LinearLayout progressLayout1, progressLayout2, progressLayout3;
    public RelativeLayout layout1, layout2, layout3;
    public TextView progressTranslateTv;
    public TextView tangentTranslateTv;
    public TextView tangentRotateTv;

    /**
     * Edge labels of the three panes; they are hidden in rotate mode and shown in the two move
     * modes.
     */
    public TextView topTv1,topTv2,topTv3;
    public TextView leftTv1,leftTv2,leftTv3;
    public TextView rightTv1,rightTv2,rightTv3;
    public TextView bottomTv1,bottomTv2,bottomTv3;



    /**
     * Looks up every view in the current layout, so it must run again whenever setContentView
     * replaces the views. It leaves pane 1 selected and clickable and the move-line tab selected,
     * which matches the starting selectedLayoutIndex and operationMode; after a configuration
     * change, onGlobalLayout overwrites these with the saved state.
     */
    public void bindViews() {
        backButton = findViewById(R.id.mpr_back);
        resetWindowButton = findViewById(R.id.reset_wiondow);
        switchDirectionButton = findViewById(R.id.switch_drection);
        sliceLabel3 = findViewById(R.id.t_l_slice3);
        sliceLabel1 = findViewById(R.id.t_l_slice1);
        sliceLabel2 = findViewById(R.id.t_l_slice2);
        defaultWindowButton = findViewById(R.id.default_window);
        syncWindowButton = findViewById(R.id.sync_window);
        view1 = findViewById(R.id.photo1);
        ww1Label = findViewById(R.id.ww1);
        wl1Label = findViewById(R.id.wl1);
        prev1Button = findViewById(R.id.pre1);
        next1Button = findViewById(R.id.next1);
        seekBar1 = findViewById(R.id.seek_bar_1);
        view2 = findViewById(R.id.photo2);
        ww2Label = findViewById(R.id.ww2);
        wl2Label = findViewById(R.id.wl2);
        prev2Button = findViewById(R.id.pre2);
        next2Button = findViewById(R.id.next2);
        seekBar2 = findViewById(R.id.seek_bar_2);
        view3 = findViewById(R.id.photo3);
        ww3Label = findViewById(R.id.ww3);
        wl3Label = findViewById(R.id.wl3);
        prev3Button = findViewById(R.id.pre3);
        next3Button = findViewById(R.id.next3);
        seekBar3 = findViewById(R.id.seek_bar_3);
        layout1 = findViewById(R.id.ll_1);
        layout2 = findViewById(R.id.ll_2);
        layout3 = findViewById(R.id.ll_3);
        layout1.setSelected(true);
        count1Label = findViewById(R.id.count1);
        count2Label = findViewById(R.id.count2);
        count3Label = findViewById(R.id.count3);
        progressLayout1 = findViewById(R.id.progress_layout1);
        progressLayout2 = findViewById(R.id.progress_layout2);
        progressLayout3 = findViewById(R.id.progress_layout3);
        progressTranslateTv = findViewById(R.id.progress_translate_line_tv);
        progressTranslateTv.setSelected(true);
        tangentTranslateTv = findViewById(R.id.tangent_line_translate_tv);
        tangentRotateTv = findViewById(R.id.tangent_line_rotate_tv);

        topTv1=findViewById(R.id.top_tv1);
        leftTv1=findViewById(R.id.left_tv1);
        rightTv1=findViewById(R.id.right_tv1);
        bottomTv1=findViewById(R.id.bottom_tv1);
        topTv2=findViewById(R.id.top_tv2);
        leftTv2=findViewById(R.id.left_tv2);
        rightTv2=findViewById(R.id.right_tv2);
        bottomTv2=findViewById(R.id.bottom_tv2);
        topTv3=findViewById(R.id.top_tv3);
        leftTv3=findViewById(R.id.left_tv3);
        rightTv3=findViewById(R.id.right_tv3);
        bottomTv3=findViewById(R.id.bottom_tv3);


        // The clickable view marks the selected pane. The move-line tab reads isClickable to
        // decide which progress layout to show.
        view1.setClickable(true);
        view2.setClickable(false);
        view3.setClickable(false);
    }


    /**
     * Routes all buttons, pane frames and mode tabs to onClick, and registers this activity on
     * each view for window drags and line touches. It must follow bindViews, because it uses the
     * fields that bindViews fills.
     */
    public void bindClickListeners() {
        backButton.setOnClickListener(this);
        defaultWindowButton.setOnClickListener(this);
        switchDirectionButton.setOnClickListener(this);
        syncWindowButton.setOnClickListener(this);
        resetWindowButton.setOnClickListener(this);
        prev1Button.setOnClickListener(this);
        next1Button.setOnClickListener(this);
        prev2Button.setOnClickListener(this);
        next2Button.setOnClickListener(this);
        prev3Button.setOnClickListener(this);
        next3Button.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        progressTranslateTv.setOnClickListener(this);
        tangentTranslateTv.setOnClickListener(this);
        tangentRotateTv.setOnClickListener(this);

        view1.setOnWwWlChangeListenner(this);
        view2.setOnWwWlChangeListenner(this);
        view3.setOnWwWlChangeListenner(this);

        view1.setOnLineTouchListener(this);
        view2.setOnLineTouchListener(this);
        view3.setOnLineTouchListener(this);
    }

    /**
     * Starts the axial pane on the middle file: 5 files give index 2 and the label "3/5". setMax
     * comes before setProgress so the progress is not clamped to the previous maximum. The
     * listener is attached before setProgress so the change loads that file through
     * onProgressChanged; with one or two files the bar already stands on the middle file 0, so
     * that file is loaded directly.
     */
    public void initSliceSeekBar() {
        // Integer division takes the lower middle for an even count: 4 files give index 1, with
        // max 3.
        sliceIndex3 = (fileNames.length - 1) / 2;
        seekBar3.setMax(fileNames.length - 1);
        seekBar3.setOnSeekBarChangeListener(this);
        if (seekBar3.getProgress() == sliceIndex3) {
            onProgressChanged(seekBar3, sliceIndex3, false);
        }
        seekBar3.setProgress(sliceIndex3);
        count3Label.setText((sliceIndex3 + 1) + "/" + fileNames.length);
    }

    /**
     * Null until the first file loads, which is why the pane 1 and pane 2 step buttons check it.
     * It is assigned on whatever thread calls onDcmLoaded, before that method posts its UI work.
     */
    public DcmData dcmData;

    /**
     * The same layout id is set again in onConfigurationChanged.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_mpr;
    }

    /**
     * This screen uses no presenter; it drives its data utilities directly.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Order matters here. The utilities and their listener must exist before initSliceSeekBar,
     * because that call already asks controller3 for the middle file. bindViews must run before
     * both, since initSliceSeekBar touches seekBar3, count3Label and the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        fileList = intent.getStringExtra("fileList");

        controller1 = new MprDataUtil();
        controller2 = new MprDataUtil();
        renderer1 = new MprRotateDataUtil();
        renderer2 = new MprRotateDataUtil();
        renderer3 = new MprRotateDataUtil();
        controller3 = new MprDcmDataUtil();

        controller1.listener = this;
        controller2.listener = this;
        controller3.listener = this;
        renderer1.listener = this;
        renderer2.listener = this;
        renderer3.listener = this;

        // split drops trailing empty entries, so "a;b;" gives two names. fileList must be present
        // in the intent for this call.
        fileNames = fileList.split(";");

        bindViews();

        initSliceSeekBar();

        bindClickListeners();

        // MeasureState fields are static and shared. viewWidth and viewHeight fall back to the
        // screen size only when no earlier value has been set.
        MeasureState.screenWidth = (int) ScreenUtil.getScreenWidth(this);
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(ScreenUtil.metrics);
        MeasureState.screenHeight = ScreenUtil.metrics.heightPixels;
        if (MeasureState.viewWidth == 0) {
            MeasureState.viewWidth = MeasureState.screenWidth;
            MeasureState.viewHeight = MeasureState.screenHeight;
        }

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Density relative to 240 dpi: a 480 dpi screen gives 2.0, and a 240 dpi screen gives 1.0.
        MeasureState.density = dm.densityDpi / 240f;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        renderer1.listener = null;
        renderer2.listener = null;
        renderer3.listener = null;
        renderer1.executor.shutdownNow();
        renderer2.executor.shutdownNow();
        renderer3.executor.shutdownNow();
    }

    /**
     * Dispatches on the view id. The step buttons only change an index and its bar; all loading
     * happens in onProgressChanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mpr_back) { // 返回
            finish();
        } else if (id == R.id.switch_drection) { // 切换方向
            // Toggles only between the two fixed orientations. Any other requested orientation
            // value leaves the request unchanged, so the button does nothing in that case.
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.reset_wiondow) { // 复位
            // resetViews returns each bar to its middle index and marks the views to re-measure on
            // their next bitmap.
            resetViews();
            view1.reset();
            view2.reset();
            view3.reset();
            if (operationMode == OPERATION_TANGENT_ROTATE) {
                //旋转模式下重置角度信息
                sliceLabel1.setText("角度：0");
                sliceLabel2.setText("角度：0");
                sliceLabel3.setText("角度：0");
            }
        } else if (id == R.id.default_window) { // 默认窗宽窗位
            // Only the flag and the look of the two buttons change. Windows that already differ
            // stay as they are until the next drag.
            defaultWindowEnabled = true;
            defaultWindowButton.setBackgroundResource(R.drawable.shape_window_type_selectedl);
            syncWindowButton.setBackgroundResource(R.drawable.shape_window_type_normal);
            defaultWindowButton.setTextColor(getResources().getColor(R.color.black));
            syncWindowButton.setTextColor(getResources().getColor(R.color.white));
        } else if (id == R.id.sync_window) { // 同步窗宽窗位
            defaultWindowEnabled = false;
            defaultWindowButton.setBackgroundResource(R.drawable.shape_window_type_normal);
            syncWindowButton.setBackgroundResource(R.drawable.shape_window_type_selectedl);
            defaultWindowButton.setTextColor(getResources().getColor(R.color.white));
            syncWindowButton.setTextColor(getResources().getColor(R.color.black));
        } else if (id == R.id.pre1 && dcmData != null) { // 上一张 layout1
            // Stepping wraps: previous from 0 goes to the last slice, and next from the last slice
            // goes to 0. setProgress hands the index on to onProgressChanged, which loads the
            // slice. Panes 1 and 2 have no slices until the first file has loaded.
            if (sliceIndex1 > 0) {
                sliceIndex1--;
            } else {
                // The range is 0..height-1, the same as seekBar1's max set in onDcmLoaded; with
                // 512 rows, stepping back from 0 wraps to 511.
                sliceIndex1 = dcmData.getHeight() - 1;
            }
            seekBar1.setProgress(sliceIndex1);
        } else if (id == R.id.next1 && dcmData != null) { // 下一张 layout1
            if (sliceIndex1 < dcmData.getHeight() - 1) {
                sliceIndex1++;
            } else {
                sliceIndex1 = 0;
            }
            seekBar1.setProgress(sliceIndex1);
        } else if (id == R.id.pre2 && dcmData != null) { // 上一张 layout2
            if (sliceIndex2 > 0) {
                sliceIndex2--;
            } else {
                // Pane 2 wraps over the width range, which matches seekBar2's max.
                sliceIndex2 = dcmData.getWidth() - 1;
            }
            seekBar2.setProgress(sliceIndex2);
        } else if (id == R.id.next2 && dcmData != null) { // 下一张 layout2
            if (sliceIndex2 < dcmData.getWidth() - 1) {
                sliceIndex2++;
            } else {
                sliceIndex2 = 0;
            }
            seekBar2.setProgress(sliceIndex2);
        } else if (id == R.id.pre3) { // 上一张 layout3
            if (sliceIndex3 > 0) {
                sliceIndex3--;
            } else {
                // Pane 3 does not need dcmData, because its range is the file count; with 20
                // files, stepping back from 0 wraps to 19.
                sliceIndex3 = fileNames.length - 1;
            }
            seekBar3.setProgress(sliceIndex3);
        } else if (id == R.id.next3) { // 下一张 layout3
            if (sliceIndex3 < fileNames.length - 1) {
                sliceIndex3++;
            } else {
                sliceIndex3 = 0;
            }
            seekBar3.setProgress(sliceIndex3);
        } else if (id == R.id.ll_1) { // 如果选中了 LL1 布局
            // Selecting a pane makes only its view clickable. The branch below shows that pane's
            // bar only in move-line mode.
            selectedLayoutIndex = 0; // 更新选中的布局索引
            layout1.setSelected(true); // 设置 LL1 为选中状态
            layout2.setSelected(false); // 设置 LL2 为非选中状态
            layout3.setSelected(false); // 设置 LL3 为非选中状态

            if (operationMode == OPERATION_MOVE_LINE) {
                // 如果操作模式是 0，则设置 ImageView1 可点击并显示进度布局1，其余 ImageView 和进度布局不可点击并隐藏
                view1.setClickable(true);
                progressLayout1.setVisibility(View.VISIBLE);
                view2.setClickable(false);
                progressLayout2.setVisibility(View.GONE);
                view3.setClickable(false);
                progressLayout3.setVisibility(View.GONE);
            } else {
                // 其他操作模式下，只有 ImageView1 可点击，其他 ImageView 和进度布局不可点击并隐藏
                view1.setClickable(true);
                progressLayout1.setVisibility(View.GONE);
                view2.setClickable(false);
                progressLayout2.setVisibility(View.GONE);
                view3.setClickable(false);
                progressLayout3.setVisibility(View.GONE);
            }


            // In rotate mode, a pane change returns all panes to their middle slices and resets
            // the three views.
            if (operationMode == OPERATION_TANGENT_ROTATE) {
                resetViews();
                view3.reset();
                view2.reset();
                view1.reset();
            }

        }
        else if (id == R.id.ll_2) { // 如果选中了 LL2 布局
            selectedLayoutIndex = 1;
            layout1.setSelected(false);
            layout2.setSelected(true);
            layout3.setSelected(false);

            if (operationMode == OPERATION_MOVE_LINE) {
                view1.setClickable(false);
                progressLayout1.setVisibility(View.GONE);
                view2.setClickable(true);
                progressLayout2.setVisibility(View.VISIBLE);
                view3.setClickable(false);
                progressLayout3.setVisibility(View.GONE);
            } else {
                view1.setClickable(false);
                progressLayout1.setVisibility(View.GONE);
                view2.setClickable(true);
                progressLayout2.setVisibility(View.GONE);
                view3.setClickable(false);
                progressLayout3.setVisibility(View.GONE);
            }

            // In rotate mode, the panes return to their middle slices, and resetAngleLabels resets
            // the views and writes a zero angle into the labels.
            if (operationMode == OPERATION_TANGENT_ROTATE) {
                resetViews();
                resetAngleLabels();
            }
        } else if (id == R.id.ll_3) { // 如果选中了 LL3 布局
            selectedLayoutIndex = 2;
            layout1.setSelected(false);
            layout2.setSelected(false);
            layout3.setSelected(true);

            if (operationMode == OPERATION_MOVE_LINE) {
                view1.setClickable(false);
                progressLayout1.setVisibility(View.GONE);
                view2.setClickable(false);
                progressLayout2.setVisibility(View.GONE);
                view3.setClickable(true);
                progressLayout3.setVisibility(View.VISIBLE);
            } else {
                view1.setClickable(false);
                progressLayout1.setVisibility(View.GONE);
                view2.setClickable(false);
                progressLayout2.setVisibility(View.GONE);
                view3.setClickable(true);
                progressLayout3.setVisibility(View.GONE);
            }

            if (operationMode == OPERATION_TANGENT_ROTATE) {
                resetViews();
                resetAngleLabels();
            }
        } else if (id == R.id.progress_translate_line_tv) { // 进度线平移模式
            // The edge labels come back. Each pane's bar follows its view's clickable flag, so
            // only the selected pane's bar shows.
            setLineTextVisibility(View.VISIBLE);
            progressTranslateTv.setSelected(true);
            tangentTranslateTv.setSelected(false);
            tangentRotateTv.setSelected(false);
            progressLayout1.setVisibility(view1.isClickable() ? View.VISIBLE : View.GONE);
            progressLayout2.setVisibility(view2.isClickable() ? View.VISIBLE : View.GONE);
            progressLayout3.setVisibility(view3.isClickable() ? View.VISIBLE : View.GONE);
            // setOperationMode informs the three views. operationMode is what this activity's
            // callbacks read to decide whether to write thickness and location labels.
            setOperationMode(OPERATION_MOVE_LINE);
            operationMode = OPERATION_MOVE_LINE;
            resetViews();
        } else if (id == R.id.tangent_line_translate_tv) { // 切线平移模式
            setLineTextVisibility(View.VISIBLE);
            tangentTranslateTv.setSelected(true);
            tangentRotateTv.setSelected(false);
            progressTranslateTv.setSelected(false);
            progressLayout1.setVisibility(View.GONE);
            progressLayout2.setVisibility(View.GONE);
            progressLayout3.setVisibility(View.GONE);
            operationMode = OPERATION_TANGENT_MOVE;
            setOperationMode(OPERATION_TANGENT_MOVE);
            resetViews();
        } else if (id == R.id.tangent_line_rotate_tv) { // 切线旋转模式
            // Rotate mode hides the edge labels and shows angle labels. The bitmap callbacks stop
            // writing slice labels while this mode is set.
            setLineTextVisibility(View.GONE);
            resetAngleLabels();
            tangentRotateTv.setSelected(true);
            tangentTranslateTv.setSelected(false);
            progressTranslateTv.setSelected(false);
            progressLayout1.setVisibility(View.GONE);
            progressLayout2.setVisibility(View.GONE);
            progressLayout3.setVisibility(View.GONE);
            operationMode = OPERATION_TANGENT_ROTATE;
            setOperationMode(OPERATION_TANGENT_ROTATE);
            resetViews();
        }
    }

    /**
     * Returns all three bars to their middle indexes and sets the enable flags so the next bitmaps
     * re-measure. Only bar 3 is reloaded directly. Its file reaches onDcmLoaded with view3.enable
     * set, which resets the windows, re-attaches bars 1 and 2 and moves them to their middles;
     * those changes then reload panes 1 and 2.
     */
    public final void resetViews() {
        view1.setIsReset(true);
        view2.setIsReset(true);
        view3.setIsReset(true);
        // Before the first file has loaded there is no window to restore; onDcmLoaded sets it.
        if (dcmData != null) {
            windowWidth3 = dcmData.getWindowWidth();
            windowCenter3 = dcmData.getWindowCenter();
        }
        // 先反注册 SeekBar 的事件监听器，避免在设置进度时触发事件监听导致 xy 方向上的当前图像索引发生变化
        seekBar1.setOnSeekBarChangeListener(null);
        seekBar2.setOnSeekBarChangeListener(null);
        seekBar3.setOnSeekBarChangeListener(null);
        view1.enable = true;
        view2.enable = true;
        view3.enable = true;
        // While detached, each bar is moved one step off the middle it returns to, so a middle of
        // 0 parks it on 1 and a middle of 40 on 39. The later setProgress to the middle is then a
        // real change, and SeekBar reports it.
        seekBar1.setProgress(seekBar1.getMax() / 2 == 0 ? 1 : seekBar1.getMax() / 2 - 1);
        seekBar2.setProgress(seekBar2.getMax() / 2 == 0 ? 1 : seekBar2.getMax() / 2 - 1);
        seekBar3.setProgress(seekBar3.getMax() / 2 == 0 ? 1 : seekBar3.getMax() / 2 - 1);
        sliceIndex3 = (fileNames.length - 1) / 2;
        seekBar3.setMax(fileNames.length - 1);
        seekBar3.setOnSeekBarChangeListener(this);
        // A single file leaves no other slice to park on; its file is loaded directly.
        if (seekBar3.getProgress() == sliceIndex3) {
            onProgressChanged(seekBar3, sliceIndex3, false);
        }
        seekBar3.setProgress(sliceIndex3);
        count3Label.setText((sliceIndex3 + 1) + "/" + fileNames.length);
    }




    /**
     * Resets the three views and writes a zero angle into each slice label.
     */
    public final void resetAngleLabels() {
        view3.reset();
        view2.reset();
        view1.reset();
        sliceLabel1.setText("角度：0");
        sliceLabel2.setText("角度：0");
        sliceLabel3.setText("角度：0");
    }

    /**
     * Applies one visibility to all twelve edge labels: top, left, right and bottom of each pane.
     */
    public final void setLineTextVisibility(int visibility) {
        topTv1.setVisibility(visibility);
        topTv2.setVisibility(visibility);
        topTv3.setVisibility(visibility);
        leftTv1.setVisibility(visibility);
        leftTv2.setVisibility(visibility);
        leftTv3.setVisibility(visibility);
        rightTv1.setVisibility(visibility);
        rightTv2.setVisibility(visibility);
        rightTv3.setVisibility(visibility);
        bottomTv1.setVisibility(visibility);
        bottomTv2.setVisibility(visibility);
        bottomTv3.setVisibility(visibility);
    }


    /**
     * Receives the pane 1 bitmap and its size. The UI work is posted with runOnUiThread, because
     * views may only be changed on the main thread. dcmData is read inside, and it is already set
     * by the time bar 1 can request pane 1.
     */
    @Override
    public void onBitmapPreview(final Bitmap bitmap, final int w, final int h) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 绘制图像
                view1.setBitmap(bitmap);

                // 如果View1是可编辑的，则根据返回的图像设置各项数据
                if (view1.enable) {
                    view1.enable = false;
                    // 设置图像的尺寸（宽度，高度）和比例尺
                    view1.setImageWidth(w);
                    view1.setImageHeight(h);
                    view1.updateScale();

                    view1.layoutLines();

                    Log.d("MprActivity", "run:===== width: " + w + "height: " + h);
                    // Scale relative to pane 3: dcmData width times view3's scale, over this
                    // bitmap's width times view1's scale. For example, 512 × 1.5 = 768 over 512 ×
                    // 2 = 1024 gives 0.75.
                    view1.setImageScale(((float) dcmData.getWidth() * view3.getScale()) / ((float) w * view1.getScale()));
                }

                if (operationMode != OPERATION_TANGENT_ROTATE) {
                    float thickness = 0;
                    float spaceXy = 0;
                    if (dcmData.getPixelSpacing() != null && dcmData.getPixelSpacing().get(0) != null) {
                        // The thickness shown is the first pixel spacing rounded to one decimal:
                        // 0.4883 becomes round(4.883) = 5, shown as 0.5. Without a spacing, both
                        // values stay 0 and the label reads 0.0 for each.
                        thickness = Math.round(10 * dcmData.getPixelSpacing().get(0)) / 10f;
                        spaceXy = dcmData.getPixelSpacing().get(0);
                    }
                    // Location is measured from the centre of the volume, which for an even count
                    // lies between two rows. Height 512 gives a centre of 255.5, so index 255 with
                    // spacing 0.4883 gives -0.244, shown as -0.2.
                    float location = Math.round((sliceIndex1 - (((float) dcmData.getHeight() / 2) - 0.5f)) * spaceXy * 10) / 10f;
                    sliceLabel1.setText("T:" + thickness + "MM\nL:" + location + "MM");
                }
            }

        });

    }

    /**
     * Passes the mode to the three views only; each caller also sets operationMode itself.
     */
    public void setOperationMode(int mode) {
        view1.setOperationStatus(mode);
        view2.setOperationStatus(mode);
        view3.setOperationStatus(mode);

    }

    /**
     * Same steps as onBitmapPreview, applied to pane 2. It measures once while view2.enable is
     * set, scales against pane 3, then writes thickness and location over the width range.
     */
    @Override
    public void onBitmapCapture(final Bitmap bitmap, final int w, final int h) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view2.setBitmap(bitmap);
                if (view2.enable) {
                    view2.enable = false;
                    view2.setImageWidth(w);
                    view2.setImageHeight(h);
                    view2.updateScale();

                    view2.layoutLines();

                    view2.setImageScale(((float) dcmData.getWidth() * view3.getScale()) / ((float) w * view2.getScale()));
                }

                if (operationMode != OPERATION_TANGENT_ROTATE) {
                    float thickness = 0;
                    float spaceXy = 0;
                    if (dcmData.getPixelSpacing() != null && dcmData.getPixelSpacing().get(0) != null) {
                        thickness = Math.round(10 * dcmData.getPixelSpacing().get(0)) / 10f;
                        spaceXy = dcmData.getPixelSpacing().get(0);
                    }
                    // The centre is width/2 - 0.5. With width 512, index 256 is half a row past
                    // the centre, which is 0.2 mm at spacing 0.4883.
                    float location = Math.round((sliceIndex2 - (((float) dcmData.getWidth() / 2) - 0.5f)) * spaceXy * 10) / 10f;
                    sliceLabel2.setText("T:" + thickness + "MM\nL:" + location + "MM");
                }
            }
        });

    }


    /**
     * Receives pane 3's bitmap and the DcmData of that file. The field is set before the UI work
     * is posted; inside the runnable, dcmData refers to the parameter.
     */
    @Override
    public void onDcmLoaded(final Bitmap bitmap, DcmData dcmData) {
        this.dcmData = dcmData;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果View3是可编辑的，则根据返回的图像设置各项数据
                if (view3.enable) {
                    // Clearing the flag means only the first load after start, reset or
                    // configuration change re-initialises. Later files only replace the bitmap and
                    // the slice label.
                    view3.enable = false;
                    // 设置窗宽窗位
                    windowWidth1 = windowWidth2 = windowWidth3 = dcmData.getWindowWidth();
                    windowCenter1 = windowCenter2 = windowCenter3 = dcmData.getWindowCenter();
                    ww1Label.setText("ww:" + AppState.format(windowWidth1));
                    wl1Label.setText("wl:" + AppState.format(windowCenter1));
                    ww2Label.setText("ww:" + AppState.format(windowWidth2));
                    wl2Label.setText("wl:" + AppState.format(windowCenter2));
                    ww3Label.setText("ww:" + AppState.format(windowWidth3));
                    wl3Label.setText("wl:" + AppState.format(windowCenter3));

                    // 设置标尺可拖动的范围
                    sliceIndex1 = (dcmData.getHeight() - 1) / 2;
                    sliceIndex2 = (dcmData.getWidth() - 1) / 2;
                    Log.d("MprActivity", "run: ");

                    // The range and middle follow the volume size: height 512 gives max 511 and
                    // middle 255, and the same holds for the width.
                    seekBar1.setMax(dcmData.getHeight() - 1);
                    seekBar2.setMax(dcmData.getWidth() - 1);

                    // The listeners go on before setProgress, so moving to the middle loads panes
                    // 1 and 2. When a bar already holds that value, SeekBar reports no change.
                    seekBar1.setOnSeekBarChangeListener(MprActivity.this);
                    seekBar2.setOnSeekBarChangeListener(MprActivity.this);

                    seekBar1.setProgress(sliceIndex1);
                    seekBar2.setProgress(sliceIndex2);

                    // 设置图像的尺寸（宽度，高度）和比例尺
                    view3.setImageWidth(dcmData.getWidth());
                    // view3's image size is the volume's width and height. The pane 3 line
                    // formulas in onProgressChanged use these same two numbers.
                    view3.setImageHeight(dcmData.getHeight());
                    view3.updateScale();

                    view3.layoutLines();
                }

                // 绘制图像
                view3.setBitmap(bitmap);
                if (operationMode != OPERATION_TANGENT_ROTATE) {
                    // Thickness and location come from the file and are rounded to one decimal:
                    // -123.456 gives round(-1234.56) = -1235, shown as -123.5.
                    sliceLabel3.setText("T:" + Math.round(10 * dcmData.getSliceThickness()) / 10f + "MM\nL:" + Math.round(10 * dcmData.getSliceLocation()) / 10f + "MM");
                }
            }
        });

    }

    /**
     * Loads the new image for the bar's pane and moves the lines on the other two panes. It runs
     * for user drags, button steps and code calls alike. initSliceSeekBar and resetViews also call
     * it directly when the bar cannot report a change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seek_bar_3) {
            sliceIndex3 = seekBar.getProgress();
            count3Label.setText((sliceIndex3 + 1) + "/" + fileNames.length);
            // filePath is joined to the name without a separator, then ".dcm" is added, so a name
            // "a" under "/x/" gives "/x/a.dcm".
            controller3.setImageData(filePath + fileNames[sliceIndex3] + ".dcm", windowWidth3, windowCenter3);
            // Line position = displayed image height × index/(count-1), plus half the empty space
            // around the image. Example: view height 1000 and image 200 at scale 2 give 400 shown
            // and a 300 offset; index 10 of 21 files gives 200 + 300 = 500.
            view1.setHorizontalLineY(view1.getImageHeight()
                    * view1.getScale()
                    * ((float) sliceIndex3 / (float) (fileNames.length - 1))
                    + (view1.getHeight() - view1.getImageHeight()
                    * view1.getScale()) / 2);
            view2.setHorizontalLineY(view2.getImageHeight()
                    * view2.getScale()
                    * ((float) sliceIndex3 / (float) (fileNames.length - 1))
                    + (view2.getHeight() - view2.getImageHeight()
                    * view2.getScale()) / 2);
        } else if (seekBar.getId() == R.id.seek_bar_1) {
            sliceIndex1 = seekBar.getProgress();
            // Bars 1 and 2 are attached only in onDcmLoaded, so dcmData is already set whenever
            // they report.
            count1Label.setText((sliceIndex1 + 1) + "/" + dcmData.getHeight());
            controller1.setImageData(dcmData, sliceIndex1, 0, windowWidth1, windowCenter1);
            // Pane 2's horizontal axis spans the volume's height range, so bar 1 moves view2's
            // vertical line. Pane 3's lines use the volume size directly instead of the view's
            // image size.
            view2.setVerticalLineX(view2.getImageWidth()
                    * view2.getScale()
                    * ((float) sliceIndex1 / (float) (dcmData.getHeight() - 1))
                    + (view2.getWidth() - view2.getImageWidth()
                    * view2.getScale()) / 2);
            view3.setHorizontalLineY(dcmData.getHeight()
                    * view3.getScale()
                    * ((float) sliceIndex1 / (float) (dcmData.getHeight() - 1))
                    + (view3.getHeight() - dcmData.getHeight()
                    * view3.getScale()) / 2);
        } else if (seekBar.getId() == R.id.seek_bar_2) {
            sliceIndex2 = seekBar.getProgress();
            count2Label.setText((sliceIndex2 + 1) + "/" + dcmData.getWidth());
            controller2.setImageData(dcmData, sliceIndex2, 1, windowWidth2, windowCenter2);
            // Bar 2 spans the width range and moves the vertical lines of panes 1 and 3 with the
            // same formula.
            view1.setVerticalLineX(view1.getImageWidth()
                    * view1.getScale()
                    * ((float) sliceIndex2 / (float) (dcmData.getWidth() - 1))
                    + (view1.getWidth() - view1.getImageWidth()
                    * view1.getScale()) / 2);
            view3.setVerticalLineX(dcmData.getWidth()
                    * view3.getScale()
                    * ((float) sliceIndex2 / (float) (dcmData.getWidth() - 1))
                    + (view3.getWidth() - dcmData.getWidth()
                    * view3.getScale()) / 2);
        }

    }


    /**
     * Slices load on every progress change, so nothing is done when a drag starts or ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    /**
     * Turns a drag on a pane into a window change. In default mode, only that pane's data utility
     * moves its window, and the result is read back into the fields and labels.
     */
    @Override
    public void onImageScroll(int id, float distanceX, float distanceY) {
        if (defaultWindowEnabled) {
            if (id == R.id.photo1) {
                controller1.move(distanceX, distanceY);
                windowWidth1 = controller1.windowWidth;
                windowCenter1 = controller1.windowCenter;
                ww1Label.setText("ww:" + AppState.format(windowWidth1));
                wl1Label.setText("wl:" + AppState.format(windowCenter1));
            } else if (id == R.id.photo2) {
                controller2.move(distanceX, distanceY);
                windowWidth2 = controller2.windowWidth;
                windowCenter2 = controller2.windowCenter;
                ww2Label.setText("ww:" + AppState.format(windowWidth2));
                wl2Label.setText("wl:" + AppState.format(windowCenter2));
            } else if (id == R.id.photo3) {
                controller3.move(distanceX, distanceY);
                windowWidth3 = controller3.windowWidth;
                windowCenter3 = controller3.windowCenter;
                ww3Label.setText("ww:" + AppState.format(windowWidth3));
                wl3Label.setText("wl:" + AppState.format(windowCenter3));
            }
        } else {
            // Sync mode: the dragged pane's window is copied to the other two panes, all three
            // utilities get that window, each applies the same drag, and controller1's result is
            // copied to every pane. Example: dragging pane 2 at width 400 while pane 1 is at 300
            // first sets all panes to 400, then each moves from 400.
            if (id == R.id.photo1) {
                windowCenter2 = windowCenter3 = windowCenter1;
                windowWidth2 = windowWidth3 = windowWidth1;
            } else if (id == R.id.photo2) {
                windowCenter1 = windowCenter3 = windowCenter2;
                windowWidth1 = windowWidth3 = windowWidth2;
            } else if (id == R.id.photo3) {
                windowCenter1 = windowCenter2 = windowCenter3;
                windowWidth1 = windowWidth2 = windowWidth3;
            }
            // After the copy above, windowWidth1 already equals the dragged pane's window.
            controller1.windowWidth = windowWidth1;
            controller1.windowCenter = windowCenter1;
            controller2.windowWidth = windowWidth1;
            controller2.windowCenter = windowCenter1;
            controller3.windowWidth = windowWidth1;
            controller3.windowCenter = windowCenter1;
            controller1.move(distanceX, distanceY);
            controller2.move(distanceX, distanceY);
            controller3.move(distanceX, distanceY);
            windowWidth1 = controller1.windowWidth;
            windowWidth2 = controller1.windowWidth;
            windowWidth3 = controller1.windowWidth;
            windowCenter1 = controller1.windowCenter;
            windowCenter2 = controller1.windowCenter;
            windowCenter3 = controller1.windowCenter;
            ww1Label.setText("ww:" + AppState.format(windowWidth1));
            wl1Label.setText("wl:" + AppState.format(windowCenter1));
            ww2Label.setText("ww:" + AppState.format(windowWidth2));
            wl2Label.setText("wl:" + AppState.format(windowCenter2));
            ww3Label.setText("ww:" + AppState.format(windowWidth3));
            wl3Label.setText("wl:" + AppState.format(windowCenter3));
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }


    /**
     * Rebuilds the screen on the same activity. setContentView replaces every view, so bindViews
     * must look up the fields again. The enable flags are set so that the next bitmaps re-measure.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("MprActivity", "onConfigurationChanged: ");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_mpr);
        } else {
            setContentView(R.layout.activity_mpr);
        }

        // 重新绑定控件
        bindViews();

        // 设置图像是可编辑的，下次加载时重新设置图像属性
        view1.enable = true;
        view2.enable = true;
        view3.enable = true;

        // Waits for the first layout pass, because onProgressChanged places lines using view
        // widths and heights, which are zero before the new views are laid out. Inside, the saved
        // state is restored and listeners are attached to the new buttons. initSliceSeekBar then
        // returns pane 3 to its middle file, and because view3.enable is set, that load
        // re-initialises bars 1 and 2 through onDcmLoaded.
        view3.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The new buttons start with their layout style, so the window-mode look
                        // is restored from defaultWindowEnabled.
                        if (defaultWindowEnabled) {
                            defaultWindowButton.setBackgroundResource(R.drawable.shape_window_type_selectedl);
                            syncWindowButton.setBackgroundResource(R.drawable.shape_window_type_normal);
                            defaultWindowButton.setTextColor(getResources().getColor(R.color.black));
                            syncWindowButton.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            defaultWindowButton.setBackgroundResource(R.drawable.shape_window_type_normal);
                            syncWindowButton.setBackgroundResource(R.drawable.shape_window_type_selectedl);
                            defaultWindowButton.setTextColor(getResources().getColor(R.color.white));
                            syncWindowButton.setTextColor(getResources().getColor(R.color.black));
                        }

                        // The mode tab, the views' operation status, the selected pane, the
                        // clickable view and the bar visibility are restored from operationMode
                        // and selectedLayoutIndex. Each combination matches what onClick sets for
                        // the same choice.
                        if (operationMode == OPERATION_MOVE_LINE) {
                            tangentRotateTv.setSelected(false);
                            tangentTranslateTv.setSelected(false);
                            progressTranslateTv.setSelected(true);
                            setOperationMode(OPERATION_MOVE_LINE);
                            if (selectedLayoutIndex == 0) {
                                layout1.setSelected(true);
                                layout2.setSelected(false);
                                layout3.setSelected(false);
                                view1.setClickable(true);
                                progressLayout1.setVisibility(View.VISIBLE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else if (selectedLayoutIndex == 1) {
                                layout1.setSelected(false);
                                layout2.setSelected(true);
                                layout3.setSelected(false);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(true);
                                progressLayout2.setVisibility(View.VISIBLE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else {
                                layout1.setSelected(false);
                                layout2.setSelected(false);
                                layout3.setSelected(true);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(true);
                                progressLayout3.setVisibility(View.VISIBLE);
                            }
                        } else if (operationMode == OPERATION_TANGENT_MOVE) {
                            progressTranslateTv.setSelected(false);
                            tangentRotateTv.setSelected(false);
                            tangentTranslateTv.setSelected(true);
                            setOperationMode(OPERATION_TANGENT_MOVE);
                            if (selectedLayoutIndex == 0) {
                                layout1.setSelected(true);
                                layout2.setSelected(false);
                                layout3.setSelected(false);
                                view1.setClickable(true);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else if (selectedLayoutIndex == 1) {
                                layout1.setSelected(false);
                                layout2.setSelected(true);
                                layout3.setSelected(false);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(true);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else {
                                layout1.setSelected(false);
                                layout2.setSelected(false);
                                layout3.setSelected(true);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(true);
                                progressLayout3.setVisibility(View.GONE);
                            }
                        } else {
                            progressTranslateTv.setSelected(false);
                            tangentRotateTv.setSelected(true);
                            tangentTranslateTv.setSelected(false);
                            setOperationMode(OPERATION_TANGENT_ROTATE);
                            if (selectedLayoutIndex == 0) {
                                layout1.setSelected(true);
                                layout2.setSelected(false);
                                layout3.setSelected(false);
                                view1.setClickable(true);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else if (selectedLayoutIndex == 1) {
                                layout1.setSelected(false);
                                layout2.setSelected(true);
                                layout3.setSelected(false);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(true);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(false);
                                progressLayout3.setVisibility(View.GONE);
                            } else {
                                layout1.setSelected(false);
                                layout2.setSelected(false);
                                layout3.setSelected(true);
                                view1.setClickable(false);
                                progressLayout1.setVisibility(View.GONE);
                                view2.setClickable(false);
                                progressLayout2.setVisibility(View.GONE);
                                view3.setClickable(true);
                                progressLayout3.setVisibility(View.GONE);
                            }
                        }

                        // The slice labels are new views, so in rotate mode the zero angle is
                        // written again.
                        if (operationMode == OPERATION_TANGENT_ROTATE) {
                            sliceLabel1.setText("角度：0");
                            sliceLabel2.setText("角度：0");
                            sliceLabel3.setText("角度：0");
                        }

                        // 重新绑定按钮
                        bindClickListeners();
                        // 重新初始化进度条
                        initSliceSeekBar();

                        // Removed after the first call so the restore runs once per configuration
                        // change.
                        view3.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
    }


}
