/*
 * Builds one shared OkHttpClient in a static initializer, so it exists as soon as the class loads,
 * with 120-second connect, read and write timeouts. Application interceptors run in the order they
 * are added, so the token interceptor runs before the base-URL interceptor. The body-level logger
 * is a network interceptor, so it logs requests after both have changed them.
 */
package app.annotation;

import java.util.concurrent.TimeUnit;

import app.net.interceptor.BaseUrlInterceptor;
import app.net.interceptor.TokenInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {
    public static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);
        //请求日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);    //这里可以选择拦截级别
        builder.addNetworkInterceptor(loggingInterceptor);  //设置日志拦截器

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        builder.addInterceptor(tokenInterceptor);
        BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor();
        builder.addInterceptor(baseUrlInterceptor);

        httpClient = builder.build();
    }

}
