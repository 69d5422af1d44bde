package app.net.interceptor;

import app.annotation.UserSession;

import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.LoginDataResponse;

import f.d0;
import f.h0;
import f.i0;
import f.v;
import f.w;
import f.x;

import app.json.GsonFactory;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class TokenInterceptor implements x {

    @Override
    public i0 a(x.a_2 chain) throws IOException {
        //获取token
        d0 originalRequest = chain.b();
        new LinkedHashMap<>();
        // copy the parts of the original request that are kept unchanged
        w url = originalRequest.b;
        String method = originalRequest.c_4;
        h0 body = originalRequest.e_4;
        LinkedHashMap tags;
        if (originalRequest.f_4.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(originalRequest.f_4);
        }
        v.a_2 headersBuilder = originalRequest.d_4.d();
        UserSession session = UserSession.getInstance(IApplication.appInstance);
        String value = "";
        String userInfo = session.getString("user_info", "");
        if (!"".equals(userInfo)) {
            LoginDataResponse response1 = GsonFactory.GSON.fromJson(userInfo, LoginDataResponse.class);
            if (response1.getToken() != null && !"".equals(response1.getToken())) {
                value = response1.getToken();
            }
        }
        //设置请求头
        headersBuilder.a("token", value);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        v headers = headersBuilder.d();
        Map immutableTags = f.n0.b_2.E(tags);
        return chain.f(new d0(url, method, headers, body, immutableTags));
    }
}
