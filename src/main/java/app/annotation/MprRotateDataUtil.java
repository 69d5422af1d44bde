/*
 * Produces rotated MPR slices for the three views of MprActivity. setImageData queues a task on a
 * single-thread executor, so requests run one at a time in order. Each task calls the native
 * GetMPRDataRotate with the mode, rounded slice thickness and angle, then stores the returned
 * bytes and size. renderBitmap decodes them through DcmBitmapDecoder, and notifyBitmap posts the
 * bitmap on the UI thread to the view chosen by viewId. The listener must be an MprActivity
 * because notifyBitmap casts it.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.util.Log;

import app.callback.TouchListener;
import app.listener.MprView2BitmapUpdater;
import app.listener.MprView3BitmapUpdater;
import app.listener.MprView1BitmapUpdater;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.MprActivity;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MprRotateDataUtil {
    public byte[] volumeBytes;
    public TouchListener listener;
    public int viewId;
    public DcmBitmapDecoder rotator = new DcmBitmapDecoder();
    public int imageWidth;
    public int imageHeight;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public DcmData dcmData;


    public synchronized void setImageData(DcmData data, int viewId, int mode, float angles) {
        Log.d("MprRotateDataUtil", "setImageData: ");
        this.dcmData = data;
        // viewId and dcmData are read again when the result arrives, so a later call with another
        // id sends a still-running result to that newer view.
        this.viewId = viewId;
        executor.execute(new Runnable() {
            @Override
            public synchronized void run() {
                if (listener == null) {
                    return;
                }
                byte[] outBuffer = new byte[4 * 1024 * 1024];
                int[] out = new int[1];
                int[] outWidth = new int[1];
                int[] outHeight = new int[1];
                // Locale.ROOT keeps '.' as the decimal separator so Float.valueOf can parse the result
                DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                String s = decimalFormat.format(data.getSliceThickness());
                // Thickness is formatted to one decimal with '.' as the separator and then
                // rounded, so 2.5 becomes 3. Exactly 0 is sent as 4.
                int slicingThickness = data.getSliceThickness() == 0 ? 4 : Math.round(Float.valueOf(s));
                final long l1 = System.currentTimeMillis();
                int status = MainActivity.GetMPRDataRotate(outBuffer, mode, slicingThickness, angles, outWidth, outHeight, out);
                final long l2 = System.currentTimeMillis();
                Log.d("MprRotateDataUtil", "时间l1-l run: " + (l2 - l1));
                // Status 0 means outBuffer holds out[0] bytes of an outWidth by outHeight slice.
                // Any other status leaves the previous image in place.
                if (status == 0) {
                    volumeBytes = new byte[out[0]];
                    System.arraycopy(outBuffer, 0, volumeBytes, 0, out[0]);
                    Log.d("MprRotateDataUtil", "时间l2-l1 run: " + (System.currentTimeMillis() - l2));
                    imageWidth = outWidth[0];
                    imageHeight = outHeight[0];
                    notifyBitmap(outWidth[0], outHeight[0]);
                }
            }
        });
    }

    public synchronized void notifyBitmap(int width, int height) {
        if (listener == null || dcmData == null) {
            return;
        }

        // Rendering happens on the executor thread, and only the view update is posted to the UI
        // thread. An id other than the three photo views renders nothing.
        if (viewId == R.id.photo1) {
            Bitmap bitmap = renderBitmap(width, height);
            MprActivity activity = (MprActivity) listener;
            activity.runOnUiThread(new MprView1BitmapUpdater(activity, bitmap));
        } else if (viewId == R.id.photo2) {
            Bitmap bitmap = renderBitmap(width, height);
            MprActivity activity = (MprActivity) listener;
            activity.runOnUiThread(new MprView2BitmapUpdater(activity, bitmap));
        } else if (viewId == R.id.photo3) {
            Bitmap bitmap = renderBitmap(width, height);
            MprActivity activity = (MprActivity) listener;
            activity.runOnUiThread(new MprView3BitmapUpdater(activity, bitmap));
        }
    }

    public final synchronized Bitmap renderBitmap(int width, int height) {
        AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
        // The decoder's inputs are set together under its own lock, then decode runs while this
        // object's lock is still held.
        synchronized (rotator) {
            rotator.dcmData = dcmData;
            rotator.pixelData = volumeBytes;
            rotator.width = width;
            rotator.height = height;
        }
        return rotator.decode();
    }
}
