// Stand-in for StartApp's StartAppAd (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, OVERLAY }

    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public boolean loadAd(AdMode mode, AdPreferences prefs, AdEventListener listener) {
        loaded = true;
        if (listener != null) {
            listener.onReceiveAd(this);
        }
        return true;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.adDisplayed(this);
        }
        return true;
    }
}
