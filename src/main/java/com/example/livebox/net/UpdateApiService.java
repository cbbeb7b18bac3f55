/*
 * Declares two update calls. One fetches whatever absolute URL the caller passes via @Url and
 * returns the raw body; the other fetches update.json from the host chosen by the Domain-Name
 * header and converts it to UpdateNetBean.
 */
package com.example.livebox.net;

import com.example.livebox.bean.UpdateNetBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface UpdateApiService {

    @GET
    Observable<ResponseBody> getResponseBody(@Url String url);

    @GET("/funbox/json/update.json")
    @Headers("Domain-Name: " + Api.UPDATE_DOMAIN_NAME)
    Observable<UpdateNetBean> getUpdate();
}
