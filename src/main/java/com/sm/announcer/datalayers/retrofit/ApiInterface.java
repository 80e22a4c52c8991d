/*
 * Retrofit endpoint: a GET to /app/getAds that sends the key as the appKey query parameter and
 * parses the reply as an AdDataResponse.
 */
package com.sm.announcer.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ApiInterface {

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

}
