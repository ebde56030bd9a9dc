// Stand-in for the Facebook SDK's initialiser (j; not served by any reachable registry): only the members this project calls.

package com.facebook;

import android.content.Context;

public class j {
    public static void a(Context context) {
    }
}
