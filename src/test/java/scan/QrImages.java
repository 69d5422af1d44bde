/*
 * Builds the images the scanners decode. code encodes text into a square QR BitMatrix, which frame
 * paints into the luminance plane of a white NV21 camera frame and png draws into a 300×300 bitmap
 * saved as a PNG file.
 */
package scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** What a camera or a gallery holds for the scanners: a QR code in a YUV preview frame or in a PNG file. */
final class QrImages {

    static BitMatrix code(String text, int side) throws Exception {
        // The UTF-8 hint is what lets Chinese text such as "影像云 F2" be encoded and read back
        // unchanged.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** NV21 frame: white, with the code (if any) in the middle of the luminance plane. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
        // the pixel count: for 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        // Fills every byte with 0xFF, so the luminance plane is white.
        java.util.Arrays.fill(yuv, (byte) 0xFF);
        // Overwrites the chroma bytes with 0x80, the neutral value, so the frame has no colour.
        java.util.Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
        if (text != null) {
            // The code takes half the shorter edge: for 640×480, side is 240.
            int side = Math.min(width, height) / 2;
            BitMatrix m = code(text, side);
            // Centres the code: for 640×480 with side 240, left is 200 and top is 120.
            int left = (width - side) / 2, top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (m.get(x, y)) {
                        // Dark modules become luminance 0 at row-major index (top + y) × width +
                        // left + x. Chroma stays untouched.
                        yuv[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return yuv;
    }

    static File png(String text, File file) throws Exception {
        // The matrix is requested at 300×300, so its indices line up with the bitmap's pixels.
        BitMatrix m = code(text, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Opaque black for set modules and opaque white elsewhere.
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // try-with-resources closes the stream, so the file is complete before a scanner reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
