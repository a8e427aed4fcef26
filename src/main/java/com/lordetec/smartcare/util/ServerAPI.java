/*
 * Builds Retrofit service proxies for the site URL returned by Util.getSiteUrl, with JSON replies
 * converted by Gson. Each createService call takes a snapshot of the WebView cookies for that URL.
 * It adds them, with fixed Accept and User-Agent headers, to every request the returned proxy
 * makes. A proxy created before a login therefore keeps the older cookies, while callers that
 * build one proxy per request send current ones.
 */
package com.lordetec.smartcare.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerAPI {
    private Context mContext   = null;

    public ServerAPI(Context context) {
        this.mContext = context;
    }

    public <S> S createService(Class<S> serviceClass) {
        // Defaults to "N", leaving the configured scheme unchanged.
        return createService(serviceClass, "N");
    }
    public <S> S createService(Class<S> serviceClass, String strToHttps) {
        // Retrofit requires a base URL ending in "/", so the site URL must end with one.
        String strBaseUrl = Util.getSiteUrl(mContext);
        if("Y".equals(strToHttps)) strBaseUrl = strBaseUrl.replace("http", "https");

        // 세션 쿠키 세팅 -- start
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // getCookie gives null when nothing is stored, so an empty Cookie header is sent then.
        final String strCookies = (cookieManager.getCookie(strBaseUrl) == null) ? "" : cookieManager.getCookie(strBaseUrl);
        // 세션 쿠키 세팅 -- end

        // 헤더 세팅 -- start
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // header() replaces any value already set under that name rather than adding a
                // second one.
                Request request = original.newBuilder()
                        .header("Accept", "application/json")
                        .header("Cookie", strCookies)
                        .header("User-Agent",  " VGT-ANDROID")
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }

        }).readTimeout(60, TimeUnit.SECONDS).build();
        // 헤더 세팅 -- end

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(strBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }
}
