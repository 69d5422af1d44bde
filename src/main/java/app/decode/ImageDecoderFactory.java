/*
 * Builds one of four decode tasks from public fields that the caller sets before calling
 * createTask; size becomes the length or pixel count of the chosen task.
 */
package app.decode;

import cn.galnefen.jdproject.entity.DcmData;

public class ImageDecoderFactory {
    public byte[] data = null;
    public int size;
    public short[] redPlane = null;
    public short[] greenPlane = null;
    public short[] bluePlane = null;
    public String text = "";
    public int[] lengths = null;
    public DcmData dcmData = null;
    /**
     * 根据需要执行的任务类型，创建不同的解码任务
     */
    public DecodeTask createTask(int taskType) {
        // Type 0 copies bytes, 1 converts color, 2 splits frames and 3 converts report text; any
        // other value returns null, so callers must check the result.
        DecodeTask decodeTask;
        if (taskType == 0) {
            decodeTask = new RawCopyTask(data, size);
        } else if (taskType == 1) {
            decodeTask = new ColorConvertTask(data, redPlane, greenPlane, bluePlane, size);
        } else if (taskType == 2) {
            decodeTask = new FrameSplitTask(dcmData, data, size);
        } else if (taskType == 3) {
            decodeTask = new ReportTextTask(text, lengths);
        } else {
            decodeTask = null;
        }
        return decodeTask;
    }
}
