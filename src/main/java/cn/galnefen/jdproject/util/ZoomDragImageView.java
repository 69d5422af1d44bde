package cn.galnefen.jdproject.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that follows finger drags and zooms around its own centre by moving its frame
 * directly instead of using an image matrix.
 */
public class ZoomDragImageView extends AppCompatImageView {
    public float lastX = 0;
    public float lastY = 0;
    ///定义缩放倍率
    public float zoomRatio = 0.05f;
    public double zoomScale=0;
    public ZoomDragImageView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("flag","----------------->move: down");
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("flag","----------------->move:  move");

                float x = event.getX();
                float y = event.getY();
                // Offsets are absolute values here only for the range test below; the signed
                // values are recomputed for the move.
                float dx = Math.abs((x - lastX));
                float dy = Math.abs((y - lastY));
                //设置滑动偏移的最小限度 > 10 && < 40 （针对误差）
                if ((dx > 10 && dx < 40) || (dy > 10 && dy < 40)) {
                    int px = (int) (x - lastX);
                    int py = (int) (y - lastY);
                    setFrame(getLeft() + px,
                            getTop() + py,
                            getRight() + px,
                            getBottom() + py);
                } else if (dx >= 40 || dy >= 40) {
                    // The view moves itself, so after a move the finger is back at the anchor in
                    // the view's coordinates. The anchor is kept for moves and small steps, so those
                    // add up, and updated only past a skipped jump, so that jump is never applied later.
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
    }

    /**
     * 调整zoom的大小(发大 和缩小是围绕中心点的)
     *
     * @param dir   0(缩小) 1(放大)
     */
    public void adjustZoom(int dir) {
        ///定义缩放偏移
        int xOffset = (int) (zoomRatio * getWidth());
        int yOffset = (int) (zoomRatio * getHeight());
        switch (dir) {
            case 0: {
                ///缩小到一定尺寸 就不再缩小
                if (getWidth() > 50 + xOffset * 2) {
                    setFrame(getLeft() + xOffset,
                            getTop() + yOffset,
                            getRight() - xOffset,
                            getBottom() - yOffset);
                }
                break;
            }
            case 1: {
                //放大到一定尺寸 不再放大
                if (getWidth() < getContext().getResources().getDisplayMetrics().widthPixels * 3) {
                    setFrame(getLeft() - xOffset,
                            getTop() - yOffset,
                            getRight() + xOffset,
                            getBottom() + yOffset);
                }
                break;
            }
            default:
                break;
        }
    }

}
