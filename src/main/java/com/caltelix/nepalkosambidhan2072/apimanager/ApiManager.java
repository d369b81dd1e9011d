package com.caltelix.nepalkosambidhan2072.apimanager;

import com.caltelix.nepalkosambidhan2072.LinkConfig;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit adapters for the two servers. The system property "apimanager.server" (for example
 * http://127.0.0.1:8080) points both at another server, keeping each base URL's path.
 */
public class ApiManager {
    public static final String SERVER_PROPERTY = "apimanager.server";

    public static Retrofit getAdapter() {
        return build(LinkConfig.BASE_URL);
    }

    public static Retrofit getNewsAdapter() {
        return build(LinkConfig.NEWS_BASE_URL);
    }

    private static Retrofit build(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            baseUrl = HttpUrl.get(server).resolve(HttpUrl.get(baseUrl).encodedPath()).toString();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
