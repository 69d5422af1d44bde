/*
 * Builds multiplanar reconstruction slices through a native call on a single background thread and
 * shows them in ImageActivity. loadMpr stores the series and window settings, then queues the job.
 * A successful job keeps the slice bytes and size and calls updateView, which decodes under the
 * instance lock and posts the bitmap to the UI thread.
 */
package app.annotation;

import android.graphics.Bitmap;

import app.callback.ImageViewer;
import app.listener.ImageBitmapUpdater;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 多平面重建工具类
public class MprRenderer {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int width;
    public int height;
    public byte[] pixelData;
    public BitmapDecoder decoder = new BitmapDecoder();
    public ImageViewer activity;
    public float windowWidth = 0, windowLevel = 0;
    public DcmData dicomData;

    public void updateView(int width, int height) {
        if (activity == null) return;
        if (dicomData == null) return;
        Bitmap bitmap;
        synchronized (this) {
            AppConfig.setDisplayMode(dicomData.getBitsStored(), dicomData.getInterpretation());

            decoder.setSource(dicomData, pixelData, width, height, windowWidth, windowLevel);
            bitmap = decoder.decodeBitmap();
        }
        ((ImageActivity) activity).runOnUiThread(new ImageBitmapUpdater((ImageActivity) activity, bitmap));

    }

    /**
     * type and oIndex go unchanged to the native call. activity is checked when the job runs, not
     * when it is queued, and if it is null the slice is not built.
     */
    public synchronized void loadMpr(final DcmData dicomData, int oIndex, int type, float windowWidth,
                                     float windowLevel) {
        this.dicomData = dicomData;
        this.windowWidth = windowWidth;
        this.windowLevel = windowLevel;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int h = 4;

                if (activity == null) {
                    return;
                }
                byte[] data = new byte[512 * 512 * 16];
                // The slice thickness is rounded half up to a whole number; a thickness of exactly
                // 0 falls back to 4.
                int sliceThickness = (int) new BigDecimal(dicomData.getSliceThickness().floatValue())
                        .setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                if (dicomData.getSliceThickness().floatValue() == 0)
                    sliceThickness = h;
                int[] info = new int[1];


                //生成MPR图片数据
                int[] w = new int[1];
                int[] hh = new int[1];
                int nResult = MainActivity.GetMPRData(data, type, oIndex, sliceThickness, w, hh, info);

                //如果获取成功的话，将返回的byte[]进行展示
                if (nResult == 0) {
                    pixelData = new byte[info[0]];
                    System.arraycopy(data, 0, pixelData, 0, info[0]);
                    MprRenderer.this.width = w[0];
                    MprRenderer.this.height = hh[0];
                    // 生成bitmap更新展示视图
                    updateView(w[0], hh[0]);
                }
            }
        });

    }

}
