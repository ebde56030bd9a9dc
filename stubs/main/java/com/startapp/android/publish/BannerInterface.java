// Stand-in for StartApp's BannerInterface (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish;

public interface BannerInterface {
}
