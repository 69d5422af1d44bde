/*
 * Loads one file off the UI thread and reports it as a bitmap. setImageData records the path and
 * window, then a DcmLoadThread runs parseFile. parseFile calls the native ParseDcm, reads the
 * header text into DcmData, copies the pixel bytes into volumeBytes and calls render. render
 * decodes through BitmapDecoder and passes the result to the listener's onDcmLoaded. Every load
 * thread locks the loadThread object, so parses run one at a time.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppState;
import app.callback.BitmapCallback;
import app.json.GsonFactory;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class MprDcmDataUtil {
    public String seriesPath;
    public byte[] rawBytes, volumeBytes;
    public short[] paletteG, paletteB;
    public byte[] pixelBuffer;
    public short[] paletteR;
    public int[] outLength = {0};
    public final DcmLoadThread loadThread = new DcmLoadThread();

    public BitmapCallback listener;
    public float windowWidth, windowCenter;
    public boolean hasWindow = true;
    public DcmData dcmData;
    public BitmapDecoder renderer = new BitmapDecoder();

    public synchronized void setImageData(String seriesPath, float windowWidth, float windowCenter) {
        Log.d("MprDcmDataUtil", "setImageData: " + windowWidth + "  wl=" + windowCenter);
        this.seriesPath = seriesPath;
        this.windowWidth = windowWidth;
        this.windowCenter = windowCenter;
        // A Thread can be started only once, so the field thread serves the first call and each
        // later call starts a new DcmLoadThread. Each thread reads seriesPath when it gets the
        // lock, so it parses whichever path was set last.
        if (loadThread.getState() == Thread.State.NEW) {
            loadThread.start();
        } else {
            new DcmLoadThread().start();
        }
    }

    public class DcmLoadThread extends Thread {
        @Override
        public synchronized void run() {
            synchronized (loadThread) {
                parseFile(MprDcmDataUtil.this, seriesPath);
            }
        }
    }

    public static void parseFile(MprDcmDataUtil loader, String seriesPath) {
        // Fixed output buffers are used: about 1 MB for header text, 60 MB for pixels and 256
        // entries per palette. All are released at the end, so only volumeBytes stays.
        loader.rawBytes = new byte[1000 * 1024];
        Arrays.fill(loader.rawBytes, (byte) 0);
        loader.pixelBuffer = new byte[60 * 1024 * 1024];
        final int imgSize = 256;
        loader.paletteR = new short[imgSize];
        loader.paletteG = new short[imgSize];
        loader.paletteB = new short[imgSize];
        int a = MainActivity.ParseDcm(seriesPath, loader.rawBytes, loader.pixelBuffer, loader.paletteR, loader.paletteG, loader.paletteB, loader.outLength);
        // A 0/0 window with no earlier DcmData means the caller gave no window, so the header's
        // window is adopted below. Once a DcmData exists, 0/0 is kept as given.
        if (loader.windowWidth == 0 && loader.windowCenter == 0 && loader.dcmData == null) {
            loader.hasWindow = false;
        }
        String str = null;
        try {
            // The header arrives as GB2312 text in a zero-filled buffer. trim drops the trailing
            // zero characters, and removing a comma right after the opening brace and newline lets
            // Gson parse the text.
            str = new String(loader.rawBytes, "GB2312");
            str = str.trim().replace("{\n,", "{");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DcmData data = null;
        if (str != null && !TextUtils.isEmpty(str)) {
            data = GsonFactory.GSON.fromJson(str, DcmData.class);
        }
        loader.dcmData = data;
        if (!loader.hasWindow && loader.dcmData != null) {
            loader.hasWindow = true;
            loader.windowWidth = loader.dcmData.getWindowWidth();
            loader.windowCenter = loader.dcmData.getWindowCenter();
        }
        // Only status 0 copies outLength[0] pixel bytes and renders. On any other status dcmData
        // is still replaced, but volumeBytes keeps its earlier content and no callback fires.
        if (a == 0) {
            loader.volumeBytes = new byte[loader.outLength[0]];
            System.arraycopy(loader.pixelBuffer, 0, loader.volumeBytes, 0, loader.outLength[0]);
            loader.render();
        }
        loader.pixelBuffer = null;
        loader.paletteR = null;
        loader.paletteG = null;
        loader.paletteB = null;
        loader.rawBytes = null;
    }

    public void render() {
        // The listener is read once, and onDcmLoaded is called only after both locks are released.
        // The renderer lock covers its fields while they are set together.
        BitmapCallback callback = listener;
        if (callback == null || dcmData == null) {
            return;
        }
        Bitmap radiograph;
        synchronized (this) {
            AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
            synchronized (renderer) {
                renderer.dcmData = dcmData;
                renderer.rawData = volumeBytes;
                renderer.windowWidth = windowWidth;
                renderer.windowLevel = windowCenter;
                renderer.width = dcmData.getWidth();
                renderer.height = dcmData.getHeight();
            }
            radiograph = renderer.decodeBitmap();
        }
        callback.onDcmLoaded(radiograph, dcmData);
    }

    public void move(float x, float y) {
        if (windowWidth <= 2000) {
            windowWidth += x / 10;
            windowCenter += y / 10;
            if (windowWidth < 0) {
                windowWidth = 0 ;
            }
        } else {
            int factor = AppState.widthScale(dcmData.getWidth());
            windowWidth += x * factor;
            windowCenter += y * factor;
        }
        render();
    }
}
