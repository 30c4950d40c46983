/*
 * Checks that ShotConfigManager fetches configs from BackendServer, stores them in PreferenceStore
 * and answers from the stored copy. Before the fetch the stored JSON is empty and the lottery tab
 * is off. After it the tab is on, the open-ad switch is off and the share link comes from the
 * server.
 */
package com.ss.baselib.base.netConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvevio.free.lucky.step.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.PreferenceStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotConfigManagerTest {

    @Test
    public void configsFetchedFromTheServerAreStoredAndRead() throws Exception {
        BackendServer.start();
        // An earlier test's start-up fetch answers on an HTTP thread into the current store: let it land, then clear it.
        Boot.quiet();
        // An empty JSON object as the stored configs, applied by syncConfig, is the baseline where
        // canShowLotteryTab is false.
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, "{}");
        PreferenceStore.getInstance().syncConfig();
        assertFalse(ShotConfigManager.getInstance().canShowLotteryTab());

        ShotConfigManager.getInstance().getShotConfigs();
        // The fetch completes off the test thread, so waiting on hasGetConfig keeps the assertions
        // from running before the answer is stored.
        Boot.await(PreferenceStore::hasGetConfig);

        assertTrue(PreferenceStore.hasGetConfig());
        assertTrue(ShotConfigManager.getInstance().canShowLotteryTab());
        assertFalse(PreferenceStore.isOpenAdSwitchOn());
        assertEquals("https://example.com/share", ShotConfigManager.getInstance().getShareLink());
    }
}
