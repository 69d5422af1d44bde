/*
 * Represents a line segment in two coordinate spaces, the on-screen page coordinates and the real
 * image coordinates, and converts between them with CoordinateConverter. Screen values can be
 * given directly, or derived from image values by the boolean constructor, which calls
 * getScreenStrightLine. getRealStraightLine goes the other way for a given line and marks it valid
 * when either converted endpoint lies in the converter's range. The results of that conversion are
 * written both to this instance and to the line passed in.
 */
package cn.galnefen.jdproject.entity;

import app.base.util.image.CoordinateConverter;

public class StraightLine extends BaseEntity {
    public static final String TAG = StraightLine.class.getSimpleName();

    //页面使用的参数
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    //图像参数
    public float realStartX;
    public float realStartY;
    public float realEndX;
    public float realEndY;

    /**
     * 长度
     */
    public float realLength;

    /**
     * 是否有效
     */
    public boolean isValid;

    /**
     * Sets only the screen coordinates: the image fields stay 0 and isValid stays false until
     * getRealStraightLine is applied to this line.
     */
    public StraightLine(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

    }

    /**
     * Same as the four-argument constructor, with the status passed on to the inherited setStatus.
     */
    public StraightLine(float startX, float startY, float endX, float endY, float status) {

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setStatus(status);
    }

    /**
     * Takes image coordinates, not screen ones. The boolean keeps this signature distinct from the
     * four-float constructor.
     */
    public StraightLine(float startX_, float startY_, float endX_, float endY_, boolean is_screen) {
        realStartX = startX_;
        realStartY = startY_;
        realEndX = endX_;
        realEndY = endY_;
        // Must run after the four assignments above, or the screen fields would be converted from
        // zeros.
        getScreenStrightLine();


    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public float getRealEndX() {
        return realEndX;
    }

    public float getRealEndY() {
        return realEndY;
    }

    public float getRealLength() {
        return realLength;
    }

    public float getRealStartX() {
        return realStartX;
    }

    public float getRealStartY() {
        return realStartY;
    }

    /**
     * 获取真实的图像参数
     */
    public StraightLine getRealStraightLine(StraightLine originStraightLine) {
        // Each converted value goes into this object's real fields and is also copied to
        // originStraightLine. When the argument is this object, both writes hit the same fields.
        realStartX=CoordinateConverter.toRealX(originStraightLine.getStartX());
        originStraightLine.setRealStartX(realStartX);
        realStartY=CoordinateConverter.toRealY(originStraightLine.getStartY());
        originStraightLine.setRealStartY(realStartY);

        realEndX=CoordinateConverter.toRealX(originStraightLine.getEndX());
        originStraightLine.setRealEndX(realEndX);
        realEndY=CoordinateConverter.toRealY(originStraightLine.getEndY());
        originStraightLine.setRealEndY(realEndY);
        //检验图像是否有效
        if(CoordinateConverter.isInRange(realStartX,realStartY)
        || CoordinateConverter.isInRange(realEndX,realEndY))
        {
            // One endpoint in range is enough. For example, a start inside the range and an end
            // outside it still gives true.
            isValid=true;
        }
        else
        {
            isValid=false;
        }
        // The validity is kept on both this object and the argument.
        originStraightLine.setValid(isValid);
        // Returns the argument, not this, so callers can chain on the line they passed in.
        return originStraightLine;
    }

    /**
     * 获取屏幕直线数据
     */
    public void getScreenStrightLine() {

        // Overwrites any screen coordinates already set, using the current real fields.
        startX=CoordinateConverter.toScreenX(realStartX);
        startY=CoordinateConverter.toScreenY(realStartY);
        endX=CoordinateConverter.toScreenX(realEndX);
        endY=CoordinateConverter.toScreenY(realEndY);
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setRealEndX(float realEndX) {
        this.realEndX = realEndX;
    }

    public void setRealEndY(float realEndY) {
        this.realEndY = realEndY;
    }

    /**
     * No method in this class computes realLength; it holds only what is assigned here or through
     * the public field.
     */
    public void setRealLength(float realLength) {
        this.realLength = realLength;
    }

    public void setRealStartX(float realStartX) {
        this.realStartX = realStartX;
    }

    public void setRealStartY(float realStartY) {
        this.realStartY = realStartY;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    @Override
    public String toString() {
        return "StraightLine{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                ", realLength=" + realLength +
                ", isValid=" + isValid +
                '}';
    }
}
