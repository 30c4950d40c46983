/*
 * Wraps one private SharedPreferences file behind a singleton. Every getter and setter looks the
 * file up through the application context, and every write goes through apply. Static helpers
 * build config reads, user id setup and counters on top of those typed calls. AppPreferences
 * subclasses it and reaches the same file.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.baselib.base.util.AppUtils;

import java.util.UUID;

/**
 * The app's one preferences file. Remote configs are stored here as fetched (JSON under
 * KEY_SHOT_CONFIGS) and read through the typed getters below.
 */
public class PreferenceStore {
    /**
     * Values live under this file name; changing it leaves existing values behind.
     */
    public static final String FILE = "app_prefs";
    public static final String KEY_SHOT_CONFIGS = "key_shot_configs";
    public static final String KEY_AD_CONFIGS = "key_ad_configs";
    public static final String KEY_HAS_GET_CONFIG = "key_has_get_config";
    public static final String KEY_OPEN_AD_SHOW_COUNT = "key_open_ad_show_count";
    public static final String KEY_LOTTERY_COUNT = "key_lottery_count";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * Protected so AppPreferences can extend it.
     */
    protected PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // getSharedPreferences caches the file per name, so repeated lookups cost little;
        // AppUtils.getApp must be available before the first call.
        return AppUtils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later without reporting failure; all
        // setters here do the same.
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** Gives this install its user id on the first start. */
    public static void init() {
        // Only an empty id is replaced, so the id stays fixed once written.
        if (getInstance().getUserId().isEmpty()) {
            // A UUID without its four dashes: 32 hex characters.
            getInstance().putString("key_user_id", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public String getUserId() {
        return getString("key_user_id", "");
    }

    public String getUuid() {
        return getUserId();
    }

    public String getUserIp() {
        return getString("key_user_ip", "");
    }

    /** True until a GAID lookup has finished; each call while true counts one attempt. */
    public boolean isCollectGaid() {
        // While the flag is true, each call adds one attempt: three calls before
        // setGaidCollecting(false) leave 3. After that, calls return false and count nothing.
        boolean collecting = getBoolean("key_gaid_collecting", true);
        if (collecting) {
            putInt("key_gaid_attempts", getGaidAttempts() + 1);
        }
        return collecting;
    }

    public void setGaidCollecting(boolean collecting) {
        putBoolean("key_gaid_collecting", collecting);
    }

    public static int getGaidAttempts() {
        return getInstance().getInt("key_gaid_attempts", 0);
    }

    public void setShotGaid(String gaid) {
        putString("shot_gaid", gaid);
    }

    /** Marks the stored configs as not yet fetched in this process; the fetch sets it again. */
    public void syncConfig() {
        // hasGetConfig reads false after this until the flag is set true again.
        putBoolean(KEY_HAS_GET_CONFIG, false);
    }

    public static boolean hasGetConfig() {
        return getInstance().getBoolean(KEY_HAS_GET_CONFIG, false);
    }

    /** The stored remote config, an empty object before the first fetch. */
    public static JsonObject getShotConfigs() {
        // Parsed on each call; stored text that is not a JSON object makes Gson throw.
        return JsonParser.parseString(getInstance().getString(KEY_SHOT_CONFIGS, "{}")).getAsJsonObject();
    }

    public static boolean isOpenAdSwitchOn() {
        JsonObject configs = getShotConfigs();
        // A missing key reads as off.
        return configs.has("open_ad_switch") && configs.get("open_ad_switch").getAsBoolean();
    }

    public static int getAdStrategy() {
        JsonObject configs = getShotConfigs();
        // A missing key reads as 0.
        return configs.has("ad_strategy") ? configs.get("ad_strategy").getAsInt() : 0;
    }

    /** Counts one reward claim per call. */
    public static void prepare() {
        // Unrelated to StepData.prepare; e.g. a count of 4 becomes 5.
        getInstance().putInt("key_claim_count", getClaimCount() + 1);
    }

    public static int getClaimCount() {
        return getInstance().getInt("key_claim_count", 0);
    }

    public static void setPopupLimit(int limit) {
        getInstance().putInt("key_popup_limit", limit);
    }

    public static void setPopupIndex(int index) {
        getInstance().putInt("key_popup_index", index);
    }

    public static int getLotteryCount() {
        return getInstance().getInt(KEY_LOTTERY_COUNT, 0);
    }

    public static int getOpenAdShowCount() {
        return getInstance().getInt(KEY_OPEN_AD_SHOW_COUNT, 0);
    }

    public static void increaseOpenAdShowCount() {
        // Read, then written back one higher, e.g. 2 becomes 3.
        getInstance().putInt(KEY_OPEN_AD_SHOW_COUNT, getOpenAdShowCount() + 1);
    }
}
