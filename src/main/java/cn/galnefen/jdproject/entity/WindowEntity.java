/*
 * Holds a window width and window center pair as floats, set together by the constructor, with
 * plain getters and setters and no validation or conversion.
 */
package cn.galnefen.jdproject.entity;

public class WindowEntity {
    public float window_width;
    public float window_center;

    public WindowEntity(float window_width, float window_center) {
        this.window_width = window_width;
        this.window_center = window_center;
    }

    public float getWindow_center() {
        return window_center;
    }

    public float getWindow_width() {
        return window_width;
    }

    public void setWindow_center(float window_center) {
        this.window_center = window_center;
    }

    public void setWindow_width(float window_width) {
        this.window_width = window_width;
    }
}
