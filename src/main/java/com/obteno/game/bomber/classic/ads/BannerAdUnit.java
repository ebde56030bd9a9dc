/*
 * Drives two AdMob placements: a smart banner loaded once at construction and an interstitial
 * shown on a tick count. The banner listener writes the banner's height into the shared
 * GameListener.bannerOffset so game code can keep clear of it. onAdTick is the only runtime entry.
 * Each tick with a loaded interstitial advances a counter toward the interval, while each tick
 * without one advances a separate counter that forces a fresh request on every third miss.
 */
package com.obteno.game.bomber.classic.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obteno.game.bomber.classic.config.DebugLog;
import com.obteno.game.bomber.classic.game.GameListener;

public class BannerAdUnit implements AdUnit {
    /**
     * Loaded ticks needed before the interstitial is shown; a value of 1 or less shows it on every
     * loaded tick.
     */
    private final int interval;
	private final AdMobBanner banner;
    private final InterstitialManager interstitial;
	private int showCounter;
	private int notReadyCount;

	public BannerAdUnit(Activity activity, String bannerAdUnitId, String interstitialAdUnitId, int bannerAdPosition, final int interstitialInterval) {
        interval = interstitialInterval;
		banner = new AdMobBanner(activity, new BannerAdListener() {
			@Override
			public void onBannerLoaded(AdView view) {
				// Negative banner height in pixels plus a 5-pixel margin; a 50-pixel banner gives
				// -55.
				GameListener.bannerOffset = -(view.getHeight() + 5);

                DebugLog.trace("Baner onAdLoaded " + GameListener.bannerOffset);
			}

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DebugLog.error("Baner onAdFailedToLoad");
            }
		});
        banner.load(bannerAdUnitId, AdSize.SMART_BANNER, bannerAdPosition);

        interstitial = new InterstitialManager(activity, new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                DebugLog.trace("Inter onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DebugLog.error("Inter onAdFailedToLoad");
            }
        });
        interstitial.loadAd(interstitialAdUnitId);
	}

    @Override
    public void onAdTick() {
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                // Only ticks with a ready ad count; with interval 3 the ad shows on the third
                // ready tick and the counter restarts at 0.
                showCounter++;
                if (showCounter >= interval) {
                    showCounter = 0;
                    DebugLog.trace("Interstitial show.");
                    interstitial.showAndReload();
                }
            } else {
                notReadyCount++;
                // Ready ticks never reset this count, so a re-request happens on every third
                // not-ready tick overall, not only after three misses in a row.
                if (notReadyCount == 3) {
                    notReadyCount = 0;

                    interstitial.requestAd(new AdRequest.Builder().build());

                    DebugLog.trace("Interstitial is not ready yet. reseted!");
                } else {
                    DebugLog.trace("Interstitial is not ready yet.");
                }
            }
        }
    }
}
