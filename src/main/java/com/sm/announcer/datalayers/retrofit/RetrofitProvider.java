package com.sm.announcer.datalayers.retrofit;

import com.sm.announcer.R;
import com.sm.announcer.application.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ad server's Retrofit services. The server's base URL is the ad_server_base_url
 * setting.
 */
public class RetrofitProvider {

    public static <T> T createAdService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getString(R.string.ad_server_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
