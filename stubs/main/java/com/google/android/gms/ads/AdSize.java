// Stand-in for Google AdMob's AdSize (not served by any reachable registry): only the members this project calls.

package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
