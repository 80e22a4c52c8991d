package com.sm.announcer.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import network.GetRequest;
import network.QueryParam;

import retrofit2.Call;

public interface ApiInterface {

    /**
     * The app key travels as the appKey query parameter; the caller runs or enqueues the returned
     * Call.
     */
    @GetRequest("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@QueryParam("appKey") String str);

}
