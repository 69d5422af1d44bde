/*
 * Turns raw DICOM pixel bytes into a Bitmap sized to the view. setSource stores the frame and
 * window settings, then decodeBitmap fills an ARGB pixel array and scales it to fit. All three
 * methods lock the instance, so a setSource call from another thread waits for a decode in
 * progress to finish.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import app.util.AppState;

import cn.galnefen.jdlib.NativeAll;
import cn.galnefen.jdproject.entity.DcmData;

// 根据像素数据解码生成Bitmap

public class BitmapDecoder {
    public int width;
    public int height;
    public int[] pixels;
    public byte[] rawData;
    public DcmData dcmData;
    public float windowWidth;
    public float windowLevel;

    public synchronized void setSource(DcmData dcmData, byte[] rawData, int width, int height, float windowWidth, float windowLevel) {
        this.dcmData = dcmData;
        this.rawData = rawData;
        this.width = width;
        this.height = height;
        this.windowWidth = windowWidth;
        this.windowLevel = windowLevel;
    }

    // 生成bitmap
    public Bitmap toScaledBitmap() {
        synchronized (this) {
            //source是bitmap
            Bitmap source = Bitmap.createBitmap(this.pixels, this.width, this.height, Bitmap.Config.ARGB_8888);
            synchronized (this) {
                //计算竖直方向的scale 和 水平方向的scale
                float scaleX = MeasureState.viewWidth / width;
                float scaleY = MeasureState.viewHeight / this.height;
                //取较小的那个
                float scale = scaleX < scaleY ? scaleX : scaleY;

                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, this.height, matrix, true);
                return bitmap;
            }
        }

    }

    // 生成Bitmap核心方法集
    public Bitmap decodeBitmap() {
        synchronized (this) {
            // The array is freshly zeroed, so a bit depth other than 8, 16 or 24 yields all-zero
            // pixels. The 8 and 16 bit paths fill it natively from the window (truncated to int),
            // slope, intercept and the inversion flag; the 24 bit path replaces the array.
            this.pixels = new int[width * this.height];

            if (AppConfig.bitDepth == 8) {

                Log.d("DcmBitmapDecoder", "decode: ww=" + windowWidth + "wl=" + windowLevel + "slop=" + dcmData.getSlope()
                        + "intercept=" + dcmData.getIntercept() + "isNegative=" + AppConfig.grayscaleInverted + "colorType=8" + "width=" + width + "height="
                        + this.height);
                NativeAll.decode(this.rawData, this.pixels, (int) windowWidth, (int) windowLevel, dcmData.getSlope(),
                        dcmData.getIntercept(), AppConfig.grayscaleInverted, 8, dcmData.getHighBit(), dcmData.getRepresentation(), width * this.height);
            } else if (AppConfig.bitDepth == 16) {
                Log.d("DcmBitmapDecoder", "decode:width=" + width + "height=" + this.height + "length=" + width * this.height);
                NativeAll.decode(this.rawData, this.pixels, (int) windowWidth, (int) windowLevel, dcmData.getSlope(),
                        dcmData.getIntercept(), AppConfig.grayscaleInverted, 16, dcmData.getHighBit(), dcmData.getRepresentation(), width * this.height);
            } else if (AppConfig.bitDepth == 24) {
                this.pixels = AppState.decodeColorPixels(this.rawData);
            }
            return toScaledBitmap();
        }

    }

}
