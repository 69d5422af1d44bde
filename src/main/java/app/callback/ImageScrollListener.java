/*
 * ImageGestureListener calls this with the view id and one-finger scroll distances.
 */
package app.callback;

public interface ImageScrollListener {
    //定义窗宽窗位变化的回调
    void onImageScroll(int id,float x,float y);
}
