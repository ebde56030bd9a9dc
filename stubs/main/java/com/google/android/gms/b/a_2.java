// Stand-in for a Google Play services helper (a_2; not served by any reachable registry): only the members this project calls.

package com.google.android.gms.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a_2 {
    public static void a(Activity activity, String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
