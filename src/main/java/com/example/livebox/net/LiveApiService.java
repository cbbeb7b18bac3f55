/*
 * Retrofit endpoints for the live host that return Gson-mapped objects: the platform list from a
 * fixed json.txt, and anchors from a path segment the caller chooses, the latter also sending a
 * "BadJson" header.
 */
package com.example.livebox.net;

import com.example.livebox.bean.Anchor;
import com.example.livebox.bean.LivePlatform;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LiveApiService {

    @Headers({"Domain-Name: " + Api.LIVE_DOMAIN_NAME, "BadJson: bad"})
    @GET("/liping/{address}")
    Observable<Anchor> getAnchors(@Path("address") String address);

    @Headers("Domain-Name: " + Api.LIVE_DOMAIN_NAME)
    @GET("/liping/json.txt")
    Observable<LivePlatform> getPlatforms();

}
