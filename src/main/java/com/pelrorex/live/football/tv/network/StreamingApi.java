/*
 * Retrofit endpoints: a text IP lookup, a form-encoded POST that returns streaming data, and a GET
 * that returns events, categories and ad settings.
 */
package com.pelrorex.live.football.tv.network;

import com.pelrorex.live.football.tv.models.DataModel;
import com.pelrorex.live.football.tv.models.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface StreamingApi {
    /**
     * Returns the raw body as a String, which IpApiClient's scalars converter can supply.
     */
    @GET("ip")
    Call<String> getIp();

    /**
     * The three arguments are sent as the form fields api_key, data and version.
     */
    @FormUrlEncoded
    @POST("streaming")
    Call<ResponseModel> getStreamingData(@Field("api_key") String apiKey, @Field("data") String data, @Field("version") String version);

    @GET("events")
    Call<DataModel> getEventsData();
}
