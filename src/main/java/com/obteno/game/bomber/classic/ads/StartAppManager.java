/*
 * Wraps the StartApp SDK for full-screen ads and banners, and posts most SDK calls to the
 * activity's UI thread. One StartAppAd is created with the manager and reused. Loads go through
 * loadAdInternal, which converts an integer ad type with AdType.toAdMode. Shows go through
 * showAdBlocking, which stores the outcome in lastShowResult. initSdk passes the account and app
 * ids to StartAppSDK.init, and addBanner attaches a banner view at the top or bottom of the
 * content.
 */
package com.obteno.game.bomber.classic.ads;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.BannerInterface;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.banner3d.Banner3D;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.model.AdPreferences;

public class StartAppManager {

	private Activity activity;

	private StartAppAd startAppAd = null;
	private boolean lastShowResult = false;
	private boolean loadingAd = false;

	private BannerInterface banner;
	private boolean bannerAdded;

	/**
	 * Integer codes let callers pass ad types as plain numbers; toAdMode maps codes 1 to 5 onto
	 * the SDK's modes.
	 */
	public enum AdType {
		AUTOMATIC(1),
		FULLPAGE(2),
		OFFERWALL(3),
		REWARDED_VIDEO(4),
		OVERLAY(5);
		
		private int code;
		private AdType(int _code) {
			code = _code;
		}

		/**
		 * Any value outside 1 to 5 falls back to AUTOMATIC, so 0 or 9 both yield AUTOMATIC.
		 */
		public static StartAppAd.AdMode toAdMode(int val) {
			StartAppAd.AdMode retVal;

			switch (val) {
				case 1:
					retVal = StartAppAd.AdMode.AUTOMATIC;
					break;
				case 2:
					retVal = StartAppAd.AdMode.FULLPAGE;
					break;
				case 3:
					retVal = StartAppAd.AdMode.OFFERWALL;
					break;
				case 4:
					retVal = StartAppAd.AdMode.REWARDED_VIDEO;
					break;
				case 5:
					retVal = StartAppAd.AdMode.OVERLAY;
					break;
				default:
					retVal = StartAppAd.AdMode.AUTOMATIC;
			}

			return retVal;
		}
	}

	public enum BannerType {
		AUTOMATIC(1),
		STANDARD(2),
		THREED(3);
		
		private int code;
		private BannerType(int _code) {
			code = _code;
		}
	}

	public StartAppManager(Activity _activity) {
		activity = _activity;
		startAppAd = new StartAppAd(_activity);
	}

	public void loadAdType(Integer adType) {
		loadAdWithMode(adType, null);
	}

	public void loadAdWithListener(AdEventListener listener) {
		loadAdWithMode(AdType.AUTOMATIC.code, listener);
	}

	public void loadAdWithMode(Integer adType, AdEventListener listener) {
		loadAdInternal(adType, listener, false);
	}

	/**
	 * adType is unboxed inside the posted runnable by toAdMode, so it must not be null; listener
	 * may be null, as loadAdType passes, and default AdPreferences are used.
	 */
	public void loadAdInternal(final Integer adType, final AdEventListener listener, final Boolean reload) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d("Bomber", "Loading StartApp Ad");
				StartAppAd.AdMode adMode = AdType.toAdMode(adType);

				AdPreferences preferences = new AdPreferences();
				startAppAd.loadAd(adMode, preferences, listener);
			}
		});
	}

	/**
	 * Shows whatever ad is already loaded, then posts a new load of the given type for the next
	 * call.
	 */
	public boolean showAndReload(Integer adType) {
		boolean result = showAd(null);
		loadAdType(adType);

		return result;
	}

	public boolean showAd(AdDisplayListener listener) {
		return showAdBlocking(listener, false);
	}

	// Blocks until the ad was shown on the UI thread when called from another thread
	public boolean showAdBlocking(final AdDisplayListener listener, final boolean recursive) {
		// A fresh lock for each call; the caller holds it from before posting until wait releases
		// it, so the UI runnable cannot reach notify before the caller is waiting.
		final Object lock = new Object();
		synchronized (lock) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					synchronized (lock) {
						Log.d("Bomber", "Showing StartApp Ad");

						// Both branches end in startAppAd.showAd(listener).
						if (recursive) {
							lastShowResult = showStartAppAd(listener, true);
						} else {
							lastShowResult = startAppAd.showAd(listener);
						}

						Log.d("Bomber", "Show: " + lastShowResult);
						lock.notify();
					}
				}
			});

			// On the main thread runOnUiThread has already run the runnable inline, re-entering
			// this same lock, so the result is ready and waiting would block forever; only other
			// threads wait.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// After an interrupt the method returns whatever lastShowResult holds, which
					// may come from an earlier show.
					Log.d("Bomber", "StartApp", e);
				}
			}

			return lastShowResult;
		}
	}

	private boolean showStartAppAd(AdDisplayListener listener, boolean guaranteed) {
		return startAppAd.showAd(listener);
	}

	public void addBanner(final BannerType bannerType, final Integer gravity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d("Bomber", "Adding StartApp Banner");

				FrameLayout.LayoutParams visibleAdParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Code 1 puts the banner at bottom center; any other value, such as 0 or 2, puts
				// it at top center.
				if (gravity == 1) {
					visibleAdParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				} else {
					visibleAdParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				}

				// Each call adds a new view and overwrites banner, and a banner view added earlier
				// stays in the layout.
				bannerAdded = true;
				// AUTOMATIC, and any other value including null, falls through to the generic
				// Banner.
				if (bannerType == BannerType.STANDARD) {
					banner = new BannerStandard(activity);
					activity.addContentView((BannerStandard) banner, visibleAdParams);
				} else if (bannerType == BannerType.THREED) {
					banner = new Banner3D(activity);
					activity.addContentView((Banner3D) banner, visibleAdParams);
				} else {
					banner = new Banner(activity);
					activity.addContentView((Banner) banner, visibleAdParams);
				}
			}
		});
	}

	/**
	 * Unlike the other SDK calls, this runs on the calling thread rather than being posted to the
	 * UI thread.
	 */
	public void initSdk(final String developerId, final String appId, final Boolean enableReturnAds) {
		Log.d("Bomber", "Account ID: " + developerId);
		Log.d("Bomber", "App ID: " + appId);
		Log.d("Bomber", "Enable Return Ads: " + enableReturnAds);

		StartAppSDK.init(activity, developerId, appId, enableReturnAds);
	}
}
