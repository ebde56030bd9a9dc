/*
 * Adds an empty onBannerLoaded(AdView) hook to AdListener for subclasses to override.
 */
package com.obteno.game.bomber.classic.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public abstract class BannerAdListener extends AdListener {
    public void onBannerLoaded(AdView view) {
    }
}
