/*
 * Binds the native decode routine in the decodelib library, which is loaded once when this class
 * initializes.
 */
package cn.galnefen.jdlib;

public class NativeAll {
    static {
        System.loadLibrary("decodelib");
    }
    public static native int decode(byte[] src,int[] dest,int windowWidth,int windowCenter,float slope,float intercept,boolean invert,int bits,int highBit,int signedData,int count);
}
