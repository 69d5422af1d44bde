/*
 * Draws a circle with a diameter line at the angle initDegree + degree and prints degree beside
 * it; both setters redraw. Touches go to a GestureDetector driven by MipGestureListener, with
 * ACTION_DOWN always consumed so the drag's later events arrive.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.callback.ImageScrollListener;
import app.dialog.MipGestureListener;

/**
 * MIP orientation dial: a circle with the projection plane drawn as a line at initDegree + degree.
 * One-finger drags are reported to scrollListener with this view's id.
 */
public class MipView extends View {
    public ImageScrollListener scrollListener;
    public int degree = 0;
    public int initDegree = 0;
    public GestureDetector gestureDetector;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new MipGestureListener(this));
    }

    public void setDegree(int degree) {
        this.degree = degree;
        invalidate();
    }

    public void setInitDegree(int initDegree) {
        this.initDegree = initDegree;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is 80% of the smaller half-size: a 200×100 view gives cx 100, cy 50, r 40.
        float r = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        // Because screen y points down, growing angles turn clockwise; 0 is horizontal and 90 is
        // vertical.
        double a = Math.toRadians(initDegree + degree);
        float dx = (float) (Math.cos(a) * r), dy = (float) (Math.sin(a) * r);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(4);
        // The line runs from one end of the diameter to the other, through the centre.
        canvas.drawLine(cx - dx, cy - dy, cx + dx, cy + dy, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 3);
        // Only degree is printed, not initDegree; the text baseline sits at the lower-left corner
        // of the circle's bounding square.
        canvas.drawText(degree + "°", cx - r, cy + r, paint);
    }
}
