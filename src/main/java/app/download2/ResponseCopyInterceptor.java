package app.download2;

import f.Handshake;
import f.Headers;
import f.Interceptor;
import f.Protocol;
import f.Request;
import f.Response;
import f.ResponseBody;
import f.n0.d.Exchange;

import java.io.IOException;

/**
 * Rebuilds every response with the same fields, except that the body is wrapped in
 * ProgressResponseBody so reads report download progress.
 */
public class ResponseCopyInterceptor implements Interceptor {

    public final HttpClientHolder holder;

    public ResponseCopyInterceptor(HttpClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response res = chain.proceed(chain.request());

        Request request = null;
        Protocol protocol = null;
        String message = null;
        int code = 0;
        Handshake handshake = null;
        Headers.Builder headers$okhttp = null;
        Response networkResponse = null;
        Response cacheResponse = null;
        Response priorResponse = null;
        long sentRequestAtMillis = 0;
        long receivedResponseAtMillis = 0;
        Exchange exchange = null;
        ResponseBody responseBody = null;

        ResponseBody copyResponseBody = null;

        request = res.request;
        protocol = res.protocol;
        message = res.message;
        code = res.code;
        handshake = res.handshake;
        // Copies the headers into a new builder for the rebuilt response.
        headers$okhttp = res.headers.newBuilder();
        networkResponse = res.networkResponse;
        cacheResponse = res.cacheResponse;
        priorResponse = res.priorResponse;
        sentRequestAtMillis = res.sentRequestAtMillis;
        receivedResponseAtMillis = res.receivedResponseAtMillis;
        exchange = res.exchange;

        responseBody = res.body;
        // The wrapper is created before any body read. Its constructor records the content length
        // and posts the 0/100 text, once per response.
        copyResponseBody = new ProgressResponseBody(responseBody, holder.progressListener);

        // These checks match the Response constructor's preconditions. The values come from an
        // existing response, and any violation throws instead of returning.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }

        return new Response(request, protocol, message, code, handshake, headers$okhttp.build(), copyResponseBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }
}
