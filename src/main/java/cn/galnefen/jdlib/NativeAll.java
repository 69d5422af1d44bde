package cn.galnefen.jdlib;

public class NativeAll {
    static {
        // Runs once when the class is first loaded, so the library is bound before any decode
        // call.
        System.loadLibrary("decodelib");
    }
    public static native int decode(byte[] src,int[] dest,int width,int height,float scale,float wl,boolean win,int winmin,int winmax,int rot,int flip);
}
