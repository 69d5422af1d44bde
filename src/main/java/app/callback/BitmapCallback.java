/*
 * Receives bitmaps: a preview or a capture with width and height, or a loaded bitmap with its
 * DcmData.
 */
package app.callback;

import android.graphics.Bitmap;

import cn.galnefen.jdproject.entity.DcmData;

public interface BitmapCallback {


     void onBitmapPreview(Bitmap preview, int width, int height);

    void onBitmapCapture(Bitmap bitmap,int width,int height);

    void onDcmLoaded(Bitmap bitmap, DcmData dcmData);
}
