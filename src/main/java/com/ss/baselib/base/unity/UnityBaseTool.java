/*
 * Small readers for the Unity side: the time zone id, a remote switch and a country code.
 */
package com.ss.baselib.base.unity;

import com.google.gson.JsonObject;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.stat.util.StatAppUtil;

import java.util.TimeZone;

import app.storage.PreferenceStore;

public class UnityBaseTool {

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The remote coin switch ("bonus_show"); on until the config turns it off. */
    public static boolean isBonusShow() {
        JsonObject configs = PreferenceStore.getShotConfigs();
        // A missing key gives true; a present key gives its boolean.
        return !configs.has("bonus_show") || configs.get("bonus_show").getAsBoolean();
    }

    /** The stored user country, else the SIM's. */
    public static String country() {
        // The SIM lookup runs even when a country is stored, because Java evaluates the default
        // argument first.
        return PreferenceStore.getInstance().getString("key_user_country",
                StatAppUtil.getSimCountry(BaseLibApp.getAppContext()));
    }
}
