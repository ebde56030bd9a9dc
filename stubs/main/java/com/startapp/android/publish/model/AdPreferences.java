// Stand-in for StartApp's AdPreferences (not served by any reachable registry): only the members this project calls.

package com.startapp.android.publish.model;

public class AdPreferences {
}
