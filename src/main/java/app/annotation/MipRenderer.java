/*
 * Produces rotated maximum intensity projections in the background. getBitmap queues a native
 * projection on executor and stores the resulting bytes and size in data, width and height. It
 * then decodes them through decoder and posts the bitmap to the MipActivity UI thread. refresh and
 * refreshView decode the stored data again on the caller's thread with the current ww and wl.
 * Nothing is shown unless activity and dcmData are set.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.util.Log;

import app.listener.MipDegreeUpdater;
import app.listener.MipInfoTextUpdater;
import app.callback.ZoomListener;

import cn.galnefen.jdproject.activity.MipActivity;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.math.BigDecimal;

// 最大密度投影工具类
public class MipRenderer {
    // one thread: projections are made and shown in the order the angles were handed in
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public int width, height;
    public BitmapDecoder decoder = new BitmapDecoder();
    public byte[] data;
    public DcmData dcmData;
    public ZoomListener activity;
    public float ww;
    public float wl;

    /**
     * xr and yr are rotation angles in degrees. Type 1 passes false to the native call and any
     * other type passes true. A request made after the executor shuts down is dropped.
     */
    public void getBitmap(int xr, int yr, int type) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // The slice thickness is rounded half up to a whole number, so 2.5 becomes 3; a
                // thickness of exactly 0 falls back to 4.
                int h = 4;
                int sliceThickness = (int) new BigDecimal(dcmData.getSliceThickness().floatValue())
                        .setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                if (dcmData.getSliceThickness().floatValue() == 0)
                    sliceThickness = h;

                //首先调用MainActivity的方法生成图片数据
                byte[] mipData = new byte[256 * 256 * 128];
                // Single-element arrays let the native call return width, height, depth and byte
                // length.
                int[] width = new int[1];
                int[] height = new int[1];
                int[] depth = new int[1];
                int[] nMipLen = new int[1];
                long l1 = System.currentTimeMillis();
                Log.d("MprDataUtil", "getBitmap: " + System.currentTimeMillis());
                Log.d("MprDataUtil", "run: GetMIPRotate0-0=: " + xr + "  " + yr);
                // Degrees become radians for the native call; for example, 90 becomes about
                // 1.5708.
                float xangle = (float) Math.toRadians(xr);
                float yangle = (float) Math.toRadians(yr);
                Log.d("MprDataUtil", "run: GetMIPRotate0-1= xr=" + xangle + " yr=" + (float) Math.toRadians(yr)
                        + " thread=" + Thread.currentThread().getName() + "type=" + type);

                int nResult;
                if (type == 1) {
                    nResult = MainActivity.GetMIPRotate(mipData, sliceThickness, xangle, yangle, false, width, height, depth, nMipLen);

                } else {
                    nResult = MainActivity.GetMIPRotate(mipData, sliceThickness, xangle, yangle, true, width, height, depth, nMipLen);

                }

                long l2 = System.currentTimeMillis();
                Log.d("MprDataUtil", "run: GetMIPRotate1= xr=" + xr + " thread=" + Thread.currentThread().getName());
                Log.d("MprDataUtil", "run: GetMIPRotate2= yr=" + yr + " thread=" + Thread.currentThread().getName());
                Log.d("MprDataUtil", "run: GetMIPRotate3=" + nResult + " width=" + width[0] + " height=" + height[0] + "nMipLen="
                        + nMipLen[0] + " thread=" + Thread.currentThread().getName());
                // Only a zero result is shown; otherwise data, width and height keep the previous
                // projection. Only the first nMipLen bytes of the fixed buffer are copied, so data
                // matches the reported length.
                if (nResult == 0) {
                    data = new byte[nMipLen[0]];
                    MipRenderer.this.width = width[0];
                    MipRenderer.this.height = height[0];
                    Log.d("MprDataUtil", "run: GetMIPRotate4= w=" + MipRenderer.this.width + "h=" + MipRenderer.this.height + "data.length=" + data.length+"nMIPLen="+nMipLen[0]+ " thread=" + Thread.currentThread().getName());
                    System.arraycopy(mipData, 0, data, 0, nMipLen[0]);
                    long l3 = System.currentTimeMillis();
                    Log.d("MprDataUtil", "getBitmap: l1=" + l1 + " l2=" + l2 + " l3=" + l3 + " l2-l1=" + (l2 - l1) + " l3-l2=" + (l3 - l2));
                    Log.d("MprDataUtil", "run: GetMIPRotate5= w=" + MipRenderer.this.width + "h=" + MipRenderer.this.height + "data.length=" + data.length+"nMIPLen="+nMipLen[0]+ " thread=" + Thread.currentThread().getName());
                    if (activity != null) {
                        if (dcmData != null) {
                            // Runs before each decode because decoder is shared with refresh and
                            // refreshView, which set it the same way.
                            AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
                            decoder.setSource(dcmData, data, MipRenderer.this.width, MipRenderer.this.height, ww, wl);
                            Bitmap mipBitmap = decoder.decodeBitmap();
                            ((MipActivity) activity).runOnUiThread(new MipDegreeUpdater((MipActivity) activity, mipBitmap, ww, wl, xr, yr));
                        }
                    }

                }
            }
        });

    }

    /**
     * Decodes the last projection again at a size the caller supplies rather than the stored one,
     * and posts it with w and h as the info values.
     */
    public void refreshView(int w, int h) {
        if (activity == null || dcmData == null) return;
        AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
        decoder.setSource(dcmData, data, w, h, ww, wl);
        Bitmap bitmap = decoder.decodeBitmap();
        ((MipActivity) activity).runOnUiThread(new MipInfoTextUpdater((MipActivity) activity, bitmap, ww, wl, w, h));
    }

    /**
     * Decodes the last projection again at its stored size with the current ww and wl, and posts
     * it with the given angles.
     */
    public void refresh(int angeX, int angeY) {
        if (activity == null) return;
        if (dcmData != null) {
            //用于在decode时判断和处理位深
            // dcm源信息
            AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
            decoder.setSource(dcmData, data, width, height, ww, wl);

            Bitmap bitmap = decoder.decodeBitmap();
            ((MipActivity) activity).runOnUiThread(new MipInfoTextUpdater((MipActivity) activity, bitmap, ww, wl, angeX, angeY));

        }

    }
}
