/*
 * Runs one asynchronous Retrofit call and writes its result to PreferenceStore. Nothing is
 * returned, so callers read the stored keys later.
 */
package com.ss.baselib.base.util;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.ss.baselib.base.netConfig.ConfigApi;

import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToolUtil {

    /**
     * Fetches the server time and stores it with the device time it arrived at
     * (key_net_timestamp, key_local_timestamp), from which the current server time is worked out.
     */
    public static void getNetTime() {
        NetworkClient.getRetrofit().create(ConfigApi.class).time().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A failed or empty response writes nothing, so the previous pair of timestamps
                // stays.
                if (response.isSuccessful() && response.body() != null) {
                    PreferenceStore.getInstance().putLong("key_net_timestamp", response.body().get("timestamp").getAsLong());
                    // The device time is read when the response is handled, after network delay.
                    // Both keys are written together so they stay a matched pair.
                    PreferenceStore.getInstance().putLong("key_local_timestamp", System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Failures are only logged; no retry is scheduled.
                LogUtil.e("net_time", "failed", t);
            }
        });
    }
}
