/*
 * Shows that a value written through AppPreferences under one key reads back through
 * PreferenceStore, so both classes use the same preference storage.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    @Test
    public void appPreferencesAndPreferenceStoreShareOneFile() {
        AppPreferences.instance().putInt("money_saved_today", 7);
        assertEquals(7, PreferenceStore.getInstance().getInt("money_saved_today", 0));
    }
}
