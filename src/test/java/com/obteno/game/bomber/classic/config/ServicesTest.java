package com.obteno.game.bomber.classic.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.analytics.Tracker;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.Device;
import com.obteno.game.bomber.classic.R;
import com.onesignal.OneSignal;
import com.onesignal.shortcutbadger.impl.AdwHomeBadger;
import com.onesignal.shortcutbadger.impl.DefaultBadger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Implements(Tracker.class)
    public static class Hits {
        static final List<String> SENT = new CopyOnWriteArrayList<>();
        private String screen;

        @Implementation
        protected void setScreenName(String name) {
            screen = name;
        }

        @Implementation
        protected void send(Map<String, String> hit) {
            SENT.add(screen + " " + hit.get("&t"));
        }
    }

    @Test
    @Config(shadows = Hits.class)
    public void pushGetsTagsAndAnalyticsSendsStartHit() throws Exception {
        String config = "{\"code\":1,\"analyticId\":\"UA-1\",\"pushId\":\"app\",\"pushPid\":\"123\",\"country\":\"VN\",\"ip\":\"10.0.0.9\",\"moreGame\":[]}";
        try (Remote remote = new Remote(config, "")) {
            Hits.SENT.clear();
            Device.start();
            Remote.await(() -> OneSignal.tags.length() == 3);
            assertEquals("123 app", OneSignal.googleProjectNumber + " " + OneSignal.appId);
            assertEquals("{\"package\":\"com.obteno.game.bomber.classic\",\"country\":\"VN\",\"ip\":\"10.0.0.9\"}", OneSignal.tags.toString());
            assertEquals(List.of("Start screenview"), Hits.SENT);
        }
    }

    @Test
    public void moreGamesListedAndOpened() throws Exception {
        String games = ConfigTest.GAMES.replace("}]", "},{\"icon\":\"http://127.0.0.1:1/b.png\",\"name\":\"Beta\",\"packageName\":\"com.beta\"}]");
        try (Remote remote = new Remote("{\"code\":1," + games + "}", "")) {
            Device device = Device.start();
            ShadowPackageManager pm = shadowOf(device.activity.getPackageManager());
            ComponentName main = new ComponentName("com.alpha", "com.alpha.Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
            Remote.await(AdsManager::hasMoreGames);

            ((BomberGame) Gdx.app.getApplicationListener()).showMoreGames();
            ListView list = (ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView();
            for (int i = 0; i < 2; i++) {
                View item = list.getAdapter().getView(i, null, list);
                String text = ((TextView) item.findViewById(R.id.label)).getText() + " " + ((TextView) item.findViewById(R.id.description)).getText();
                assertEquals(i == 0 ? "Alpha Play Now" : "Beta Download Now", text);
                list.performItemClick(item, i, i);
            }
            assertEquals("market://details?id=com.beta", shadowOf(device.activity).getNextStartedActivity().getDataString());
            assertEquals(main, shadowOf(device.activity).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void badgersBroadcastCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.game", "com.game.Main");
        new AdwHomeBadger().executeBadge(app, launcher, 4);
        new DefaultBadger().executeBadge(app, launcher, 7);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("org.adw.launcher.counter.SEND", sent.get(0).getAction());
        assertEquals(4, sent.get(0).getIntExtra("COUNT", 0));
        assertEquals("com.game", sent.get(0).getStringExtra("PNAME"));
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", sent.get(1).getAction());
        assertEquals(7, sent.get(1).getIntExtra("badge_count", 0));
        assertEquals("com.game", sent.get(1).getStringExtra("badge_count_package_name"));
        assertEquals("com.game.Main", sent.get(1).getStringExtra("badge_count_class_name"));
    }
}
