/*
 * Converts report text through MainActivity.SRToHtml into a byte buffer, then decodes the written
 * bytes as GB2312 text.
 */
package app.decode;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.io.UnsupportedEncodingException;

public class ReportTextTask implements DecodeTask{
    public String text = "";
    public int[] lengths = null;
    public ReportTextTask(String text, int[] lengths) {
        this.text = text;
        this.lengths = lengths;
    }

    @Override
    public Object execute() {
        String mPatientReportPath =null;
        // Fixed-size output buffer for the native converter. Only the written part (lengths[0]
        // bytes) is decoded.
        byte[] txtBuffer = new byte[400000];
        // lengths[0] is read as the written byte count. A nonzero result or an unsupported charset
        // leaves the result null, and the finally block returns from every path through the try.
        if (MainActivity.SRToHtml(text, txtBuffer, lengths) == 0) {
            try {
                mPatientReportPath = new String(txtBuffer, 0, Math.min(lengths[0], txtBuffer.length), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } finally {
                return mPatientReportPath;
            }
        }
        return mPatientReportPath;
    }
}
