/*
 * Application interceptor that keeps each response's status and headers but swaps its body for a
 * ProgressResponseBody.
 */
package app.download2;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ResponseCopyInterceptor implements Interceptor {

    public final HttpClientHolder holder;

    public ResponseCopyInterceptor(HttpClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response res = chain.proceed(chain.request());

        // holder.progressListener is read for each response, so a listener set after construction
        // still applies.
        ResponseBody copyResponseBody = new ProgressResponseBody(res.body(), holder.progressListener);
        return res.newBuilder().body(copyResponseBody).build();
    }
}
