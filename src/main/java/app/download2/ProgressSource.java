/*
 * Counts bytes read from a response body and sends the percentage done to the DownloadActivity's
 * progressHandler as the message what value.
 */
package app.download2;

import cn.galnefen.objlib.DownloadActivity;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public class ProgressSource extends ForwardingSource {

    public final ProgressResponseBody responseBody;
    /**
     * A running total across all reads of this source.
     */
    public long bytesRead = 0;

    public ProgressSource(ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // End of stream (-1) adds nothing. Percent is bytesRead*100/contentLength: 512 of 2048
        // gives 25. An unknown (-1) or zero length sends no progress.
        long val = super.read(sink, byteCount);
        bytesRead += val != -1L ? val : 0L;
        ProgressResponseBody.ProgressListener listener = responseBody.progressListener;
        if (listener != null) {
            DownloadActivity activity = (DownloadActivity) listener;
            if (activity.contentLength > 0) {
                // A message is sent on every read, so the same percentage may arrive several
                // times.
                activity.progressHandler.sendEmptyMessage((int) ((bytesRead * 100) / activity.contentLength));
            }
        }
        return val;
    }

}
