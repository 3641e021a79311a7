/*
 * Lazily builds one shared Retrofit instance for the main back end. Bodies are parsed from JSON
 * with Gson, and callbacks are delivered on the main thread.
 */
package com.pelrorex.live.football.tv.network;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.live.football.tv.MyApp;
import com.pelrorex.live.football.tv.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The back end's client; its address is the api_base_url setting.
 */
public class ApiClient {
    /**
     * The cached instance. HomeScreenTest overwrites it through reflection to aim at other hosts,
     * then sets it back to null so the next call rebuilds it.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized, so two threads making the first call cannot each build an instance; every
     * later call returns the cached one.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            // Posting callbacks to the main looper lets callers such as EventViewModel update
            // LiveData with setValue straight from onResponse.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
