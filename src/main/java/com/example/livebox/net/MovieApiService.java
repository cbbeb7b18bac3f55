/*
 * Retrofit endpoints for the movie host, all returning raw bodies: the home page, three calls that
 * fetch one path segment under the root, a search through the s query of index.php, and a
 * caller-supplied URL. getPage, getType and getVideoAddr send identical requests and differ only
 * in name; because @Path encodes its value, a path containing "/" is sent as %2F rather than as
 * nested segments.
 */
package com.example.livebox.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MovieApiService {

    @Headers("Domain-Name: " + Api.MOVIE_DOMAIN_NAME)
    @GET("/{path}")
    Observable<ResponseBody> getPage(@Path("path") String path);

    @Headers("Domain-Name: " + Api.MOVIE_DOMAIN_NAME)
    @GET("/")
    Observable<ResponseBody> getHome();

    @Headers("Domain-Name: " + Api.MOVIE_DOMAIN_NAME)
    @GET("/{path}")
    Observable<ResponseBody> getType(@Path("path") String path);

    @Headers("Domain-Name: " + Api.MOVIE_DOMAIN_NAME)
    @GET("/index.php")
    Observable<ResponseBody> getSearch(@Query("s") String search);

    @Headers("Domain-Name: " + Api.MOVIE_DOMAIN_NAME)
    @GET("/{path}")
    Observable<ResponseBody> getVideoAddr(@Path("path") String path);

    @GET
    Observable<ResponseBody> getResponse(@Url String url);
}
