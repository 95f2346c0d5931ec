package com.galmenex.baselib.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One OkHttpClient and one Retrofit for the whole app. Headers put here go out with every request,
 * Retrofit's and those made on getOkHttpClient directly.
 */
public class HttpManager {
    private static final HttpManager sInstance = new HttpManager();

    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private final OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private String mBaseUrl;

    private HttpManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static HttpManager instance() {
        return sInstance;
    }

    /**
     * Must run before api or getBaseUrl. Retrofit needs the base URL to end in "/".
     */
    public void init(String baseUrl) {
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The base URL without its trailing "/", so callers append paths that start with "/".
     */
    public String getBaseUrl() {
        return mBaseUrl.substring(0, mBaseUrl.length() - 1);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public <T> T api(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * A null value removes the header.
     */
    public void putHeader(String key, String value) {
        if (value == null) {
            mHeaders.remove(key);
        } else {
            mHeaders.put(key, value);
        }
    }
}
