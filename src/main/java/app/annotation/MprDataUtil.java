/*
 * Produces an MPR slice bitmap. setImageData records the DcmData, mode and window, then a pooled
 * worker calls the native GetMPRData and keeps the returned bytes and slice size. notifyBitmap
 * renders them through BitmapDecoder and hands the bitmap to the listener as a preview (mode 0) or
 * capture (mode 1). Results are published under this object's lock, and requestId lets only the
 * newest request publish. move changes the window and re-renders the stored slice on the calling
 * thread.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.util.Log;

import app.util.AppState;
import app.callback.BitmapCallback;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MprDataUtil {
    public byte[] volumeBytes;
    public BitmapCallback listener;
    public int sliceWidth;
    public int sliceHeight;
    public DcmData dcmData;
    public int mode;
    public float windowWidth;
    public float windowCenter;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public BitmapDecoder renderer = new BitmapDecoder();
    private int requestId;

    public synchronized void setImageData(DcmData data, int width, int mode, float windowWidth, float windowCenter) {
        this.dcmData = data;
        this.mode = mode;
        this.windowWidth = windowWidth;
        this.windowCenter = windowCenter;
        // Each call takes a new id. A worker that finishes after a later call sees a different
        // requestId and drops its result, so an older request never overwrites newer data.
        final int request = ++requestId;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // With no listener nothing would receive the bitmap, so the native call is
                // skipped.
                if (listener == null) {
                    return;
                }
                byte[] outBuffer = new byte[10 * 1024 * 1024];
                int[] out = new int[1];
                int[] outWidth = new int[1];
                int[] outHeight = new int[1];
                // Slice thickness is rounded half up to a whole number, so 2.5 becomes 3. A
                // thickness of exactly 0 is sent as 4.
                int slicingThickness = new BigDecimal(data.getSliceThickness()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                int SlicingThickness;
                if (data.getSliceThickness()==0.0f) {
                    SlicingThickness=4;
                }else {
                    SlicingThickness=slicingThickness;
                }
                // The native call fills outBuffer, writes the used length to out[0] and the slice
                // size to outWidth and outHeight. Status 0 means success; any other status
                // publishes nothing.
                int status = MainActivity.GetMPRData(outBuffer, mode, width, SlicingThickness, outWidth, outHeight, out);
                if (status == 0) {
                    synchronized (MprDataUtil.this) {
                        if (request != requestId) {
                            return;
                        }
                        volumeBytes = new byte[out[0]];
                        System.arraycopy(outBuffer, 0, volumeBytes, 0, out[0]);
                        sliceWidth = outWidth[0];
                        sliceHeight = outHeight[0];
                        Log.d("MprDataUtil", "setImageData:===== width: " + sliceWidth + "height: " + sliceHeight);
                        notifyBitmap(outWidth[0], outHeight[0]);
                    }
                }
            }
        });
    }


    public synchronized void notifyBitmap(int width, int height) {
        if (listener == null || dcmData == null) {
            return;
        }

        if (mode == 0) {
            Log.d("MprDataUtil", "decodeGzwSuccess:===== width: " + width + "height: " + height);
            listener.onBitmapPreview(renderBitmap(width, height), width, height);
        } else if (mode == 1) {
            listener.onBitmapCapture(renderBitmap(width, height), width, height);
        }
    }

    public final synchronized Bitmap renderBitmap(int width, int height) {
        AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
        renderer.setSource(dcmData, volumeBytes, width, height, windowWidth, windowCenter);
        return renderer.decodeBitmap();
    }

    public void move(float x, float y) {
        // Window changes scale with the current width. At 2000 or below, the drag delta is divided
        // by 10 (x=50 adds 5) and the width floors at 0. Above 2000, the delta is multiplied by
        // AppState.widthScale of the image width, with no floor.
        if (windowWidth <= 2000) {
            windowWidth += x / 10;
            windowCenter += y / 10;
            if (windowWidth < 0) {
                windowWidth = 0;
            }
        } else {
            int factor = AppState.widthScale(dcmData.getWidth());
            windowWidth += x * factor;
            windowCenter += y * factor;
        }
        notifyBitmap(sliceWidth, sliceHeight);
    }
}
