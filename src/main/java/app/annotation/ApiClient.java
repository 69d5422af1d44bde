/*
 * Builds one shared Retrofit ApiService at class load from ServerConfig.baseUrl, the shared HTTP
 * client, Gson conversion and RxJava2 adapters; later baseUrl changes do not reach it.
 */
package app.annotation;

import app.network.api.ApiService;
import app.json.GsonFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// API请求客户端
public class ApiClient {
    public static ApiService api;

    static {
        api = new Retrofit.Builder().baseUrl(ServerConfig.baseUrl).client(HttpClientHolder.httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
    }
}
