/*
 * Draws a vertical ruler whose length follows scaleRatio, which the image view pushes in on each
 * redraw. The ruler is a line ten steps long centred on baseY, with major ticks at both ends and
 * in the middle, four minor ticks in each half, and a "1cm" label beside the middle tick.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.annotation.MeasureState;

import cn.galnefen.cloudimage.R;

public class ScaleView extends View {
    public Paint majorTickPaint = new Paint();
    public Paint minorTickPaint = new Paint();
    public TextPaint textPaint = new TextPaint();

    public float tickX = 40;
    /**
     * Although named Y, minorTickY and majorTickY are the x coordinates where minor and major
     * ticks end; every tick starts at tickX.
     */
    public float minorTickY = 40+20;
    /**
     * Static, so every instance shares it; one tick step is unitLength * scaleRatio pixels.
     */
    public static float unitLength = 10;
    public float baseY;
    public float majorTickY = 40+30;
    public float scaleRatio = 0;
    public float density = 1;

    public ScaleView(Context context) {
        super(context);
    }

    /**
     * This constructor sets baseY, density and the paints, while the other two leave them at their
     * field values. Example: screenDensity 3 gives density 1.5, so tickX becomes 60, minorTickY 90
     * and majorTickY 105.
     */
    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseY = MeasureState.screenHeight / 2f;
        density = MeasureState.screenDensity / 2f;

        tickX = density * tickX;
        minorTickY = density * minorTickY;
        majorTickY = density * majorTickY;

        majorTickPaint.setStrokeWidth(density * 4);
        majorTickPaint.setColor(getResources().getColor(R.color.colorPrimary));

        minorTickPaint.setStrokeWidth(density * 2);
        minorTickPaint.setColor(getResources().getColor(R.color.colorPrimary));


        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(12*3);
        textPaint.setAntiAlias(true);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleRatio(float scaleratio) {
        // Invalidates so the ruler redraws at the new length.
        this.scaleRatio = scaleratio;
        invalidate();
    }

    public final void drawTick(Canvas canvas, float startX, float endX, float startY, float endY, Paint paint) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 0 is the value before any ratio arrives, so nothing is drawn until then.
        if(this.scaleRatio == 0) {
            return;
        }

        // Example: scaleRatio 2 gives a 20-pixel step, so the spine runs from baseY-100 to
        // baseY+100 with a tick every 20 pixels.
        this.drawTick(canvas, this.tickX, this.tickX, this.baseY - this.unitLength * scaleRatio*5, this.baseY+this.unitLength * scaleRatio*5, minorTickPaint);
        this.drawTick(canvas, this.tickX, this.majorTickY, this.baseY - this.unitLength * scaleRatio*5, this.baseY-this.unitLength * scaleRatio*5, this.majorTickPaint);

        for (int i = 1; i < 5; i++) {
            this.drawTick(canvas, this.tickX, this.minorTickY, this.baseY - this.unitLength * i * scaleRatio, this.baseY-this.unitLength * i * scaleRatio, this.minorTickPaint);
        }

        this.drawTick(canvas, this.tickX, this.majorTickY, this.baseY, this.baseY, this.majorTickPaint);

        Rect bounds = new Rect();
        this.textPaint.getTextBounds("1cm", 0, 3, bounds);
        int width = bounds.width();
        int height = bounds.height();
        // The label starts where the major ticks end and is moved down by half its height to sit
        // centred on the middle tick.
        canvas.drawText("1cm", this.majorTickY, this.baseY + height / 2 , this.textPaint);

        for (int i = 1; i < 5; i++) {
            this.drawTick(canvas, this.tickX, this.minorTickY, this.baseY + this.unitLength * i * scaleRatio, this.baseY+this.unitLength * i * scaleRatio, this.minorTickPaint);
        }

        this.drawTick(canvas, this.tickX, this.majorTickY, this.baseY + this.unitLength * scaleRatio*5, this.baseY+this.unitLength * scaleRatio*5, majorTickPaint);
    }
}
