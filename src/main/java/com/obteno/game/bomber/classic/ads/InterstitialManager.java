/*
 * Wraps one AdMob InterstitialAd so code on other threads can load and show it; every call into
 * the ad object is posted to the activity's UI thread. createAd must run before requestAd or show,
 * since both dereference the ad it creates. loadAd calls them in that order, and because posted
 * runnables run in order, creation finishes first. The volatile loaded flag is set by the load
 * callback and cleared on show, so isLoaded can be polled without touching the ad.
 */
package com.obteno.game.bomber.classic.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager {
	private BannerAdListener listener;
	private Activity activity;
	/**
	 * Written on the UI thread by callbacks and show, read from the game thread through isLoaded,
	 * hence volatile.
	 */
	private volatile boolean loaded;
	private InterstitialAd interstitial;
    
	public InterstitialManager(Activity activity, BannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        loaded = false;
	}

    public void loadAd(final String adUnitId) {
        createAd(adUnitId);
        requestAd(new AdRequest.Builder().build());
    }

    public void createAd(final String adUnitId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(adUnitId);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Set before the listener runs, so a listener that polls isLoaded already
                        // sees true.
                        loaded = true;
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load leaves loaded false, so callers keep seeing an unready ad
                        // until a later request succeeds.
                        listener.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        listener.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        listener.onAdLeftApplication();
                    }
                });
            }
        });
    }

    public void requestAd(final AdRequest request) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(request);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

	public void show() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
                    // Cleared before showing, so a poll while the ad is on screen cannot trigger a
                    // second show.
                    loaded = false;
					interstitial.show();
                    
                    Log.d("Bomber", "Interstitial show.");
				} else {
                    Log.d("Bomber", "Interstitial was not ready to be shown.");
				}
			}
		});
	}

    public void showAndReload() {
        show();

        // Posted after the show runnable, so the new request starts only after the current ad is
        // shown; loaded stays false until that new ad's onAdLoaded fires.
        requestAd(new AdRequest.Builder().build());
    }
}
