// Stand-in for StartApp's AdDisplayListener (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adHidden(Ad ad);
}
