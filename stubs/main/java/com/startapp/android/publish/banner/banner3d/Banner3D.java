// Stand-in for StartApp's Banner3D (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish.banner.banner3d;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.BannerInterface;

public class Banner3D extends View implements BannerInterface {
    public Banner3D(Activity activity) {
        super(activity);
    }
}
