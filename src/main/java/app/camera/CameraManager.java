/*
 * Wraps android.hardware.Camera for scanning. openDriver opens the default camera on a surface and
 * records its preview size, frame and focus requests reach a Handler as Messages, and closeDriver
 * stops and releases the camera. Frame and focus requests act only while a camera is open and
 * previewing is true; in this class only stopPreview changes that flag, and it only clears it.
 * framingRect is cached and reset each time a camera is opened.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scanners (QrcodeActivity, MipcaActivityCapture). Opens the back camera on a
 * SurfaceHolder, hands single preview frames (YUV, Message(what, width, height, data)) and auto-focus
 * results to a Handler, and gives the framing rectangle in preview coordinates.
 */
public final class CameraManager {

    public static final String TAG = "CameraManager";

    public static CameraManager instance;

    public Camera camera;
    public boolean previewing;
    public Rect framingRect;
    public Point previewSize;

    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // While a camera is open, a further call keeps the current camera and preview size.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            previewSize = new Point(size.width, size.height);
            // Cleared so that getFramingRect recomputes it from this camera's preview size.
            framingRect = null;
            Log.d(TAG, "openDriver: preview " + size.width + "x" + size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Stops the preview first, so no queued frame callback fires after release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removes the pending one-shot callback before stopping, so a queued request cannot
            // fire.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as Message(what, width, height, data). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: the callback runs for a single frame, so each further frame needs another
            // call. arg1 and arg2 carry the previewSize width and height.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null) {
                        handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** Focuses once; the result goes to handler as Message(what, Boolean). */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (handler != null) {
                            // The focus result is posted 1500 ms later, with success as a Boolean
                            // in obj.
                            handler.sendMessageDelayed(handler.obtainMessage(what, success), 1500L);
                        }
                    }
                });
            } catch (RuntimeException e) {
                Log.d(TAG, "requestAutoFocus: " + e);
            }
        }
    }

    /** Centred square of 3/5 of the preview's shorter side, in preview coordinates. */
    public Rect getFramingRect() {
        if (framingRect == null && previewSize != null) {
            // A 1280x720 preview gives side 720 * 3 / 5 = 432, left (1280 - 432) / 2 = 424 and top
            // 144, so Rect(424, 144, 856, 576). Before openDriver, previewSize is null and this
            // returns null.
            int side = Math.min(previewSize.x, previewSize.y) * 3 / 5;
            int left = (previewSize.x - side) / 2;
            int top = (previewSize.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public void zoomIn() {
        zoom(1);
    }

    public void zoomOut() {
        zoom(-1);
    }

    public void zoom(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Clamped to 0..getMaxZoom, so zooming out at 0 or in at the maximum leaves the zoom
            // unchanged.
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }
}
