/*
 * ImageGestureListener invokes onSingleTap when a tap on the image view lifts.
 */
package app.callback;

/**
 * 功能：单击
 */
public interface SingleTapListener {
    void onSingleTap();
}
