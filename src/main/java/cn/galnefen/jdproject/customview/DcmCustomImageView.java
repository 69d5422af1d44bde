/*
 * Extends the zooming image view with measurement tools and a scale readout. Each touch clears the
 * activity's selection, goes to the handler for the tool in MeasureState.activeMode, and
 * invalidates the activity's drawing view. It then reaches the base pinch zoom and pan, so zoom
 * works in every mode. Each draw publishes the user zoom and updates the scale ratio. Once both
 * bytes and DcmData are set, MeasureDrawer draws the annotations over the image.
 */
package cn.galnefen.jdproject.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.annotation.AnnotationStore;
import app.annotation.AngleTouchHandler;
import app.annotation.LineTouchHandler;
import app.annotation.MatrixHelper;
import app.annotation.MeasureDrawer;
import app.annotation.NoteTouchHandler;
import app.annotation.RectTouchHandler;
import app.annotation.ShapeTouchHandler;
import app.annotation.TouchHandler;
import app.annotation.MeasureState;
import app.callback.ActivityCallback;
import app.callback.CreateEditTextListener;
import app.callback.DragListener;
import app.callback.RotateListener;
import app.callback.ViewStateListener;
import app.util.AppState;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

/**
 * Adds annotation tools on top of the base zoom and pan. The tool chosen by MeasureState.activeMode
 * sees each touch before the base handling.
 */
public class DcmCustomImageView extends BaseCustomeImageView implements View.OnTouchListener {

    public AngleTouchHandler angleUtils;
    public LineTouchHandler lineUtils;
    public NoteTouchHandler editTextUtils;
    public RectTouchHandler rectangularUtils;
    public TouchHandler circlePointUtils;
    public ShapeTouchHandler ovalCircleUtils;

    public MatrixHelper suppHelper;
    public ViewStateListener drawCleanListener;
    public ActivityCallback drawBeginListener;
    public DragListener scaleRatioListener;
    public RotateListener editDialogListener;
    public MeasureDrawer drawHelper;
    /**
     * Raw image bytes handed to MeasureDrawer along with dcmData; nothing is drawn by it until
     * both are set.
     */
    public byte[] dcmBytes;
    public Paint paint;
    public DcmData dcmData;

    public DcmCustomImageView(Context context) {
        this(context, null);
    }

    public DcmCustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DcmCustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppState.initialize(getContext());
        AnnotationStore.resetAnnotationState();
        // MatrixHelper receives the base class's live suppMatrix object.
        suppHelper = new MatrixHelper(getSuppMatrix());
        // The cast requires the view to be created with an Activity context.
        drawHelper = new MeasureDrawer((Activity) getContext());
    }

    public void setOnICreatEditTextListener(CreateEditTextListener drawEdittextListenner) {

    }

    public void setDcmData(DcmData data) {
        this.dcmData = data;
    }

    /**
     * Each handler is built on first use and takes the listener fields as they are at that moment,
     * so listeners must be set before the matching tool first sees a touch.
     */
    private AngleTouchHandler getAngleUitls() {
        if (angleUtils == null) {
            angleUtils = new AngleTouchHandler(getContext(), suppHelper, drawCleanListener);
        }
        return angleUtils;
    }

    private TouchHandler getCirclePointUtils() {
        if (circlePointUtils == null) {
            circlePointUtils = new TouchHandler(getContext(), suppHelper, drawCleanListener);
        }
        return circlePointUtils;
    }

    private NoteTouchHandler getEditTextUtils() {
        if (editTextUtils == null) {
            editTextUtils = new NoteTouchHandler(getContext(), suppHelper, drawBeginListener,
                    drawCleanListener, editDialogListener);
        }
        return editTextUtils;
    }

    private LineTouchHandler getLineUtils() {
        if (lineUtils == null) {
            lineUtils = new LineTouchHandler(getContext(), suppHelper, drawCleanListener);
        }
        return lineUtils;
    }

    private ShapeTouchHandler getOvalCircleUtils() {
        if (ovalCircleUtils == null) {
            ovalCircleUtils = new ShapeTouchHandler(getContext(), suppHelper, drawCleanListener);
        }
        return ovalCircleUtils;
    }

    private RectTouchHandler getRectangularUtils() {
        if (rectangularUtils == null) {
            rectangularUtils = new RectTouchHandler(getContext(), suppHelper, drawCleanListener);
        }
        return rectangularUtils;
    }

    public void setData(byte[] data) {
        this.dcmBytes = data;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super.onDraw has already concatenated suppMatrix onto the canvas, so drawAll below draws
        // under the user zoom and pan.
        matrixValues = new float[9];
        getSuppMatrix().getValues(matrixValues);
        // The current user zoom is published to MeasureState.zoomScale on every draw for other code to
        // read.
        MeasureState.zoomScale = matrixValues[Matrix.MSCALE_X];
        // The listener must be an ImageActivity, since it is cast to reach scaleRatioView; the
        // ratio comes from the x zoom, dcmData and MeasureState.displayScale.
        if (dcmData != null && scaleRatioListener != null) {
            float scaleRatio = AppState.calculateScaleRatio(
                    matrixValues[Matrix.MSCALE_X], dcmData, MeasureState.displayScale);
            ((ImageActivity)scaleRatioListener).scaleRatioView.setScaleRatio(scaleRatio);
        }
        if (dcmBytes != null && dcmData != null) {
            drawHelper.setData(dcmData, dcmBytes);
            drawHelper.drawAll(canvas);
            paint = new Paint();
            paint.setColor(Color.RED);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent m) {
        // 干掉之前选中的线
        if (drawCleanListener != null) {
            ((ImageActivity)drawCleanListener).clearSelection();
        }
        //处理角度
        if (MeasureState.activeMode == MeasureState.toolAngle) {
            getAngleUitls().handleTouch(m);
        }
        //处理直线
        else if (MeasureState.activeMode == MeasureState.toolLine) {
            getLineUtils().handleTouch(m);
        }
        //圆在此不处理
        else if (MeasureState.activeMode == MeasureState.toolCircleScope) {
        }
        //处理矩形
        else if (MeasureState.activeMode == MeasureState.toolRect) {
            getRectangularUtils().onTouchEvent(m);
        }
        //处理添加文字
        else if (MeasureState.activeMode == MeasureState.toolNote) {
            getEditTextUtils().onTouchEvent(m);
        }
        //处理单点
        else if (MeasureState.activeMode == MeasureState.toolPoint) {
            getCirclePointUtils().onTouchEvent(m);
        }
        //处理椭圆
        else if (MeasureState.activeMode == MeasureState.toolOval) {
            getOvalCircleUtils().onTouchEvent(m);
        }
        if (drawBeginListener != null) {
            ((ImageActivity)drawBeginListener).drawingView.invalidate();
        }
        // Base zoom and pan run after the tool for every mode; returning false lets the view's own
        // onTouchEvent run as well.
        super.onTouch(view, m);
        return false;
    }

    public void setOnScleRatioChangeListener(DragListener listener) {
        this.scaleRatioListener = listener;
    }

    public void setOnShowEditDialogListener(RotateListener listener) {
        this.editDialogListener = listener;
    }


    public void setOnDrawCleanListener(ViewStateListener listener) {
        this.drawCleanListener = listener;
    }

    public void setOnDrawBeginListener(ActivityCallback listener) {
        this.drawBeginListener = listener;
    }

}
