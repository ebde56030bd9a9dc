// Stand-in for the Facebook SDK's app-events logger (a_2; not served by any reachable registry): only the members this project calls.

package com.facebook.a;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
