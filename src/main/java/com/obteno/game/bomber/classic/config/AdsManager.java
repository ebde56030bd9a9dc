package com.obteno.game.bomber.classic.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.b.StorePage;
import com.onesignal.OneSignal;
import com.obteno.game.bomber.classic.ads.AdUnit;
import com.obteno.game.bomber.classic.ads.BannerAdUnit;
import com.obteno.game.bomber.classic.ads.InterstitialAdUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsManager {

    private static String adsLocations = "win lose";

    private static String plusPackage;
    private static String plusLocations = "back exit";
    private static JSONArray moreGames;
    private static AdUnit ads;
    private static Activity activity;

    private static String googlePackage = "com.google";

    public static void showAd(String location) {
        if (ads != null) {
            if (adsLocations.contains(location)) {
                DebugLog.trace(" ShowInter " + location);
                ads.onAdTick();
            } else {
                DebugLog.trace(" ====== Ignore Ads location " + location + " from: " + adsLocations + " ====== ");
            }
        }
        if (activity != null && plusLocations.contains(location)) {
            StorePage.open(activity, plusPackage);
        } else {
            DebugLog.trace(" ====== Ignore Plus location " + location + " from: " + plusLocations + " ====== ");
        }
    }

    public static JSONArray getMoreGames() {
        return moreGames;
    }

    public static boolean hasMoreGames() {
        return moreGames != null && moreGames.length() > 0;
    }

    public static void fetch(Activity act) {
        Log.d(DebugLog.tag, "fetching.... ");
        AdsManager.activity = act;

        final Preferences prefs = Gdx.app.getPreferences("bomber-pref");

        ConfigCallback cb = new ConfigCallback() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    applyConfig(result);
                } else {
                    String cache = prefs.getString("json-cache");
                    try {
                        JSONObject fromCache = new JSONObject(cache);
                        Log.d(DebugLog.tag, " JSONObject loaded from cache " + fromCache.length());
                        applyConfig(fromCache);
                    } catch (Exception e) {
                        Log.e(DebugLog.tag, " JSONObject is null" + e.getMessage() + " |cache: " + cache);
                    }
                }
            }
        };
        new ConfigFetchTask(act, cb).execute();
    }

    private static void applyConfig(JSONObject result) {

        try {
            int code = result.getInt("code");
            Log.d(DebugLog.tag, "fetched..." + code);
            if (code == 1) {


                String googleId = JsonHelper.getString(result, "analyticId");
                if (StringUtils.isBlank(googleId) == false) {
                    GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(activity);
                    Tracker t = googleAnalytics.newTracker(googleId);
                    t.setScreenName("Start");
                    t.enableAdvertisingIdCollection(true);
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                }

                int adsType = JsonHelper.getInt(result, "adsType");
                int adsPosition = JsonHelper.getInt(result, "adsPosition");
                int numberInterShow = JsonHelper.getInt(result, "numberInterShow");

                String banerId = JsonHelper.getString(result, "banerId").trim();
                String interId = JsonHelper.getString(result, "interId").trim();
                adsLocations = JsonHelper.getString(result, "adsActLocation").trim();
                String pushId = JsonHelper.getString(result, "pushId").trim();
                String pushPid = JsonHelper.getString(result, "pushPid").trim();

                plusPackage = JsonHelper.getString(result, "plusPackage").trim();
                plusLocations = JsonHelper.getString(result, "plusActLocation").trim();

                moreGames = result.getJSONArray("moreGame");

                if ("true".equals(JsonHelper.getString(result, "debug").trim())) {
                    DebugLog.enabled = true;
                    Log.d(DebugLog.tag, "Enable Trace");
                } else {
                    DebugLog.enabled = false;
                    Log.d(DebugLog.tag, "Disable Trace");
                }

                DebugLog.debug("banerId " + banerId + " |interId " + interId + " |adsType: " + adsType);
                if (adsType == 0) {
                    ads = new BannerAdUnit(activity, banerId, interId, adsPosition, numberInterShow);
                } else if (1 == adsType) {
                    ads = new InterstitialAdUnit(activity, banerId, interId, numberInterShow, adsPosition);
                }

                if (StringUtils.isBlank(pushId) == false && StringUtils.isBlank(pushPid) == false) {
                    DebugLog.trace("Create Onsignal " + pushPid);
                    OneSignal.init(activity, pushPid, pushId);
                    JSONObject tags = new JSONObject();
                    tags.put("package", activity.getPackageName());

                    String country = JsonHelper.getString(result, "country");

                    if (StringUtils.isBlank(country) == false) {
                        tags.put("country", country);
                    }
                    String ip = JsonHelper.getString(result, "ip");
                    if (StringUtils.isBlank(ip) == false) {
                        tags.put("ip", ip);
                    }
                    DebugLog.trace("sendTags Onsignal " + tags.toString());
                    OneSignal.sendTags(tags);
                }

            } else {
                DebugLog.debug(result.getString("message"));
            }

        } catch (Exception e) {
            DebugLog.exception("paser", e);
        }
    }

    static class ConfigFetchTask extends AsyncTask<String, Void, JSONObject> {
        ConfigCallback cb;
        Activity activity;

        public ConfigFetchTask(Activity act, ConfigCallback callback) {
            this.cb = callback;
            this.activity = act;
        }

        protected JSONObject fetchJson(String url, boolean cache) {
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                // Static file hosts are fetched as-is; any other host gets the config query
                if (url.contains("dropboxusercontent.com") == false && url.contains("dropbox.com") == false && url.contains("githubusercontent") == false) {
                    url = buildConfigUrl(activity, url).build().toString();
                }
                DebugLog.debug("url: " + url);
                URL u = new URL(url);
                connection = (HttpURLConnection) u.openConnection();
                connection.setReadTimeout(5 * 1000);
                connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                connection.addRequestProperty("User-Agent", "Mozilla");
                connection.addRequestProperty("Referer", "google.com");

                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String response = "";

                String line = null;
                while ((line = reader.readLine()) != null) {
                    response += line;
                }

                DebugLog.debug("Downloaded string: " + response);
                JSONObject jsonObject = new JSONObject(response);
                if (cache) {
                    DebugLog.trace("================================== Cache json ========================== ");
                    Preferences prefs = Gdx.app.getPreferences("bomber-pref");
                    prefs.putString("json-cache", response);
                    prefs.flush();
                }
                return jsonObject;
            } catch (Exception ex) {
                DebugLog.exception("executeJson: ", ex);
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONObject jsonObject = fetchJson(System.getProperty("bomber.config", "https://raw.githubusercontent.com/example-user/Configuration/master/domain.txt"), true);
                cb.onResult(jsonObject);
            } catch (Exception ex) {
                DebugLog.exception("Error in downloading", ex);
            }
            return null;
        }
    }

    public static Uri.Builder buildConfigUrl(Activity activity, String url) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Uri.Builder uri =
                Uri.parse(url.trim() + "/rest/config").buildUpon()
                        .appendQueryParameter("p", activity.getPackageName()) //package
                        .appendQueryParameter("dt", "1")//device type
                        .appendQueryParameter("di", getDeviceId(activity))//device id
                        .appendQueryParameter("dn", getDeviceName())//device name
                        .appendQueryParameter("db", Build.BRAND)//device brand
                        .appendQueryParameter("dos", Build.DEVICE)
                        .appendQueryParameter("dm", Build.MODEL)//device model
                        .appendQueryParameter("dp", Build.PRODUCT)//device product
                        .appendQueryParameter("lib", "1")
                        .appendQueryParameter("vr", Build.VERSION.RELEASE)//version
                        .appendQueryParameter("vsdk", Build.VERSION.SDK_INT + "")//version
                        .appendQueryParameter("vm", Build.MANUFACTURER)
                        .appendQueryParameter("wp", dm.widthPixels + "")//width in pixel
                        .appendQueryParameter("hp", dm.heightPixels + "")//height in pixel
                        .appendQueryParameter("instime", getInstallTime(activity) + "")
                        .appendQueryParameter("v", getVersionCode(activity) + "");//version code

        return uri;
    }

    @SuppressLint("NewApi")
    public static long getInstallTime(Context context) {
        long installTime = 0;
        try {
            if (Build.VERSION.SDK_INT > 8) {

                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                installTime = packageInfo.firstInstallTime > packageInfo.lastUpdateTime ? packageInfo.firstInstallTime : packageInfo.lastUpdateTime;
            } else {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                String appFile = app.sourceDir;
                installTime = new File(appFile).lastModified();
            }

        } catch (Throwable e) {
        }
        return installTime;
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        } catch (Exception ex) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            pInfo = new PackageInfo();
        }
        return pInfo;
    }

    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            version = getPackageInfo(context).versionCode;
        } catch (Exception e) {

        }
        return version;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    static interface ConfigCallback {
        void onResult(JSONObject result);
    }
}
