/*
 * Rotates the OpenGL model with one-finger drags. Horizontal movement turns it about the y axis
 * and vertical movement about the x axis. Each change goes to the renderer, triggers a redraw and
 * is shown by the ObjActivity.
 */
package app.download2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galnefen.objlib.MyGLSurfaceView;
import cn.galnefen.objlib.ObjActivity;

/**
 * 水平拖动方向，判断界面旋转
 */
public class RotateGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MyGLSurfaceView view;
    public RotateGestureListener(MyGLSurfaceView view) {
        super();
        this.view = view;
    }
    //触屏后拖动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        /*
         * 触屏后拖动控制界面旋转
         * x代表水平位移
         * y代表垂直位移
         */
        float xDistance = -1 * distanceX;
        // onScroll distances are the previous minus the current position, so negating both makes a
        // drag right or down positive.
        float yDistance = -1 * distanceY;

        if (e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
            // The int cast drops each event's fraction, and % 360 keeps angles between -359 and
            // 359; 350 plus 15 gives 5.
            view.xRotation = (view.xRotation + (int) yDistance) % 360;
            view.yRotation = (view.yRotation + (int) xDistance) % 360;
            view.renderer.setxAngle(view.xRotation);
            view.renderer.setyAngle(view.yRotation);
            view.requestRender();

            ((ObjActivity) view.listener).showVerticalAngle(view.xRotation);
            ((ObjActivity) view.listener).showHorizontalAngle(view.yRotation);
            return true;
        }
        // Multi-finger gestures are left unconsumed.
        return false;
    }
}
