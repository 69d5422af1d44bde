package app.net.interceptor;

import app.annotation.ServerConfig;

import f.d0;
import f.i0;
import f.x;

import java.io.IOException;

public class BaseUrlInterceptor implements x {

    @Override
    public i0 a(x.a_2 chain) throws IOException {
        d0 originalRequest = chain.b();

        d0.a_2 builder = new d0.a_2(originalRequest);

        String baseUrlOri = originalRequest.b.j;
        String baseUrl = baseUrlOri;
        if (!ServerConfig.testServer) {
            if (baseUrl.contains("http://test.service.example")) {
                baseUrl = baseUrl.replace("http://test.service.example", "http://service.example");
            }
        } else if (!baseUrl.contains("http://test.service.example")) { //切换到开发版本
            baseUrl = baseUrl.replace("http://service.example", "http://test.service.example");
        }
        builder.h(baseUrl);

        d0 request = builder.b();

        return chain.f(request);
    }
}
