// Stand-in for StartApp's BannerStandard (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish.banner.bannerstandard;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.BannerInterface;

public class BannerStandard extends View implements BannerInterface {
    public BannerStandard(Activity activity) {
        super(activity);
    }
}
