/*
 * The same lazy, synchronized singleton as ApiClient, but with the scalars converter, so a
 * plain-text body reaches the caller as a String.
 */
package com.pelrorex.live.football.tv.network;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.live.football.tv.MyApp;
import com.pelrorex.live.football.tv.R;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The IP lookup's client; its address is the ip_api_url setting.
 */
public class IpApiClient {
    private static Retrofit retrofit;

    /**
     * The first call builds the instance under the class lock; every later call returns it
     * unchanged.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            // The scalars converter turns text bodies into String, which suits getIp's
            // Call<String>.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getInstance().getString(R.string.ip_api_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
