/*
 * Turns image data into decoded barcode text using zxing. Preview frames arrive as a YUV luminance
 * plane plus a crop rectangle; files are decoded to ARGB pixels. Both paths end in decode, which
 * picks the formats to look for from the flags. Every failure path returns "" rather than
 * throwing.
 */
package cn.galnefen.qrcode.qrdecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.scan.state.StatusFlags;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes barcodes with zxing: a preview frame (YUV, only the framing rectangle is read) or an image
 * file. StatusFlags: bit 1 = QR codes, bit 2 = one-dimensional codes. Returns "" when nothing is found.
 */
public class DecodeEntry {

    public static final String TAG = "DecodeEntry";

    public static String decodeFrame(StatusFlags flags, byte[] yuv, int width, int height, int left, int top,
            int cropWidth, int cropHeight) {
        // A null frame or an empty crop is answered with "" before zxing is touched.
        if (yuv == null || cropWidth <= 0 || cropHeight <= 0) {
            return "";
        }
        try {
            // PlanarYUVLuminanceSource rejects a crop that does not fit inside width x height with
            // IllegalArgumentException, which becomes "" here. The final false means the image is
            // not mirrored.
            return decode(flags, new PlanarYUVLuminanceSource(yuv, width, height, left, top, cropWidth, cropHeight, false));
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "decodeFrame: " + e.getMessage());
            return "";
        }
    }

    public static String decodeFromFile(String path, StatusFlags flags) {
        // BitmapFactory.decodeFile returns null for an unreadable or undecodable file, and that
        // case gives "".
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel. A 4000x3000 image needs 12,000,000 ints (about 48 MB), so large files
        // cost memory here.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(flags, new RGBLuminanceSource(width, height, pixels));
    }

    public static String decode(StatusFlags flags, LuminanceSource source) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Null flags act as flag 1, which means QR only.
        int flag = flags == null ? 1 : flags.flag;
        // QR is also kept when bit 2 is clear, so the list is never empty. Flag 0 gives QR, 2
        // gives only the five 1-D formats, and 3 gives all six.
        if ((flag & 1) != 0 || (flag & 2) == 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((flag & 2) != 0) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // ReaderException covers not found, checksum and format failures; all of them give "".
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return "";
        } finally {
            // Runs on both success and failure, after the text or "" has been computed.
            reader.reset();
        }
    }
}
