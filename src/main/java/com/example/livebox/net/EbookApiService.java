/*
 * Retrofit endpoints for the ebook site returning raw bodies: the home page that lists categories,
 * a list page whose path embeds category and page number, and a caller-supplied URL.
 */
package com.example.livebox.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface EbookApiService {

    @Headers("Domain-Name: ebook")
    @GET("/index/home.html")
    Observable<ResponseBody> getEbookCategory();

    /**
     * For example, cate "3" and page 2 request /xiaoshuo/list-3-2.html.
     */
    @Headers("Domain-Name: ebook")
    @GET("/xiaoshuo/list-{cate}-{page}.html")
    Observable<ResponseBody> getEbookListByPage(@Path("cate") String cate, @Path("page") int page);

    @GET
    Observable<ResponseBody> getResponse(@Url String url);

}
