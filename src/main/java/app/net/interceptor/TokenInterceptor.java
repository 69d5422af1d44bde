/*
 * Adds a token header to every outgoing request. The token comes from the user_info JSON kept in
 * UserSession, which GsonFactory.GSON parses into a LoginDataResponse. When nothing is stored, or
 * the stored token is null or empty, the header is still sent, with an empty value.
 */
package app.net.interceptor;

import app.annotation.UserSession;

import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.LoginDataResponse;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.json.GsonFactory;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取token
        Request originalRequest = chain.request();
        new LinkedHashMap<>();
        // copy the parts of the original request that are kept unchanged
        HttpUrl url = originalRequest.url();
        String method = originalRequest.method();
        RequestBody body = originalRequest.body();
        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        UserSession session = UserSession.getInstance(IApplication.appInstance);
        String value = "";
        // The empty default stands for no stored login; it skips parsing and leaves value empty.
        String userInfo = session.getString("user_info", "");
        if (!"".equals(userInfo)) {
            LoginDataResponse loginData = GsonFactory.GSON.fromJson(userInfo, LoginDataResponse.class);
            if (loginData.getToken() != null && !"".equals(loginData.getToken())) {
                value = loginData.getToken();
            }
        }
        //设置请求头
        headersBuilder.add("token", value);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        // newBuilder keeps the original method, URL and body and swaps in only the rebuilt
        // headers, which still hold every header of the original request plus the token.
        return chain.proceed(originalRequest.newBuilder().headers(headers).build());
    }
}
