/*
 * Builds one OkHttpClient whose interceptor wraps each response body in a ProgressResponseBody
 * carrying progressListener, and creates range requests on that client.
 */
package app.download2;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClientHolder {

    public OkHttpClient client;

    public ProgressResponseBody.ProgressListener progressListener;

    public HttpClientHolder(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
        Interceptor responseCopyInterceptor = new ResponseCopyInterceptor(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(responseCopyInterceptor);
        client = builder.build();

    }

    public Call newCall(String url, long offset) {
        Request request;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Requests bytes from offset to the end: offset 0 asks for the whole file, and 1024
        // resumes after the first 1024 bytes.
        builder.addHeader("RANGE", "bytes=" + offset + "-");
        request = builder.build();
        return client.newCall(request);
    }

}
