/*
 * Holds a single-point measurement: plain coordinates pointX/pointY, the measured CT value, and
 * real center coordinates reached through FloatMath. getRealCirclePoint maps a point's plain
 * coordinates to real center values and flags the point valid or not. getScreenCirclePoint maps
 * the real center back and is run by the constructor that takes real coordinates. The deprecated
 * real start and end fields take part in neither conversion.
 */
package cn.galnefen.jdproject.entity;

import app.annotation.FloatMath;

public class CirclePoint extends BaseEntity {

    public static final String TAG = CirclePoint.class.getSimpleName();

    public float pointX;
    public float pointY;
    @Deprecated
    public float circleR;
    //测量到的CT值
    public float ctValue = Integer.MIN_VALUE;

    /**
     * Set by getRealCirclePoint; false until then.
     */
    public boolean isValid;


    @Deprecated
    public float realStartX;
    @Deprecated
    public float realStartY;
    @Deprecated
    public float realEndX;
    @Deprecated
    public float realEndY;


    /**
     * Filled by getRealCirclePoint or the real-coordinate constructor; read by
     * getScreenCirclePoint.
     */
    public float realCenterX;
    public float realCenterY;


    public CirclePoint(float pointX, float pointY, float circleR) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.circleR = circleR;
    }

    public CirclePoint(float pointX, float pointY, float circleR, float ctValue) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.circleR = circleR;
        this.ctValue = ctValue;
    }

    /**
     * The boolean is not read and only selects this overload; pointX and pointY are derived from
     * the real center at once.
     */
    public CirclePoint(float realCenterX, float realCenterY, boolean isTrue) {
        this.realCenterX = realCenterX;
        this.realCenterY = realCenterY;

        getScreenCirclePoint();
    }

    /**
     * Leaves pointY and circleR at zero and ctValue at its default.
     */
    public CirclePoint(float pointX) {
        this.pointX = pointX;
    }

    public float getCircleR() {
        return circleR;
    }

    public void setCircleR(float circleR) {
        this.circleR = circleR;
    }

    public float getCtValue() {
        return ctValue;
    }

    public void setCtValue(float ctValue) {
        this.ctValue = ctValue;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public float getRealStartX() {
        return realStartX;
    }

    public float getRealStartY() {
        return realStartY;
    }

    public float getRealEndX() {
        return realEndX;
    }

    public float getRealEndY() {
        return realEndY;
    }

    public void setRealStartX(float realStartX) {
        this.realStartX = realStartX;
    }

    public void setRealStartY(float realStartY) {
        this.realStartY = realStartY;
    }

    public void setRealEndX(float realEndX) {
        this.realEndX = realEndX;
    }

    public void setRealEndY(float realEndY) {
        this.realEndY = realEndY;
    }

    public float getRealCenterX() {
        return realCenterX;
    }

    public float getRealCenterY() {
        return realCenterY;
    }

    public void setRealCenterX(float realCenterX) {
        this.realCenterX = realCenterX;
    }

    public void setRealCenterY(float realCenterY) {
        this.realCenterY = realCenterY;
    }

    public CirclePoint getRealCirclePoint(CirclePoint circlePoint) {
        // The real center goes into this instance while the validity flag goes onto the argument,
        // which is returned; a.getRealCirclePoint(a) keeps both on one object.
        realCenterX = FloatMath.zeroScale(circlePoint.pointX);
        realCenterY = FloatMath.zeroOffset(circlePoint.pointY);


        boolean center_is = FloatMath.isZeroRange(realCenterX, realCenterY);

        // Valid only when the real center passes the check.
        if (center_is) {
            isValid = true;
        } else {
            isValid = false;
        }

        circlePoint.setValid(isValid);

        return circlePoint;
    }

    public void getScreenCirclePoint() {

        // The real center must be set first, since both plain coordinates are recomputed from it.
        pointX = FloatMath.divideByZero(realCenterX);
        pointY = FloatMath.divideByZeroPlusZero(realCenterY);
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }


    @Override
    public String toString() {
        // The real center coordinates are not part of this text.
        return "CirclePoint{" +
                "pointX=" + pointX +
                ", pointY=" + pointY +
                ", circleR=" + circleR +
                ", ctValue=" + ctValue +
                ", isValid=" + isValid +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                '}';
    }

}
