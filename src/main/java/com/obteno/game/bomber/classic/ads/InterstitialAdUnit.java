/*
 * Sets up a StartApp manager that initialises the SDK, adds an automatic banner and preloads an
 * ad, then shows and reloads an ad once every interval calls to onAdTick.
 */
package com.obteno.game.bomber.classic.ads;

import android.app.Activity;

import com.obteno.game.bomber.classic.config.DebugLog;
import com.obteno.game.bomber.classic.game.GameListener;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

public class InterstitialAdUnit implements AdUnit {
	private final StartAppManager manager;
	private final int interval;
    /**
     * Ticks since the last ad was shown; reset to zero on each show.
     */
    private int counter;

	public InterstitialAdUnit(Activity activity, String developerId, String appId, int interstitialInterval, int bannerAdPosition) {
        manager = new StartAppManager(activity);
        manager.initSdk(developerId, appId, true);
        manager.addBanner(StartAppManager.BannerType.AUTOMATIC, bannerAdPosition);
        GameListener.bannerOffset = -60;
        manager.loadAdWithListener(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                DebugLog.trace("Startapp Inter onAdLoaded");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                DebugLog.error("Startapp Inter onFailedToReceiveAd");
            }
        });

        interval = interstitialInterval;
	}

    @Override
    public void onAdTick() {
        if (manager != null) {
            counter++;
            // With interval 3, ads show on ticks 3, 6 and 9, and the counter resets each time; an
            // interval of zero or less shows an ad on every tick.
            if (counter >= interval) {
                counter = 0;
                DebugLog.trace("Interstitial show.");
                manager.showAndReload(StartAppManager.AdType.AUTOMATIC.ordinal());
            }
        }
    }
}
