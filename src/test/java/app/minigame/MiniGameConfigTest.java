/*
 * Checks that MiniGameConfig builds its box and game links and its ad page from the remote "shot"
 * config served by BackendServer. fetchConfigs writes the config to a temp file and points the
 * server at it through the backend.configs property. It then waits for earlier start-up work to
 * settle, syncs and fetches the config, and waits until PreferenceStore reports that it has one.
 */
package app.minigame;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.Analytics;
import com.zenvevio.free.lucky.step.Boot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.storage.PreferenceStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiniGameConfigTest {

    /** Serves the given "shot" configs from the stand-in server and fetches them. */
    static void fetchConfigs(String shotJson) throws Exception {
        File file = File.createTempFile("configs", ".json");
        // The given JSON is wrapped under shot next to an empty ad object.
        Files.write(file.toPath(), ("{\"shot\":" + shotJson + ",\"ad\":{}}").getBytes());
        // Set before the server starts. tearDown clears it so later tests aren't served this file.
        System.setProperty("backend.configs", file.getPath());
        BackendServer.start();
        // An earlier test's start-up fetch and GAID lookup may still answer into this store: let them land first.
        Boot.await(Analytics.gaidSettled::get);
        Boot.quiet();
        // syncConfig runs before getShotConfigs; the wait then holds until the fetch has stored a
        // config.
        PreferenceStore.getInstance().syncConfig();
        ShotConfigManager.getInstance().getShotConfigs();
        Boot.await(PreferenceStore::hasGetConfig);
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.configs");
    }

    @Test
    public void tabLinksAndAdPageComeFromTheRemoteConfig() throws Exception {
        fetchConfigs("{\"interact_ad_url\":\"https://ad.test/box?id={gaid}&g={gaid}\","
                + "\"h5_game_info\":{\"home_page\":\"https://box.test\",\"game_format\":\"https://box.test/g/\","
                + "\"home_page_two\":\"ftp://game.test\"}}");
        // The gaid is set only after the fetch, so the ad URL reads it when it is built below.
        Analytics.getInstance().setGaid("0123456789abcdef0123456789abcdef", null);

        LinkInfo box = MiniGameConfig.Companion.getBoxLinkInfo();
        assertEquals("https://box.test", box.getHomePage());
        assertEquals("https://box.test/g/", box.getSecondPagePrefix());
        // A value that isn't http, or is missing, falls back to the built-in page.
        LinkInfo game = MiniGameConfig.Companion.getGameLinkInfo();
        assertEquals("https://gamerplay49.space?portal=YOUR_PORTAL_ID&l_slot=YOUR_L_SLOT_ID&b_slot=YOUR_B_SLOT_ID&s=YOUR_S_ID", game.getHomePage());
        assertEquals("https://game.gamerplay49.space/", game.getSecondPagePrefix());

        String gaid = "01234567-89ab-cdef-0123-456789abcdef";
        // Each {gaid} placeholder is replaced by the gaid regrouped with dashes into 8-4-4-4-12
        // characters.
        assertEquals("https://ad.test/box?id=" + gaid + "&g=" + gaid, MiniGameConfig.Companion.getInteractAdUrl());
        // The config has no draw-centre URL, and it reads as an empty string.
        assertEquals("", MiniGameConfig.Companion.getDrawCenterUrl());
    }
}
