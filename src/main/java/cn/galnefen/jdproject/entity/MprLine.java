/*
 * Mutable line segment given by two end points. updateLine replaces both at once. setX and setY
 * move both ends to one coordinate, making the line vertical or horizontal without touching the
 * other axis.
 */
package cn.galnefen.jdproject.entity;

/**
 * A cross line of an MPR pane, from (startX, startY) to (endX, endY).
 */
public class MprLine {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public MprLine(float startX, float startY, float endX, float endY) {
        // The constructor goes through updateLine, so both paths set the four coordinates the same
        // way.
        updateLine(startX, startY, endX, endY);
    }

    public void updateLine(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    /** Moves both ends to x (a vertical line). */
    public void setX(float x) {
        startX = x;
        endX = x;
    }

    /** Moves both ends to y (a horizontal line). */
    public void setY(float y) {
        startY = y;
        endY = y;
    }
}
