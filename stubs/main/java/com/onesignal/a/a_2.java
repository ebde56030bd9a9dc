// Stand-in for OneSignal's launcher badger interface (a_2) (not served by any reachable registry): only the members this project calls.

package com.onesignal.a;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a_2 {
    void a(Context context, ComponentName componentName, int badgeCount) throws b;

    List<String> a();
}
