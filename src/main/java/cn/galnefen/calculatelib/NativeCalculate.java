/*
 * Both public entry points share one scan. It walks the box clipped to the image and decodes each
 * stored sample: one byte, or two little-endian bytes when more than 8 bits are stored. It then
 * applies slope and intercept and accumulates sum, max and min. The result is {mean, max, min}, or
 * three copies of -2147483648 when the input is unusable or no pixel qualifies.
 */
package cn.galnefen.calculatelib;

/**
 * Region statistics of stored pixel values: mean, max and min of the rescaled values over a
 * rectangle or the ellipse inscribed in it. The box is in image pixels; pixels outside the image
 * and values outside [lowLimit, highLimit] are skipped.
 */
public class NativeCalculate {

    public static float[] calculateRectangle(byte[] pixels, int boxW, int boxH, int left, int top, int imageWidth,
                                             int slope, int intercept, int bitsStored, int representation,
                                             int lowLimit, int highLimit) {
        return calculate(pixels, boxW, boxH, left, top, imageWidth, slope, intercept, bitsStored, representation,
                lowLimit, highLimit, false);
    }

    public static float[] calculateOvalCircle(byte[] pixels, int boxW, int boxH, int left, int top, int imageWidth,
                                              int slope, int intercept, int bitsStored, int representation,
                                              int lowLimit, int highLimit) {
        return calculate(pixels, boxW, boxH, left, top, imageWidth, slope, intercept, bitsStored, representation,
                lowLimit, highLimit, true);
    }

    static float[] calculate(byte[] pixels, int boxW, int boxH, int left, int top, int imageWidth,
                             int slope, int intercept, int bitsStored, int representation,
                             int lowLimit, int highLimit, boolean oval) {
        float none = -2147483648.0f;
        if (pixels == null || imageWidth <= 0 || boxW <= 0 || boxH <= 0) {
            return new float[]{none, none, none};
        }
        // A zero slope would map every pixel to the intercept, so it is treated as 1.
        if (slope == 0) slope = 1;
        int bytes = bitsStored > 8 ? 2 : 1;
        // The row count comes from the buffer length, so rows beyond the data are clipped away
        // like pixels beyond the width.
        int rows = pixels.length / bytes / imageWidth;
        // A bitsStored of 0 or less means all bits of the sample, and more bits than the sample
        // holds are capped. For example, 12 bits in 2 bytes give mask 0xFFF.
        int bits = bitsStored <= 0 ? bytes * 8 : Math.min(bitsStored, bytes * 8);
        int mask = (int) ((1L << bits) - 1);
        // Ellipse centre and radii, in image pixel coordinates, taken from the box.
        double cx = left + boxW / 2.0, cy = top + boxH / 2.0, rx = boxW / 2.0, ry = boxH / 2.0;
        double sum = 0;
        long count = 0;
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        for (int y = Math.max(top, 0); y < Math.min(top + boxH, rows); y++) {
            for (int x = Math.max(left, 0); x < Math.min(left + boxW, imageWidth); x++) {
                if (oval) {
                    // Tests each pixel's centre (hence the +0.5) against the normalised ellipse
                    // equation, skipping pixels whose centre lies outside.
                    double ex = (x + 0.5 - cx) / rx, ey = (y + 0.5 - cy) / ry;
                    if (ex * ex + ey * ey > 1) continue;
                }
                int i = y * imageWidth + x;
                int raw = bytes == 2 ? (pixels[2 * i] & 0xFF) | (pixels[2 * i + 1] & 0xFF) << 8 : pixels[i] & 0xFF;
                raw &= mask;
                // For signed data, a set top stored bit means a negative value, which is
                // sign-extended. For example, with 12 bits, raw 0xFFF gives 4095 - 4096 = -1.
                if (representation == 1 && (raw & (1 << (bits - 1))) != 0) {
                    raw -= 1 << bits;
                }
                float hu = raw * slope + intercept;
                // Values outside the limits are left out of the mean, max and min alike.
                if (hu < lowLimit || hu > highLimit) continue;
                // Summed in a double so large regions don't lose precision.
                sum += hu;
                count++;
                if (hu > max) max = hu;
                if (hu < min) min = hu;
            }
        }
        if (count == 0) {
            return new float[]{none, none, none};
        }
        return new float[]{(float) (sum / count), max, min};
    }
}
