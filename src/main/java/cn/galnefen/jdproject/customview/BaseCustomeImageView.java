/*
 * Shows an image through a matrix, with pinch zoom and a pan that needs two or more fingers. The
 * drawn matrix is baseMatrix, which fits and centres the drawable, followed by suppMatrix, which
 * holds the user's zoom and pan; applyMatrix pushes their product to the view. onGlobalLayout
 * builds baseMatrix after the first layout that finds a drawable, or again if setInit clears the
 * flag. resetImageMatrix rebuilds it when setBitmap runs with a reset pending. The view is its own
 * touch listener and feeds each event to the scale and gesture detectors before its own pan
 * tracking.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.ImageScrollListener;
import app.callback.SingleTapListener;
import app.dialog.ImageGestureListener;

public class BaseCustomeImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {



    public Bitmap bitmap;

    public float currentScale = 0;

    public float baseScale;

    public boolean initialized = false;

    /**
     * User zoom and pan, applied after baseMatrix; onDraw also concatenates it onto the canvas, so
     * drawing done after super.onDraw follows it.
     */
    public Matrix suppMatrix = new Matrix();

    public Matrix baseMatrix = new Matrix();

    /**
     * Scratch matrix reused by getDrawMatrix, so its contents are overwritten on every applyMatrix
     * call.
     */
    public Matrix drawMatrix = new Matrix();

    public float[] matrixValues;
    public ScaleGestureDetector scaleDetector;


    public GestureDetector gestureDetector;

    public ImageScrollListener wwWlChangeListener;

    public PointF midPoint = new PointF();


    public SingleTapListener singleClickListener;

    /**
     * When true, the next setBitmap rebuilds baseMatrix and clears the user zoom; resetImageMatrix
     * sets it back to false.
     */
    public boolean resetPending=false;

    public BaseCustomeImageView(Context context) {
        this(context, null);
    }

    public BaseCustomeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(getContext(), new ImageGestureListener(this));
        // The MATRIX scale type is needed for setImageMatrix to place the drawable. Registering
        // this as the listener means a subclass override of onTouch receives every event.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        super.setOnTouchListener(this);
        //获得TouchSlop
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * When this count changes, pan tracking restarts from the new centroid, so adding or lifting a
     * finger does not make the image jump.
     */
    public int lastPointerCount;

    public float lastFocusX, lastFocusY;

    public boolean isDragging;

    public int mTouchSlop;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // 获得触点数量
        int pointerCount = event.getPointerCount();
        // Centroid of all pointers; fingers at (100,200) and (300,400) give (200,300).
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;

        // 当触点变化时，重置最后触点。
        if (pointerCount != lastPointerCount) {
            lastFocusX = x;
            lastFocusY = y;
            isDragging = false;
        }

        // 获得最后触点数量
        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //还没进行拖拽动作
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastFocusX;
                float dy = y - lastFocusY;

                if (!isDragging) {
                    // Once past the slop the flag stays set until the pointer count changes, so
                    // later small moves still pan.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) > mTouchSlop;
                }

                if (isDragging) {
                    // A one-finger drag only moves the focus point and never pans.
                    if (pointerCount > 1) {
                        suppMatrix.postTranslate(dx, dy);
                        applyMatrix();
                    }

                    lastFocusX = x;
                    lastFocusY = y;
                }

                break;
            case MotionEvent.ACTION_UP:
                //多指下实现平移后会存在多个ACTION_POINTER_UP，因此ACTION_UP时重置lastPointerCount
                lastPointerCount = 0;
                break;
        }
        // Returning false lets the view's own onTouchEvent run after this listener.
        return false;
    }
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        if (getDrawable() == null)
            return true;
        // Each step multiplies the zoom around the pinch focus; two steps of 1.1 give 1.21.
        suppMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        applyMatrix();

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
    /**
     * A point is first fitted by baseMatrix, then zoomed and panned by suppMatrix; the result
     * lives in the shared drawMatrix object.
     */
    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getMartrixRectF() {
        Matrix matrix = suppMatrix;
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    public void setOnSingleClickListener(SingleTapListener listener) {
        singleClickListener = listener;
    }


    public void setOnWwWlChangeListenner(ImageScrollListener listener) {
        wwWlChangeListener = listener;
    }
    /**
     * The drawable is cleared first so the view no longer refers to the old bitmap when it is
     * recycled. The view owns each bitmap passed here, and callers must not use the previous one
     * afterwards.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(null);
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if(resetPending)
            resetImageMatrix();
    }

    public void setIsReset(boolean restPending) {
        this.resetPending=restPending;

    }
    public void setInit(boolean init)
    {
        this.initialized=init;
    }

    /**
     * Discards the user zoom and fits the drawable again. With no drawable it stops after the
     * resets, without calling applyMatrix or clearing resetPending.
     */
    public void resetImageMatrix() {

        suppMatrix.reset();
        drawMatrix.reset();
        baseMatrix.reset();


        Log.d("MyCustomeImageView", "onGlobalLayout: 2");
        // 当布局加载完成时,初始化缩放，使其填充
        int w = getWidth();
        int h = getHeight();
        Log.d("MyCustomeImageView", "onGlobalLayout: 2" + " width=" + w + "height" + h);
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        Log.d("MyCustomeImageView", "onGlobalLayout: 2" + " intrinsicWidth=" + dw + "intrinsicHeight" + dh);
        // 计算布局大小和图片大小的比例
        float scale = 1.0f;
        // 如果图片宽度大于布局，但是高度小于布局，按宽度缩放
        if (dw >= w && dh <= h) {
            scale = w * 1.0f / dw;
        }

        // 如果图片宽度小于布局，但是高度大于布局，按高度缩放
        if (dw <= w && dh >= h) {
            scale = h * 1.0f / dh;
        }

        // 如果图片宽度大于布局，高度大于布局，取最小值
        if (dw > w && dh > h) {
            scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
        }

        // 如果图片宽度小于布局，高度小于布局，取最小值
        if (dw < w && dh < h) {
            scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
        }
        //记录基础缩放比例
        baseScale = scale;

        // 初始化baseMatrix
        float dx = getWidth() / 2 - dw / 2;
        float dy = getHeight() / 2 - dh / 2;
        Log.d("MyCustomeImageView", "onGlobalLayout: 2" + " moveX=" + dx + "moveY" + dy);
        baseMatrix.postTranslate(dx, dy);
        baseMatrix.postScale(baseScale, baseScale, w/2, h/2);
        applyMatrix();
        resetPending=false;

    }

    public final void applyMatrix() {
        setImageMatrix(getDrawMatrix());
    }

    public Matrix getSuppMatrix() {
        return suppMatrix;
    }

    /**
     * Reads only the x scale of suppMatrix, so the result is the user zoom relative to the fitted
     * size and does not include baseScale.
     */
    public float getScaleValue() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onGlobalLayout() {
        Log.d("MyCustomeImageView", "onGlobalLayout: 1");
        // 只加载一次GlobalLayout,因为每次对图片进行缩放/移动操作后,都会调用onGlobalLayout();
        if (!initialized) {

            suppMatrix.reset();
            drawMatrix.reset();
            baseMatrix.reset();


            int w = getWidth();
            int h = getHeight();
            Log.d("MyCustomeImageView", "onGlobalLayout:1" + " w=" + w + "h=" + h);
            Drawable drawable = getDrawable();
            if (drawable == null)
                return;

            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            Log.d("MyCustomeImageView", "onGlobalLayout:1" + " intrinsicWidth=" + dw + "intrinsicHeight" + dh);

            float scale = 1.0f;

            // This is an else-if chain, so the first match wins: a drawable the same size as the
            // view takes the first branch, with h/dh = 1.
            if (dw <= w && dh >= h) {
                scale = h * 1.0f / dh;
            } else if (dw >= w && dh <= h) {
                scale = w * 1.0f / dw;
            } else if (dw > w && dh > h) {
                scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
            } else if (dw < w && dh < h) {
                scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
            }
            baseScale = scale;

            // 移动图像至中心
            float dx = getWidth() / 2 - dw / 2;
            float dy = getHeight() / 2 - dh / 2;
            Log.d("MyCustomeImageView", "onGlobalLayout: 1" + " moveX=" + dx + "moveY" + dy);
            baseMatrix.postTranslate(dx, dy);
            baseMatrix.postScale(baseScale, baseScale, w/2, h/2);
            applyMatrix();


        }

        initialized = true;
    }


    /**
     * The field is replaced without recycling the previous bitmap, so the error bitmap is the one
     * the next setBitmap call recycles.
     */
    public void setErrorBitmap(Bitmap error) {
        bitmap = error;
        setImageBitmap(bitmap);

    }

    /**
     * Replaces all user zoom and pan in suppMatrix with a pure scale about (getRight()/2,
     * getBottom()/2).
     */
    public void setImageScale(float scale) {
        suppMatrix.setScale(scale, scale, getRight() / 2, getBottom() / 2);
        applyMatrix();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        // Concatenating after super.onDraw leaves the bitmap alone but makes later drawing on this
        // canvas, such as a subclass's, follow the user zoom and pan.
        canvas.concat(suppMatrix);

    }
}
