/*
 * Retrofit endpoints for two magnet search hosts: the first returns a JSONP reply to a query with
 * key and page, the second an HTML listing whose path embeds keyword and page, e.g. "abc" and 2
 * give /l/abc-hot-desc-2.
 */
package com.example.livebox.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MagnetApiService {

    @Headers("Domain-Name: " + Api.MAGNET1_DOMAIN_NAME)
    @GET("/api.php?op=search_list&callback=jQuery1")
    Observable<ResponseBody> getApiResult(@Query("key") String key, @Query("page") int page);

    @Headers("Domain-Name: " + Api.MAGNET2_DOMAIN_NAME)
    @GET("/l/{kw}-hot-desc-{page}")
    Observable<ResponseBody> getHtmlResult(@Path("kw") String key, @Path("page") int page);

    @GET
    Observable<ResponseBody> getResponse(@Url String url);

}
