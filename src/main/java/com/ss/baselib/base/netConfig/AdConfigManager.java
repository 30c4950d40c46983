/*
 * Fetches per-entrance ad switches as JSON, stores the raw text and answers lookups by parsing the
 * stored copy on every call.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.baselib.base.util.LogUtil;

import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Per-entrance ad switches, fetched into PreferenceStore; an entrance not listed is on. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void adConfig() {
        // Asynchronous: returns at once, and the fetched config affects only later isConfigOpen
        // calls; failed or empty replies keep the old copy.
        NetworkClient.getRetrofit().create(ConfigApi.class).adConfigs().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    PreferenceStore.getInstance().putString(PreferenceStore.KEY_AD_CONFIGS, response.body().toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                LogUtil.e("ad_config", "configs failed", t);
            }
        });
    }

    public boolean isConfigOpen(String entrance) {
        // Before any fetch the default "{}" leaves every entrance on.
        JsonObject configs = JsonParser.parseString(
                PreferenceStore.getInstance().getString(PreferenceStore.KEY_AD_CONFIGS, "{}")).getAsJsonObject();
        // Example: stored {"splash":false} makes splash false, while reward, not listed, is true.
        return !configs.has(entrance) || configs.get(entrance).getAsBoolean();
    }
}
