/*
 * Cuts a multi-frame pixel buffer into one byte array per frame, sizing each frame from the width,
 * height and bits allocated stored in the DcmData.
 */
package app.decode;

import cn.galnefen.jdproject.entity.DcmData;

import java.util.ArrayList;

public class FrameSplitTask implements DecodeTask{
    public DcmData dcmData = null;
    public byte[] data = null;
    public int length;

    public FrameSplitTask(DcmData dcmData, byte[] data, int length) {
        this.dcmData = dcmData;
        this.data = data;
        this.length = length;
    }

    @Override
    public Object execute() {
        ArrayList<byte[]> framePixels = new ArrayList<>();
        byte[] pixelBuffer = new byte[length];
        System.arraycopy(data, 0, pixelBuffer, 0, length);

        int width = dcmData.getWidth();
        int height = dcmData.getHeight();
        int byteCount = 0;
        // 16 bits gives two bytes per pixel, so a 512 by 512 frame is 524288 bytes; any value
        // other than 8 or 16 yields empty frames.
        if (dcmData.getBitsAllocated().intValue() == 16) {
            byteCount = width * height * 2;
        } else if (dcmData.getBitsAllocated().intValue() == 8) {
            byteCount = width * height;
        } else {
            byteCount = 0;
        }

        int offset = 0;
        for (int i = 0; i < dcmData.getFrames().intValue(); i++) {
            byte[] per_frame_char = new byte[byteCount];
            // Frames are read back to back from data, so data must hold frames times byteCount
            // bytes or arraycopy throws.
            System.arraycopy(data, offset, per_frame_char, 0, byteCount);
            framePixels.add(per_frame_char);
            offset += byteCount;
        }
        return framePixels;
    }
}
