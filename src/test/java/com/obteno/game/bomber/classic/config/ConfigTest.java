package com.obteno.game.bomber.classic.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.Device;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    static final String GAMES = "\"moreGame\":[{\"icon\":\"http://127.0.0.1:1/a.png\",\"name\":\"Alpha\",\"packageName\":\"com.alpha\"}]";
    private static final String CONFIG = "{\"code\":1,\"debug\":\"true\"," + GAMES + "}";

    @Test
    public void fetchesFromRestConfigCachesAndApplies() throws Exception {
        try (Remote remote = new Remote(CONFIG, "")) {
            Device.start();
            Remote.await(AdsManager::hasMoreGames);
            URI uri = remote.asked.get(0);
            assertEquals("/rest/config", uri.getPath());
            assertTrue(uri.getQuery().contains("p=com.obteno.game.bomber.classic&dt=1&"));
            assertEquals(CONFIG, Gdx.app.getPreferences("bomber-pref").getString("json-cache"));
            assertTrue(DebugLog.enabled);
        }
    }

    @Test
    public void fetchesStaticHostAsIsAndDebugOff() throws Exception {
        try (Remote remote = new Remote("{\"code\":1,\"debug\":\"yes\",\"moreGame\":[]}", "/githubusercontent/config.json")) {
            DebugLog.enabled = true;
            Device.start();
            Remote.await(() -> !DebugLog.enabled);
            assertEquals("/githubusercontent/config.json", remote.asked.get(0).toString());
        }
    }

    @Test
    public void failedFetchAppliesCache() throws Exception {
        try (Remote remote = new Remote("", "")) {
            remote.stop();
            RuntimeEnvironment.getApplication().getSharedPreferences("bomber-pref", Context.MODE_PRIVATE)
                    .edit().putString("json-cache", CONFIG).commit();
            Device.start();
            Remote.await(AdsManager::hasMoreGames);
            assertTrue(DebugLog.enabled);
        }
    }

    @Test
    public void codeOtherThanOneLogsMessageAndAppliesNothing() throws Exception {
        try (Remote remote = new Remote("{\"code\":0,\"message\":\"Config off\",\"debug\":\"no\"," + GAMES + "}", "")) {
            DebugLog.enabled = true;
            Device.start();
            Remote.await(() -> ShadowLog.getLogsForTag(DebugLog.tag).stream().anyMatch(log -> log.msg.endsWith(" Config off")));
            assertTrue(DebugLog.enabled);
            assertFalse(AdsManager.hasMoreGames());
            ((BomberGame) Gdx.app.getApplicationListener()).showMoreGames();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
