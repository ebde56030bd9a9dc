// Stand-in for a Google Play services helper (not served by any reachable registry): only the members this project calls.

package com.google.android.gms.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class StorePage {
    public static void open(Activity activity, String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
