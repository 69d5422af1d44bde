/*
 * decodelib: the native side of cn.galnefen.jdlib.NativeAll.
 * decode() turns the stored pixel values of one frame into ARGB_8888 grey levels with the
 * DICOM linear window (width / centre) after the rescale (slope / intercept).
 */
#include <jni.h>

static int read_value(const jbyte *src, int i, int bits, int highBit, int signedData)
{
    int raw;
    int top;
    if (bits == 16) {
        raw = (src[2 * i] & 0xFF) | (src[2 * i + 1] & 0xFF) << 8;
    } else {
        raw = src[i] & 0xFF;
    }
    top = bits - 1;
    if (highBit > 0 && highBit < bits - 1) {
        raw &= (1 << (highBit + 1)) - 1;
        top = highBit;
    }
    if (signedData == 1 && (raw & (1 << top))) {
        raw -= 1 << (top + 1);
    }
    return raw;
}

/*
 * src: stored values (bits 8: 1 byte, 16: 2 bytes little endian per pixel), dest: ARGB out,
 * windowWidth / windowCenter, slope (0 = absent = 1) / intercept, invert (255 - g),
 * bits, highBit, signedData (PixelRepresentation), count: pixels to convert.
 * Returns 0, or -1 when the arrays are missing.
 */
JNIEXPORT jint JNICALL Java_cn_galnefen_jdlib_NativeAll_decode(JNIEnv *env, jclass clazz,
        jbyteArray srcArray, jintArray destArray, jint windowWidth, jint windowCenter,
        jfloat slope, jfloat intercept, jboolean invert, jint bits, jint highBit,
        jint signedData, jint count)
{
    jbyte *src;
    jint *dest;
    int n, i, bpp;
    double ww, low, high, s;

    if (srcArray == NULL || destArray == NULL) {
        return -1;
    }
    bpp = bits == 16 ? 2 : 1;
    n = count;
    if ((*env)->GetArrayLength(env, destArray) < n) n = (*env)->GetArrayLength(env, destArray);
    if ((*env)->GetArrayLength(env, srcArray) / bpp < n) n = (*env)->GetArrayLength(env, srcArray) / bpp;
    if (n <= 0) {
        return 0;
    }
    src = (*env)->GetByteArrayElements(env, srcArray, NULL);
    dest = (*env)->GetIntArrayElements(env, destArray, NULL);
    s = slope == 0 ? 1.0 : slope;

    if (windowWidth > 0) {
        ww = windowWidth;
        low = windowCenter - 0.5 - (ww - 1) / 2;
        high = windowCenter - 0.5 + (ww - 1) / 2;
    } else {
        /* no window: spread the value range of this frame */
        low = high = read_value(src, 0, bits, highBit, signedData) * s + intercept;
        for (i = 1; i < n; i++) {
            double v = read_value(src, i, bits, highBit, signedData) * s + intercept;
            if (v < low) low = v;
            if (v > high) high = v;
        }
        ww = high - low + 1;
        windowCenter = 0;
    }
    for (i = 0; i < n; i++) {
        double v = read_value(src, i, bits, highBit, signedData) * s + intercept;
        int g;
        if (v <= low) {
            g = 0;
        } else if (v > high) {
            g = 255;
        } else if (windowWidth > 0) {
            g = (int) (((v - (windowCenter - 0.5)) / (ww - 1) + 0.5) * 255 + 0.5);
        } else {
            g = (int) ((v - low) / (high - low) * 255 + 0.5);
        }
        if (g < 0) g = 0;
        if (g > 255) g = 255;
        if (invert) g = 255 - g;
        dest[i] = (jint) (0xFF000000u | (unsigned) g << 16 | (unsigned) g << 8 | (unsigned) g);
    }
    (*env)->ReleaseByteArrayElements(env, srcArray, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, destArray, dest, 0);
    return 0;
}
