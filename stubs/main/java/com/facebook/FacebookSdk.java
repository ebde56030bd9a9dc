// Stand-in for the Facebook SDK's FacebookSdk (not served by any reachable registry): only the members this project calls.

package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
