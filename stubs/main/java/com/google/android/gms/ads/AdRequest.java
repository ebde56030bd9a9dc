// Stand-in for Google AdMob's AdRequest (not served by any reachable registry): only the members this project calls.

package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
