package com.obteno.game.bomber.classic;

import android.app.AlertDialog;
import android.widget.ListView;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.obteno.game.bomber.classic.config.AdsManager;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.gameover.GameClickListener;
import com.obteno.game.bomber.classic.gameover.GameListAdapter;

public class BomberGame extends Game {

    public static final String[] powers = {"speed", "bombs", "flames", "wallpass", "bombpass", "flamepass", "detonator"};

    public MainActivity activity;
    public Screen mainScreen;

    public BomberGame(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create() {
        Preferences prefs = getPreferences();
        if (!prefs.contains("sound-on")) {
            // First run: sound on, the on-screen controls as fractions of the screen
            prefs.putInteger("sound-on", 1);
            prefs.putFloat("xl", 0.02f);
            prefs.putFloat("yl", 0.2f);
            prefs.putFloat("xr", 0.18f);
            prefs.putFloat("yr", 0.2f);
            prefs.putFloat("xu", 0.1f);
            prefs.putFloat("yu", 0.38f);
            prefs.putFloat("xd", 0.1f);
            prefs.putFloat("yd", 0.02f);
            prefs.putFloat("xbomb", 0.86f);
            prefs.putFloat("ybomb", 0.1f);
            prefs.putFloat("xdetonator", 0.86f);
            prefs.putFloat("ydetonator", 0.38f);
            prefs.flush();
        }
        AdsManager.fetch(activity);
        mainScreen = new MainScreen(this);
        setScreen(mainScreen);
    }

    public Preferences getPreferences() {
        return Gdx.app.getPreferences("bomber-pref");
    }

    public void startNewGame() {
        Preferences prefs = getPreferences();
        prefs.putString("stage", "1");
        prefs.putInteger("points", 0);
        prefs.putInteger("left", 2);
        for (String power : powers) {
            prefs.putInteger(power, 0);
        }
        prefs.flush();
        setScreen(new GameListener(this));
    }

    public void showMoreGames() {
        if (AdsManager.hasMoreGames()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListView list = new ListView(activity);
                    list.setAdapter(new GameListAdapter(activity));
                    list.setOnItemClickListener(new GameClickListener());
                    new AlertDialog.Builder(activity).setView(list).setNegativeButton("Close", null).show();
                }
            });
        }
    }
}
