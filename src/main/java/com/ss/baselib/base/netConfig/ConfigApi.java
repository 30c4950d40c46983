/*
 * Retrofit endpoints on the client's base URL; each returns an unstarted Call whose body is parsed
 * into a Gson JsonObject.
 */
package com.ss.baselib.base.netConfig;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/** Backend calls for remote configs, server time and the user's address. */
public interface ConfigApi {
    @GET("config/shot")
    Call<JsonObject> shotConfigs();

    @GET("config/ad")
    Call<JsonObject> adConfigs();

    @GET("time")
    Call<JsonObject> time();

    @GET("user/ip")
    Call<JsonObject> userIp();
}
