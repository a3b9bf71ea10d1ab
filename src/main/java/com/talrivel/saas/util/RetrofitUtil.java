/*
 * Builds Retrofit clients for the DemoApi interface on top of OkHttp, using Gson for bodies and
 * RxJava2 call adapters. getDemoApi creates one cached client on first use and returns the same
 * proxy afterwards. getBossApi and getUpdateApkApi build a new client and proxy on every call. The
 * boss client appends the login token as a query parameter through BaseUrlInterceptor, and the
 * update client wraps each response body in FileResponseBody.
 */
package com.talrivel.saas.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.talrivel.saas.api.DemoApi;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.exam.entity.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 这个类是OkHttp封装工具类
 */

public class RetrofitUtil {

    /**
     * The value is in milliseconds: 60 * 1000 = 60000, so every timeout that uses it is 60
     * seconds.
     */
    private static final long TIME_OUT = 60 * 1000;
    /**
     * Built once under the class lock in getDemoApi and shared after that.
     */
    private static DemoApi demoApi;

    public static DemoApi getDemoApi() {
        // The check and the build both run under the class lock, so concurrent first calls create
        // only one client and one cache.
        synchronized (RetrofitUtil.class) {
            if (demoApi == null) {

                // 创建缓存设置。
                File cacheFile = new File(DemoApplication.getAppContext().getExternalCacheDir(), "cache"); //设置缓存位置
                // 100 * 1024 * 1024 = 104857600 bytes of response cache, in a folder under the
                // app's external cache directory.
                int cacheSize = 100 * 1024 * 1024; //设置缓存100M
                Cache cache = new Cache(cacheFile, cacheSize);

                // Application interceptors run in the order they were added, so the logging
                // interceptor sees each request after DuipiBaseUrlInterceptor has handled it.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                        .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(true)
                        .cache(cache)
                        .addInterceptor(new DuipiBaseUrlInterceptor())
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLog())
                                .setLevel(HttpLoggingInterceptor.Level.BODY))
                        .build();

                // enableComplexMapKeySerialization makes Gson write maps with object keys as
                // arrays of key and value pairs.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.edu-saas.example/")
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().enableComplexMapKeySerialization().create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
                demoApi = retrofit.create(DemoApi.class);//这里采用的是Java的动态代理
            }
            return demoApi;
        }
    }

    public static DemoApi getBossApi() {
        // A fresh client with no cache and only a connect timeout is built on each call. Callers
        // that keep the returned proxy reuse its client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new HttpLoggingInterceptor(new HttpLog())
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://boss.edu-saas.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(DemoApi.class);//这里采用的是Java的动态代理
    }

    public static DemoApi getUpdateApkApi() {
        // As a network interceptor it sees the response as it comes off the network, so its
        // FileResponseBody wrapper is what Retrofit's converters read.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @NotNull
                    @Override
                    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new FileResponseBody(originalResponse))//自定义ResponseBody
                                .build();
                    }
                })
                .build();
        // Dates in JSON bodies are parsed with the year-month-day hour:minute:second pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.edu-saas.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(DemoApi.class);
    }

    //设置公共参数token
    static class BaseUrlInterceptor implements Interceptor {
        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            // When no token is set, the request passes through unchanged.
            if(TextUtils.isEmpty(DemoApplication.userLoginToken)){
                return chain.proceed(chain.request());
            }
            // addEncodedQueryParameter adds the token as given, without percent-encoding it, after
            // any existing parameters; for example, a URL ending in ?a=1 becomes ?a=1&token=
            // followed by the token.
            HttpUrl.Builder builder = chain.request().url().newBuilder()
                    .addEncodedQueryParameter("token", DemoApplication.userLoginToken);
            HttpUrl mHttpUrl = builder.build();
            Request request = chain.request()
                    .newBuilder()
                    .url(mHttpUrl)
                    .build();
            return chain.proceed(request);
        }
    }
}
