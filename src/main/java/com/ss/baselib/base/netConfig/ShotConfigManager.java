/*
 * Fetches remote switches and links as one JSON object and stores its text in PreferenceStore.
 * Getters go through get, which reads the stored object back and treats missing and JSON-null keys
 * alike; each switch then applies its own default. A change of the cash-out switch between fetches
 * posts a MoneySwitchEvent on the main thread.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import org.greenrobot.eventbus.EventBus;

import app.event.MoneySwitchEvent;
import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote switches and links. getShotConfigs fetches them into PreferenceStore; every getter reads
 * the stored copy, so the last fetched values hold until the next fetch.
 */
public class ShotConfigManager {
    private static final ShotConfigManager INSTANCE = new ShotConfigManager();

    public static ShotConfigManager getInstance() {
        return INSTANCE;
    }

    public void getShotConfigs() {
        NetworkClient.getRetrofit().create(ConfigApi.class).shotConfigs().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Read before the store is overwritten, to compare old and new: stored true
                    // and fetched false differ and post the event; no prior config and no key
                    // leave both true, so nothing posts.
                    boolean cashOutOpen = isCashOutOpen();
                    PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, response.body().toString());
                    // Marks that a fetch has succeeded at least once.
                    PreferenceStore.getInstance().putBoolean(PreferenceStore.KEY_HAS_GET_CONFIG, true);
                    if (isCashOutOpen() != cashOutOpen) {
                        // The screens switch money mode on the posting thread: the main one.
                        TaskManager.execTaskOnUIThread(() -> EventBus.getDefault().post(new MoneySwitchEvent()));
                    }
                } else {
                    // On HTTP errors and on failures the stored configs stay as they were.
                    LogUtil.e("shot", "configs: http " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                LogUtil.e("shot", "configs failed", t);
            }
        });
    }

    @Nullable
    private JsonElement get(String key) {
        JsonObject configs = PreferenceStore.getShotConfigs();
        return configs.has(key) && !configs.get(key).isJsonNull() ? configs.get(key) : null;
    }

    private String getString(String key) {
        JsonElement value = get(key);
        // Missing gives ""; the value must be a primitive, as getAsString throws on objects and
        // arrays.
        return value == null ? "" : value.getAsString();
    }

    /** The entry under key as a T; the entry may be a JSON object or a string holding one. */
    @Nullable
    public <T> T getBeanAction(String key, Class<T> cls) {
        JsonElement value = get(key);
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // A string value is parsed once more as JSON, so an object and its text form give the same
        // T; a new Gson is made per call.
        return value.isJsonPrimitive() ? gson.fromJson(value.getAsString(), cls) : gson.fromJson(value, cls);
    }

    public String getInteractAdUrl() {
        return getString("interact_ad_url");
    }

    public String getInteractAdUrl2() {
        return getString("interact_ad_url2");
    }

    public String getBigoHostRu() {
        return getString("bigo_host_ru");
    }

    public boolean canShowLotteryTab() {
        // Off unless the key is present and true.
        JsonElement value = get("lottery_tab");
        return value != null && value.getAsBoolean();
    }

    public String getShareLink() {
        return getString("share_link");
    }

    public String getAdsProbability() {
        return getString("ads_probability");
    }

    public String getLevelConfig() {
        return getString("level_config");
    }

    public boolean isCashOutOpen() {
        // On unless the key is present and false, the reverse of the other switches.
        JsonElement value = get("cash_out_open");
        return value == null || value.getAsBoolean();
    }

    public boolean getWithdrawChannelSw() {
        // Off unless present and true.
        JsonElement value = get("withdraw_channel_sw");
        return value != null && value.getAsBoolean();
    }
}
