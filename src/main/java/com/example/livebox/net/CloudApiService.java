/*
 * Retrofit endpoints for the cloud video site, each returning the raw response body for the caller
 * to parse with Jsoup. The first three calls carry the "cloud" Domain-Name header, while
 * getResponse takes a caller-supplied URL instead of a path template.
 */
package com.example.livebox.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CloudApiService {

    @Headers("Domain-Name: cloud")
    @GET("/categories/")
    Observable<ResponseBody> getCloudCategory();

    @Headers("Domain-Name: cloud")
    @GET("/categories/{categoriesId}/")
    Observable<ResponseBody> getCloudListFirstPage(@Path("categoriesId") String categoriesId);

    /**
     * Requests one asynchronous list block sorted by post date; the page number goes in the "from"
     * query parameter and the long value is sent as "_".
     */
    @Headers("Domain-Name: cloud")
    @GET("/categories/{categoriesId}/?mode=async&function=get_block&block_id=list_videos_common_videos_list&sort_by=post_date")
    Observable<ResponseBody> getCloudListByPage(@Path("categoriesId") String categoriesId, @Query("from") String page, @Query("_") long re);

    @GET
    Observable<ResponseBody> getResponse(@Url String url);

}
