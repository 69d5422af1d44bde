/*
 * Displays an image under a single Matrix that both the ImageView's own drawing and the annotation
 * layer use, so pinch zoom and two-finger pans move the picture and its measurements together. The
 * view is its own touch, scale and global-layout listener. Layout fits and centres the image once.
 * Each touch first updates the matrix and then goes to the tool handler picked by
 * MeasureState.activeMode. Each draw publishes the current zoom to MeasureState and the hosting
 * ImageActivity's scale bar before drawing annotations, and tool handlers are built lazily around
 * one shared MatrixHelper.
 */
package cn.galnefen.jdproject.customview;

import app.util.AppState;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.ActivityCallback;
import app.callback.CreateEditTextListener;
import app.callback.ViewStateListener;
import app.callback.DragListener;
import app.callback.RotateListener;
import app.callback.ImageScrollListener;
import app.dialog.CustomImageGestureListener;
import app.annotation.AngleTouchHandler;
import app.annotation.TouchHandler;
import app.annotation.MeasureState;
import app.annotation.MeasureDrawer;
import app.annotation.ShapeTouchHandler;
import app.annotation.RectTouchHandler;
import app.annotation.AnnotationStore;
import app.annotation.NoteTouchHandler;
import app.annotation.LineTouchHandler;
import app.annotation.MatrixHelper;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

/**
 * Shows the image through one Matrix. A pinch scales it and a drag with two or more fingers pans
 * it. Every touch then also goes to the annotation handler chosen by MeasureState.activeMode.
 */
public class MyCustomeImageView extends AppCompatImageView
        implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Set once the first layout with a drawable has fitted the image; later layout passes leave
     * the matrix alone, so user zoom and pan survive.
     */
    public boolean initialized = false;
    public float baseScale;
    public PointF lastPoint = new PointF();
    public float currentScale = 0f;
    /**
     * True once the current drag has moved farther than touchSlop from its reference centre; reset
     * whenever the finger count changes.
     */
    public boolean isMoved;
    /**
     * Pointer count of the previous touch event; a change means a finger went down or up, and the
     * 0 set on ACTION_UP forces the next event to reset the reference centre.
     */
    public int lastPointerCount;
    /**
     * Reference centroid of all pointers for panning; dx and dy in onTouch are measured from here.
     */
    public float lastCenterX;
    public float lastCenterY;
    public int touchSlop;
    public Paint textPaint;
    public Paint labelPaint;
    public Bitmap bitmap;
    public byte[] imageData;
    public DcmData dcmData;

    public ViewStateListener drawCleanListener;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * The single transform for the image; onDraw also applies it to the canvas, so annotations are
     * drawn in image pixel coordinates.
     */
    public Matrix imageMatrix;
    public TouchHandler circlePointUtils;
    public RectTouchHandler rectangularUtils;
    public NoteTouchHandler editTextUtils;
    public AngleTouchHandler angleUtils;
    public LineTouchHandler lineUtils;
    public ShapeTouchHandler ovalCircleUtils;
    public DragListener scaleRatioListener;
    public ImageScrollListener wwWlListener;

    public ActivityCallback drawBeginListener;
    public RotateListener showEditDialogListener;

    /**
     * Wraps imageMatrix itself, so every tool handler built from it sees the current zoom and pan.
     */
    public MatrixHelper matrixUtils;
    public MeasureDrawer dcmRenderer;

    public MyCustomeImageView(Context context) {
        this(context, null);
    }

    public MyCustomeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCustomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppState.initialize(getContext());
        AnnotationStore.resetAnnotationState();

        imageMatrix = new Matrix();
        matrixUtils = new MatrixHelper(imageMatrix);

        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        dcmRenderer = new MeasureDrawer((Activity) getContext());

        // draw text
        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(60);
        textPaint.setStyle(Paint.Style.FILL);
        labelPaint = new Paint();
        labelPaint.setColor(0xffffaabb);
        labelPaint.setTextSize(50);

        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new CustomImageGestureListener(this));

        // With MATRIX, ImageView draws with the matrix given to setImageMatrix instead of fitting
        // the drawable itself; without it the pinch and pan changes would not show.
        super.setScaleType(ScaleType.MATRIX);
        // As its own OnTouchListener the view sees events before onTouchEvent, and because onTouch
        // returns true it consumes them all.
        super.setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnICreatEditTextListener(CreateEditTextListener editTextListener) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout can run many times, so onGlobalLayout guards the fit with initialized; the
        // listener is removed again on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // values[0] is the horizontal scale entry; since only uniform scales and translations are
        // applied, it is the current zoom.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        MeasureState.zoomScale = values[0];

        // super.onDraw has already drawn the bitmap through the matrix; concatenating it here puts
        // the canvas in image coordinates for the annotation drawing below.
        canvas.concat(imageMatrix);

        // When dcmData is set, scaleRatioListener must be the hosting ImageActivity, because it is
        // cast to reach its scale bar, which is updated on every frame.
        if (dcmData != null) {
            ((ImageActivity) scaleRatioListener).scaleRatioView.setScaleRatio(AppState.calculateScaleRatio(values[0], dcmData, MeasureState.screenDpi));
        }

        if (imageData != null && dcmData != null) {
            dcmRenderer.setData(dcmData, imageData);
            dcmRenderer.drawAll(canvas);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs on each layout pass until a drawable is present; the early return keeps initialized
        // false, so a later pass can still fit the image.
        if (!initialized) {
            int width = getWidth();
            int height = getHeight();

            Drawable d = getDrawable();
            if (d == null) {
                return;
            }

            int intrinsicWidth = d.getIntrinsicWidth();
            int intrinsicHeight = d.getIntrinsicHeight();

            // Example in a 1000x800 view: a 2000x400 image is only too wide, so scale = 1000/2000
            // = 0.5. A 2000x1600 image is too large both ways, giving min(0.5, 0.5) = 0.5. If
            // either side equals the view's exactly, no branch matches and the scale stays 1.
            float scale = 1.0f;

            if (intrinsicWidth < width && intrinsicHeight > height) {
                scale = 1.0f * height / intrinsicHeight;
            } else if (intrinsicWidth > width && intrinsicHeight < height) {
                scale = 1.0f * width / intrinsicWidth;
            }

            if (intrinsicWidth > width && intrinsicHeight > height) {
                scale = Math.min(1.0f * width / intrinsicWidth, 1.0f * height / intrinsicHeight);
            }

            baseScale = scale;

            // An image smaller both ways is scaled up until one side fills the view: a 500x400
            // image in 1000x800 gets min(2, 2) = 2.
            if (intrinsicWidth < width && intrinsicHeight < height) {
                baseScale = Math.min(1.0f * width / intrinsicWidth, 1.0f * height / intrinsicHeight);
            }

            // Integer halves first move the image centre onto the view centre, e.g. 1000/2 -
            // 2000/2 = -500 and 800/2 - 400/2 = 200. The scale is then applied about the view
            // centre, so the image stays centred.
            float dx = getWidth() / 2 - intrinsicWidth / 2;
            float dy = getHeight() / 2 - intrinsicHeight / 2;

            imageMatrix.postTranslate(dx, dy);
            imageMatrix.postScale(baseScale, baseScale, width / 2, height / 2);
            setImageMatrix(imageMatrix);
        }
        initialized = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, because onScale returns true and the
        // detector restarts its measurement each time.
        float scaleFactor = detector.getScaleFactor();

        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }

        // Scaling about the focus keeps the point under the fingers fixed while zooming.
        imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(imageMatrix);

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each touch first asks the hosting ImageActivity to clear its selection; the listener
        // must be that activity, since it is cast.
        if (drawCleanListener != null) {
            ((ImageActivity) drawCleanListener).clearSelection();
        }
        // Fed every event, so pinch zoom works in every tool mode.
        scaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float x = 0, y = 0;
        // Centroid of all pointers; with fingers at (100,100) and (300,100) it is (200,100).
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // A finger going down or up moves the centroid, and resetting the reference here stops
        // that jump from becoming a pan. In the example above, a second finger at (300,100) would
        // otherwise pan the image by 100.
        if (pointerCount != lastPointerCount) {
            lastCenterX = x;
            lastCenterY = y;
            isMoved = false;
        }
        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastCenterX;
                float dy = y - lastCenterY;
                // The reference centre stays put until the total drag passes touchSlop. After
                // that it follows every move, so small steps still pan.
                if (!isMoved) {
                    isMoved = Math.sqrt((dx * dx) + (dy * dy)) > touchSlop;
                }

                // Only multi-finger drags pan; a one-finger drag is left to the tool handler
                // below.
                if (isMoved && pointerCount > 1) {
                    imageMatrix.postTranslate(dx, dy);
                    setImageMatrix(imageMatrix);
                }
                if (isMoved) {
                    lastCenterX = x;
                    lastCenterY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Zeroing the count makes the next ACTION_DOWN count as a change, which resets the
                // reference centre.
                lastPointerCount = 0;
                break;
            default:
                break;
        }

        // tool modes: 3 angle, 2 line, 4 gesture, 5 rectangle, 20 text, 7 circle point, 8 oval
        if (MeasureState.activeMode == 3) {
            getAngleUitls().handleTouch(event);
        } else if (MeasureState.activeMode == 2) {
            getLineUtils().handleTouch(event);
        } else if (MeasureState.activeMode == 4) {
            gestureDetector.onTouchEvent(event);
        } else if (MeasureState.activeMode == 5) {
            getRectangularUtils().onTouchEvent(event);
        } else if (MeasureState.activeMode == 20) {
            getEditTextUtils().onTouchEvent(event);
        } else if (MeasureState.activeMode == 7) {
            getCirclePointUtils().onTouchEvent(event);
        } else if (MeasureState.activeMode == 8) {
            getOvalCircleUtils().onTouchEvent(event);
        }

        // Redraws the activity's drawing overlay after every event, so tool changes show at once;
        // the listener must be the ImageActivity.
        if (drawBeginListener != null) {
            ((ImageActivity) drawBeginListener).drawingView.invalidate();
        }

        return true;
    }

    private void setIsDoubleDown(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                Log.d("MyCustomeImageView", "setIsDoubleDown: ACTION_UP");
                break;

            default:
                break;
        }
    }

    private float getScaleValue() {
        float[] values = new float[9];
        imageMatrix.getValues(values);

        return values[0];
    }

    public void setOnDrawCleanListener(ViewStateListener drawCleanListener) {
        this.drawCleanListener = drawCleanListener;
    }

    public void setOnDrawBeginListener(ActivityCallback drawBeginListener) {
        this.drawBeginListener = drawBeginListener;
    }

    /**
     * Only stored; dcmRenderer receives the bytes on the next onDraw, and annotations draw only
     * once setDcmData has also been called.
     */
    public void setData(byte[] data) {
        imageData = data;
    }

    public void setDcmData(DcmData dcmData) {
        this.dcmData = dcmData;
    }

    public void setErrorBitmap(Bitmap bitmap) {
    }

    public void setOnScleRatioChangeListener(DragListener scaleRatioListener) {
        this.scaleRatioListener = scaleRatioListener;
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled before the new one is set, so callers must not keep
        // drawing with a bitmap they passed earlier.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        this.bitmap = bitmap;
        setImageBitmap(this.bitmap);
    }

    public void setOnShowEditDialogListener(RotateListener showEditDialogListener) {
        this.showEditDialogListener = showEditDialogListener;

    }

    public void setOnWwWlChangeListenner(ImageScrollListener wwWlListener) {
        this.wwWlListener = wwWlListener;
    }

    public void setImageInstanceKey(String instanceKey) {
    }

    private RectF getMartrixRectF() {
        Matrix matrix = imageMatrix;
        RectF rectF = new RectF();

        Drawable d = getDrawable();
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }

        return rectF;
    }

    /**
     * Handlers are created on first use with the listeners set at that moment; a listener set
     * later does not reach a handler already built.
     */
    private NoteTouchHandler getEditTextUtils() {
        if (editTextUtils == null) {
            editTextUtils = new NoteTouchHandler(getContext(), matrixUtils,
                    drawBeginListener, drawCleanListener, showEditDialogListener);
        }
        return editTextUtils;
    }

    private RectTouchHandler getRectangularUtils() {
        if (rectangularUtils == null) {
            rectangularUtils = new RectTouchHandler(getContext(), matrixUtils, drawCleanListener);
        }
        return rectangularUtils;
    }

    private TouchHandler getCirclePointUtils() {
        if (circlePointUtils == null) {
            circlePointUtils = new TouchHandler(getContext(), matrixUtils, drawCleanListener);
        }
        return circlePointUtils;
    }

    private ShapeTouchHandler getOvalCircleUtils() {
        if (ovalCircleUtils == null) {
            ovalCircleUtils = new ShapeTouchHandler(getContext(), matrixUtils, drawCleanListener);
        }
        return ovalCircleUtils;
    }

    private AngleTouchHandler getAngleUitls() {
        if (angleUtils == null) {
            angleUtils = new AngleTouchHandler(getContext(), matrixUtils, drawCleanListener);
        }

        return angleUtils;
    }

    private LineTouchHandler getLineUtils() {
        if (lineUtils == null) {
            lineUtils = new LineTouchHandler(getContext(), matrixUtils, drawCleanListener);
        }

        return lineUtils;
    }
}
