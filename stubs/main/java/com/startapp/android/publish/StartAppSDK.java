// Stand-in for StartApp's StartAppSDK (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean enableReturnAds) {
    }
}
