/*
 * Pair of integer pixel coordinates set in the constructor; the fields are public and the class
 * has getters only.
 */
package cn.galnefen.jdproject.entity;

/**
 * An image pixel position.
 */
public class Point {
    public int pointX;
    public int pointY;

    public Point(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }
}
