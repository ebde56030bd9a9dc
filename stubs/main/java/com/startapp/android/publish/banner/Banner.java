// Stand-in for StartApp's Banner (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish.banner;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.BannerInterface;

public class Banner extends View implements BannerInterface {
    public Banner(Activity activity) {
        super(activity);
    }
}
