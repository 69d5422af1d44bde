/*
 * Image view for a bitmap whose one-finger gestures are read by MipDcmGestureListener, which is
 * built with this view.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.ImageScrollListener;
import app.dialog.MipDcmGestureListener;

/**
 * The MIP image. One-finger drags go to scrollListener (window width / level).
 */
public class MipDcmView extends AppCompatImageView {
    public ImageScrollListener scrollListener;
    public GestureDetector gestureDetector;

    public MipDcmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new MipDcmGestureListener(this));
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is always consumed even if the detector declines it, since otherwise no
        // later move events would arrive and no drag could be detected.
        return gestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
