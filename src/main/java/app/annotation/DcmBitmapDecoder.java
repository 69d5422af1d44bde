/*
 * Turns raw pixel data, together with the window, rescale and bit values held in DcmData, into a
 * scaled ARGB bitmap. setData must run first because it fixes the data and the dimensions. decode
 * then fills pixels, through NativeAll.decode for 8- or 16-bit depth or through
 * AppState.decodeColorPixels for 24-bit depth, as chosen by AppConfig.bitDepth. applyOverlay then
 * paints the overlay bits and scales the result to fit the view size in MeasureState. Every method
 * locks the instance, so setData cannot swap the data in the middle of a decode.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import cn.galnefen.jdlib.NativeAll;
import cn.galnefen.jdproject.entity.DcmData;
import app.util.AppState;

import com.hxsmart.zbh.singlelib.MainActivity;

public class DcmBitmapDecoder {
    public boolean overlayReady = true;
    public byte[] pixelData;
    public DcmData dcmData;
    public int[] pixels;
    public int width;
    public int height;

    public synchronized void setData(DcmData dcmData, byte[] pixelData) {
        this.dcmData = dcmData;
        this.pixelData = pixelData;
        this.width = dcmData.getWidth();
        this.height = dcmData.getHeight();
    }

    public synchronized Bitmap decode() {
            // These logs unbox each value, so the getters of the DcmData given to setData must
            // return non-null values.
            Log.d("DcmBitmapDecoder", "decode: getWindowWidth=" + dcmData.getWindowWidth().intValue());
            Log.d("DcmBitmapDecoder", "decode: getWindowCenter=" + dcmData.getWindowCenter().intValue());
            Log.d("DcmBitmapDecoder", "decode: getSlope=" + dcmData.getSlope().intValue());
            Log.d("DcmBitmapDecoder", "decode: getIntercept=" + dcmData.getIntercept().intValue());
            Log.d("DcmBitmapDecoder", "decode: getHighBit=" + dcmData.getHighBit().intValue());

            // A fresh buffer on each call, holding one ARGB int per pixel and sized from the
            // dimensions set in setData.
            pixels = new int[width * height];

            // Any bitDepth other than 8, 16 or 24 leaves pixels all zero, which is transparent
            // black, before the overlay is applied.
            if(AppConfig.bitDepth == 8){
                // A nonzero AppConfig.currentWindowWidth / currentWindowCenter overrides the stored window width/center.
                // Zero means the stored values are used.
                NativeAll.decode(pixelData,pixels, (int) (AppConfig.currentWindowWidth == 0? dcmData.getWindowWidth().intValue() : AppConfig.currentWindowWidth),
                        (int) (AppConfig.currentWindowCenter == 0? dcmData.getWindowCenter().intValue() : AppConfig.currentWindowCenter),
                        dcmData.getSlope(),
                        dcmData.getIntercept(),
                        AppConfig.grayscaleInverted,
                        8,
                        dcmData.getHighBit(), dcmData.getRepresentation(), width * height);
            }else if(AppConfig.bitDepth == 16){
                // Same call as the 8-bit branch, with 16 passed as the bit depth.
                NativeAll.decode(pixelData,pixels, (int) (AppConfig.currentWindowWidth == 0? dcmData.getWindowWidth().intValue() : AppConfig.currentWindowWidth),
                        (int) (AppConfig.currentWindowCenter == 0? dcmData.getWindowCenter().intValue() : AppConfig.currentWindowCenter),
                        dcmData.getSlope(),
                        dcmData.getIntercept(),
                        AppConfig.grayscaleInverted,
                        16,
                        dcmData.getHighBit(), dcmData.getRepresentation(), width * height);
            }else if(AppConfig.bitDepth == 24){
                // The returned array replaces the buffer allocated above.
                pixels = AppState.decodeColorPixels(pixelData);
            }
            Bitmap bitmap = applyOverlay();
            return bitmap;
    }

    public Bitmap applyOverlay(){
        synchronized (this){
            if(overlayReady){
                // A scratch buffer of 10 MiB for GetOverlayData; at one bit per pixel it can hold
                // 83,886,080 overlay pixels.
                byte[] overlay = new byte[10 * 1024 * 1024];
                // Single-element arrays act as out-parameters. The local width and height hide the
                // fields inside this block, so the row stride below uses this.width.
                int[] x = new int[1];
                int[] width = new int[1];
                int[] height = new int[1];

                int ret = MainActivity.GetOverlayData(overlay,0,x,width,height,new int[1],new int[1]);
                // A return of 0 counts as success. Any other value sets overlayReady to false, and
                // because this whole block is guarded by overlayReady, later calls on this
                // instance stop fetching the overlay.
                if(ret == 0){
                    overlayReady = true;
                    int MyRowData = 0, MyRowIndex = 0,x1,y1;

                    MyRowData = 0;
                    MyRowIndex = 0;
                    int block = 0;
                    byte bValue;
                    // 覆盖层每个像素占一位，置位的像素标为黄色
                    for(y1 = 0; y1 < height[0]; y1++)
                    {
                        for (x1 = 0; x1 < width[0]; x1++)
                        {
                            // Bits are packed lowest first and continuously: pixel (x, y) is bit
                            // y*cols+x, e.g. x=13 in row 0 is byte 1, bit 5.
                            block = (y1 * width[0] + x1) / 8;
                            int blockBit = (y1 * width[0] + x1) % 8;
                            bValue = (byte) ((overlay[block] & (1<<blockBit)) >> blockBit);

                            if (bValue > 0)
                            {
                                pixels[MyRowIndex + x1] = 0xffffff00;
                            }
                        }
                        // The bit index uses the overlay width, while the row offset advances by
                        // the image width, so overlay row y lands on image row y.
                        MyRowIndex += this.width;
                    }
                }else {
                    overlayReady = false;
                }
            }

            // Here width and height are the image fields again. This is the unscaled bitmap.
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height,Bitmap.Config.ARGB_8888);
            float w;
            float h;
            synchronized (this){
                // The scale is the smaller of the two view-to-image ratios, so the whole image
                // fits. For example, a 1000x1500 view and a 500x500 image give w=2 and h=3, so
                // scale is 2 and the result is 1000x1000.
                w = MeasureState.viewWidth / width;
                h = MeasureState.viewHeight / height;
                float scale;
                scale = w < h ? w : h;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // Passing filter as true smooths the pixels while the matrix scales them.
                bitmap = Bitmap.createBitmap(bitmap,0, 0,width, height,matrix,true);
            }

            return bitmap;
        }
    }

}
