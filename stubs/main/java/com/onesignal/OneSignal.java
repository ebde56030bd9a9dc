// Stand-in for OneSignal's OneSignal (not served by any reachable registry): only the members this project calls.

package com.onesignal;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class OneSignal {
    public static String googleProjectNumber;
    public static String appId;
    public static JSONObject tags = new JSONObject();

    public static void init(Activity activity, String googleProjectNumber, String appId) {
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.appId = appId;
    }

    public static void sendTags(JSONObject newTags) {
        try {
            Iterator<String> keys = newTags.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, newTags.get(key));
            }
        } catch (JSONException e) {
            // ignore malformed tags
        }
    }
}
