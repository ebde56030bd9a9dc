// Stand-in for StartApp's AdEventListener (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
