/*
 * A PreferenceStore subclass with its own singleton and three aliases for it. Its one-argument
 * getters default to false, 0 and an empty string.
 */
package app.prefs;

import app.storage.PreferenceStore;
/** PreferenceStore's file with defaults for the one-argument getters. */
public class AppPreferences extends PreferenceStore {
    /**
     * A separate object from PreferenceStore's own instance, yet both read and write the same
     * file.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public static AppPreferences instance() {
        return INSTANCE;
    }

    public static AppPreferences getPreferenceStore() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public String getString(String key) {
        return getString(key, "");
    }
}
