/*
 * Darkens the area around the scan frame and outlines the frame in green. Each draw asks
 * CameraManager.instance for its framing rectangle and preview size. It scales that rectangle from
 * preview pixels to this view's pixels. Nothing is drawn until a camera manager with both values
 * exists.
 */
package cn.galnefen.qrcode.provider.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.camera.CameraManager;

/**
 * Overlay above the camera preview: darkens everything outside the framing rectangle of
 * CameraManager (scaled from preview to view size) and draws its border. The scan handlers clear
 * resultBitmap when they restart the preview.
 */
public final class ViewfinderView extends View {

    public Bitmap resultBitmap;
    /**
     * Shared by every draw, so onDraw sets style, colour and stroke again before each use.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The framing rectangle in this view's coordinates, or null while no camera is open. */
    public Rect getFrameOnView() {
        CameraManager manager = CameraManager.instance;
        if (manager == null || manager.getFramingRect() == null || manager.previewSize == null) {
            return null;
        }
        Rect rect = manager.getFramingRect();
        Point preview = manager.previewSize;
        // Each axis is scaled on its own, with no rotation swap. For example, preview 1920x1080 on
        // a 960x540 view gives sx = sy = 0.5, so a rect left of 400 maps to 200. The int cast
        // truncates toward zero.
        float sx = (float) getWidth() / preview.x;
        float sy = (float) getHeight() / preview.y;
        return new Rect((int) (rect.left * sx), (int) (rect.top * sy), (int) (rect.right * sx), (int) (rect.bottom * sy));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFrameOnView();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x60, 0, 0, 0));
        // The four bands do not overlap: the top and bottom bands span the full width, and the
        // side bands only span frame.top to frame.bottom. The 0x60 alpha is therefore applied once
        // everywhere.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        // The 4 px stroke is centred on the frame edges, so half of it falls over the darkened
        // band.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
    }
}
