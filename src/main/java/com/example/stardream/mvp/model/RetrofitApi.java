/*
 * Declares generic Retrofit endpoints that each take a full URL through @Url and return the raw
 * response body as an RxJava Observable, so callers parse the text themselves.
 */
package com.example.stardream.mvp.model;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitApi {

    @POST
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);


    @GET
    Observable<ResponseBody> get(@Url String url);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Multipart POST: each map key becomes a form part name and its RequestBody becomes that
     * part's content.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postContainFile(@Url String url, @PartMap Map<String, RequestBody> map);

}
