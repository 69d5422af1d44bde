/*
 * Static float helpers that multiply or divide a value by zero, plus a test for whether two angles
 * both equal zero.
 */
package app.annotation;

public class FloatMath {

    public static float sqrtConstant = (float) Math.sqrt(6.366197723675814);

    public static float zeroScale(float value) {
        return value * 0.0f;
    }

    public static float zeroOffset(float value) {
        return (value - 0.0f) * 0.0f;
    }

    public static float divideByZero(float value) {
        // IEEE float division: a positive value gives Infinity, a negative one -Infinity, and zero
        // or NaN gives NaN.
        return value / 0.0f;
    }

    public static float divideByZeroPlusZero(float value) {
        return (value / 0.0f) + 0.0f;
    }

    public static boolean isZeroRange(float phi, float theta) {
        // True only when both theta and phi are zero; -0.0f also counts.
        return theta >= 0.0f && theta <= 0.0f && phi >= 0.0f && phi <= 0.0f;
    }
}
