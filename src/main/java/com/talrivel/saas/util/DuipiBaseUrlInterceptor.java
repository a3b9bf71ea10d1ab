/*
 * Rewrites each OkHttp request onto the scheme, host, port and base path parsed from
 * Address.API_URL. It then adds the shopKey and token headers, read from DemoApplication's static
 * fields at the time of each call, so a changed login applies to the next request.
 */
package com.talrivel.saas.util;

import android.text.TextUtils;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把每个请求发到 Address.API_URL（换掉协议、主机、端口和基础路径，接口路径与参数不变），
 * 并带上当前商户标识（请求头 shopKey）和登录会话（请求头 token）。
 */
public class DuipiBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The address is parsed on every request; if it cannot be parsed, the call fails with an
        // IOException.
        HttpUrl base = HttpUrl.parse(Address.API_URL);
        if (base == null) {
            throw new IOException("接口地址无效：" + Address.API_URL);
        }
        HttpUrl url = request.url();
        // 基础路径以 "/" 结尾，请求路径以 "/" 开头：去掉一个再拼接
        String basePath = base.encodedPath();
        // Base path "/api/" plus request path "/course/list" gives "/api/course/list"; a base path
        // of "/" leaves the request path unchanged.
        String path = basePath.substring(0, basePath.length() - 1) + url.encodedPath();
        HttpUrl target = url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(path)
                .build();
        Request.Builder builder = request.newBuilder().url(target);
        // An empty or null value adds no header; header() replaces any existing value with the
        // same name.
        if (!TextUtils.isEmpty(DemoApplication.shopKey)) {
            builder.header("shopKey", DemoApplication.shopKey);
        }
        if (!TextUtils.isEmpty(DemoApplication.userLoginToken)) {
            builder.header("token", DemoApplication.userLoginToken);
        }
        return chain.proceed(builder.build());
    }
}
