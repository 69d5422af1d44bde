/*
 * Bundles a RectF with a start angle and a sweep angle, the three values Canvas.drawArc takes to
 * draw an arc, with public fields and plain getters and setters.
 */
package cn.galnefen.jdproject.entity;

import android.graphics.RectF;

public class AngleRectF {
    /**
     * Kept by reference as passed in, so later changes to that RectF show here too.
     */
    public RectF rectF;

    public float startAngle;
    public float sweepAngle;

    public AngleRectF(RectF rectF, float startAngle, float sweepAngle) {
        this.rectF = rectF;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public RectF getRectF() {
        return rectF;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    @Override
    public String toString() {
        return "AngleRectF{" +
                "rectF=" + rectF +
                ", startAngle=" + startAngle +
                ", sweepAngle=" + sweepAngle +
                '}';
    }
}
