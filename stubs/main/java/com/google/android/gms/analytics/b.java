// Stand-in for Google Analytics' hit builders (b) (not served by any reachable registry): only the members this project calls.

package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class b {
    public static class b_2 {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
