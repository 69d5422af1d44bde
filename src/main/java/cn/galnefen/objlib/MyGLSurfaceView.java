/*
 * A GLSurfaceView that requests an ES 2.0 context and turns touch input into model transforms.
 * Every touch goes to a GestureDetector driven by RotateGestureListener and to a
 * ScaleGestureDetector whose callbacks are this class. A pinch multiplies the stored scale, pushes
 * it to the renderer, requests a frame and updates the ObjActivity label. ObjActivity assigns
 * renderer and listener and also writes the scale and rotation fields directly.
 */
package cn.galnefen.objlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.download2.RotateGestureListener;
import app.download2.ViewAngleListener;

public class MyGLSurfaceView extends GLSurfaceView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    public MyGLRenderer renderer;
    public int xRotation = 0;
    public int yRotation = 0;
    public float scale = 1.0f;
    public ViewAngleListener listener;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;


    public MyGLSurfaceView(Context context) {
        this(context, null);
    }


    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new RotateGestureListener(this));
        this.setOnTouchListener(this);
        // The library requires the client version to be set before setRenderer, which ObjActivity
        // calls later.
        setEGLContextClientVersion(2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so both detectors receive every event in the
        // sequence.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is cumulative: two pinch steps of 1.1 give 1.21; no lower bound is applied
        // here.
        scale *= detector.getScaleFactor();
        renderer.setScale(scale);
        // The renderer runs in when-dirty mode, so without this call the new scale would not be
        // drawn.
        requestRender();
        ((ObjActivity) listener).showScale(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    public float getScale() {
        return scale;
    }



    public int getxAngle() {
        return xRotation;
    }


    public int getyAngle() {
        return yRotation;
    }

    public void setOnObjOperationListener(ViewAngleListener onObjOperationListener) {
        this.listener = onObjOperationListener;
    }

}
