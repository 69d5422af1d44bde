/*
 * Wraps an OkHttp response body so that reading it reports download progress. Length and content
 * type come straight from the wrapped body, while source() adds a ProgressSource that counts
 * bytes. The constructor publishes the content length to the DownloadActivity and posts the
 * initial status text.
 */
package app.download2;

import cn.galnefen.objlib.DownloadActivity;

import okio.Okio;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody delegate;
    public BufferedSource bufferedSource;

    public final ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
        if (progressListener != null) {
            // Stores the content length in activity.contentLength before any read, because
            // ProgressSource divides by it.
            long contentLength = contentLength();
            // The listener must be a DownloadActivity; any other implementer fails at this cast.
            DownloadActivity activity = (DownloadActivity) progressListener;
            activity.contentLength = contentLength;
            activity.runOnUiThread(new ShowDownloadTextTask(activity));
        }
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source()  {
        // The source is built once and reused, so every read of the body passes through the same
        // byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(this, delegate.source()));
        }
        return bufferedSource;
    }

    public interface ProgressListener {
    }

}
