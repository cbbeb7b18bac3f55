package com.example.livebox.net;

import com.example.livebox.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.isNetworkConnected()) { //无网络强制使用缓存
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);
        int cacheNetWork = 0;//默认网络有网不缓存 0
        // 60 * 60 * 24 = 86400 seconds, one day.
        int cacheNoNetWork = 60 * 60 * 24;//无网缓存时间
        // Connectivity is checked again here, so a change while the call ran decides which
        // response headers are written.
        if (NetworkUtil.isNetworkConnected()) {//如果有网更改缓存模式
            response = response.newBuilder()
                    .removeHeader("Cache-Control")//移除头
                    .addHeader("Cache-Control", "public, max-age=" + cacheNetWork)//重新设置头
                    .removeHeader("Pragma")//清除头
                    .build();
        } else {//无网更改缓存模式
            response = response.newBuilder()
                    .removeHeader("Cache-Control")
                    .addHeader("Cache-Control",
                            "public, only-if-cached, max-stale=" + cacheNoNetWork)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }
}
