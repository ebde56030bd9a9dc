package com.obteno.game.bomber.classic.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Screen;
import com.google.android.gms.ads.AdView;
import com.obteno.game.bomber.classic.Device;
import com.obteno.game.bomber.classic.Play;
import com.obteno.game.bomber.classic.ads.BannerAdListener;
import com.obteno.game.bomber.classic.ads.InterstitialManager;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.level.Player;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private int shown;

    private static String config(int type, int position) {
        return "{\"code\":1,\"adsType\":" + type + ",\"adsPosition\":" + position + ",\"numberInterShow\":2,\"banerId\":\"b\",\"interId\":\"i\","
                + "\"adsActLocation\":\"win lose\",\"plusPackage\":\"com.plus\",\"plusActLocation\":\"back\",\"moreGame\":[]}";
    }

    private static Device start() throws Exception {
        Device device = Device.start();
        Remote.await(() -> Remote.field(AdsManager.class, "ads") != null);
        return device;
    }

    private static View added(Device device) {
        ViewGroup content = device.activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void tick(String... locations) {
        for (String location : locations) {
            AdsManager.showAd(location);
        }
    }

    @Test
    public void adMobShowsEveryNthTickAndRequestsAfterThreeNotReady() throws Exception {
        try (Remote remote = new Remote(config(0, 1), "")) {
            Device device = start();
            View banner = added(device);
            assertTrue(banner instanceof AdView);
            assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            assertTrue(GameListener.bannerOffset <= -5);

            InterstitialManager inter = (InterstitialManager) Remote.field(Remote.field(AdsManager.class, "ads"), "interstitial");
            Remote.field(inter, "listener", new BannerAdListener() {
                @Override
                public void onAdOpened() {
                    shown++;
                }
            });
            tick("back", "menu", "win");
            assertEquals("market://details?id=com.plus", shadowOf(device.activity).getNextStartedActivity().getDataString());
            assertNull(shadowOf(device.activity).getNextStartedActivity());
            assertEquals(0, shown);
            tick("lose", "win", "win");
            assertEquals(2, shown);

            Remote.field(inter, "loaded", false);
            tick("win", "win");
            assertFalse(inter.isLoaded());
            tick("win");
            assertTrue(inter.isLoaded());
        }
    }

    @Test
    public void theDyingStagesShowTheirAds() throws Exception {
        try (Remote remote = new Remote(config(1, 0).replace("\"back\"", "\"dying2 dead\""), "")) {
            Play play = new Play();
            Remote.await(() -> Remote.field(AdsManager.class, "ads") != null);
            Screen first = play.newGame().screen();
            play.player().setState(Player.PlayerState.DYING);
            play.waitFor(() -> play.screen() != first, 6000);
            ShadowActivity activity = shadowOf(play.device.activity);
            assertEquals("market://details?id=com.plus", activity.getNextStartedActivity().getDataString());
            assertEquals("market://details?id=com.plus", activity.getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void startAppAddsBannerAndShowsEveryNthTick() throws Exception {
        try (Remote remote = new Remote(config(1, 0), "")) {
            Device device = start();
            View banner = added(device);
            assertTrue(banner instanceof Banner);
            assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            assertEquals(-60, GameListener.bannerOffset);

            Object manager = Remote.field(Remote.field(AdsManager.class, "ads"), "manager");
            Remote.field(manager, "startAppAd", new StartAppAd(device.activity) {
                @Override
                public boolean showAd(AdDisplayListener listener) {
                    shown++;
                    return super.showAd(listener);
                }
            });
            tick("win", "menu", "back", "lose", "win");
            assertEquals(1, shown);
            tick("lose");
            assertEquals(2, shown);
        }
    }
}
