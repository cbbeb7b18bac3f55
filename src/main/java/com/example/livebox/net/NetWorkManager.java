/*
 * Builds one shared OkHttp client and Retrofit on first use and hands out service proxies from
 * them. RetrofitUrlManager wraps the client so a request's host can be switched. Responses are
 * cached on disk, converted with Gson and returned as RxJava 2 types. BoxApplication must already
 * hold the context, because the cache directory comes from it.
 */
package com.example.livebox.net;

import com.example.livebox.BoxApplication;

import java.io.File;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every service. Requests go to Api.APP_DEFAULT_DOMAIN, or to the url of the
 * system property livebox.host, unless their Domain-Name header names a host registered with
 * RetrofitUrlManager.
 */
public class NetWorkManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NetWorkManager mInstance;
    private Retrofit retrofit;

    private NetWorkManager() {
        // The same interceptor is added twice. As an application interceptor it sees each call
        // once; as a network interceptor it sees the real network request and response.
        HttpCacheInterceptor cacheInterceptor = new HttpCacheInterceptor();
        // The cache size is 10 * 1024 * 1024 = 10485760 bytes, kept in a folder named http under
        // the app's cache directory.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .cache(new Cache(new File(BoxApplication.getContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("livebox.host", Api.APP_DEFAULT_DOMAIN))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each getter calls retrofit.create again, so a caller that uses a service often can keep the
     * proxy it gets back.
     */
    public CloudApiService getCloudApiService() {
        return retrofit.create(CloudApiService.class);
    }

    public EbookApiService getEbookApiService() {
        return retrofit.create(EbookApiService.class);
    }

    public LiveApiService getLiveApiService() {
        return retrofit.create(LiveApiService.class);
    }

    public MagnetApiService getMagnetApiService() {
        return retrofit.create(MagnetApiService.class);
    }

    public MovieApiService getMovieApiService() {
        return retrofit.create(MovieApiService.class);
    }

    public UpdateApiService getUpdateApiService() {
        return retrofit.create(UpdateApiService.class);
    }
}
