/*
 * Rewrites the host prefix of every outgoing request so it points at either the staging or the
 * backend server, as chosen by ServerConfig.testServer. It then sends the rewritten request on
 * down the chain.
 */
package app.net.interceptor;

import app.annotation.ServerConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder builder = originalRequest.newBuilder();

        String baseUrlOri = originalRequest.url().toString();
        String baseUrl = baseUrlOri;
        // Outside test mode, a staging prefix becomes the backend prefix, so staging-prefix plus
        // /path turns into backend-prefix plus /path. A URL with neither prefix passes unchanged
        // in both modes.
        if (!ServerConfig.testServer) {
            if (baseUrl.contains("http://staging.example")) {
                baseUrl = baseUrl.replace("http://staging.example", "http://backend.example");
            }
        } else if (!baseUrl.contains("http://staging.example")) { //切换到开发版本
            baseUrl = baseUrl.replace("http://backend.example", "http://staging.example");
        }
        builder.url(baseUrl);

        Request request = builder.build();

        return chain.proceed(request);
    }
}
