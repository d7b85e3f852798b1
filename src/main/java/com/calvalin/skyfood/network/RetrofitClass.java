package com.calvalin.skyfood.network;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the API client. The base URL is the system property skyfood.api.url (ending in "/"),
 * read on each call; the client is rebuilt when that value changes.
 */
public class RetrofitClass {
    private static final String DEFAULT_URL = "http://127.0.0.1:8080/";
    private static ApiInterface apiInterface;
    private static String builtForUrl;

    public static String getBaseUrl() {
        return System.getProperty("skyfood.api.url", DEFAULT_URL);
    }

    private static synchronized ApiInterface client() {
        String url = getBaseUrl();
        if (apiInterface == null || !url.equals(builtForUrl)) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build()
                    .create(ApiInterface.class);
            builtForUrl = url;
        }
        return apiInterface;
    }

    public static ApiInterface getNetworkInstance() {
        return client();
    }

    /**
     * The client for saving a bill; the same server as every other call.
     */
    public static ApiInterface saveBillUrl() {
        return client();
    }
}
