/*
 * Wraps one color conversion: it allocates a three-byte-per-pixel output buffer and passes the
 * input bytes and three short planes to MainActivity.ConvertTo24BitColor, returning that buffer
 * when the call returns zero.
 */
package app.decode;

import com.hxsmart.zbh.singlelib.MainActivity;

public class ColorConvertTask implements DecodeTask<byte[]>{
    public int pixelCount = 0;
    public byte[] data = null;
    public short[] redPlane = null;
    public short[] greenPlane = null;
    public short[] bluePlane = null;

    public ColorConvertTask(byte[] data, short[] redPlane, short[] greenPlane, short[] bluePlane, int pixelCount) {
        this.pixelCount = pixelCount;
        this.data = data;
        this.redPlane = redPlane;
        this.greenPlane = greenPlane;
        this.bluePlane = bluePlane;
    }

    @Override
    public byte[] execute() {
        // Three bytes per pixel means 512 by 512 pixels (262144) needs 786432 bytes; a nonzero
        // converter result makes execute return null.
        byte[] mColorBuffer = new byte[3 * pixelCount];
        byte[] bytes = null;
        if (MainActivity.ConvertTo24BitColor(pixelCount, redPlane, greenPlane,
                bluePlane, data, mColorBuffer) == 0) {
            bytes = mColorBuffer;
        } else {
            bytes = null;
        }
        return bytes;
    }
}
