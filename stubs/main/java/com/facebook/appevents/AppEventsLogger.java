// Stand-in for the Facebook SDK's AppEventsLogger (not served by any reachable registry): only the members this project calls.

package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
