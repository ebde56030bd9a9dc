package com.obteno.game.bomber.classic;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import java.util.function.BooleanSupplier;

/** The game as a player meets it: MainActivity on the Robolectric host, touches on the on-screen buttons. */
public class Play {
    public final Device device = Device.start();

    public BomberGame game() {
        return (BomberGame) Gdx.app.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public GameListener stage() {
        return (GameListener) screen();
    }

    public Level level() {
        return stage().level;
    }

    public Player player() {
        return level().getPlayer();
    }

    public Preferences prefs() {
        return game().getPreferences();
    }

    public Play newGame() {
        device.tap(Device.WIDTH / 2f, Device.HEIGHT / 2f);
        return this;
    }

    /** Plays the named stage with the given lives left, as the game does when a stage starts again. */
    public void stage(String name, int left) {
        Preferences prefs = prefs();
        prefs.putString("stage", name);
        prefs.putInteger("left", left);
        prefs.flush();
        game().setScreen(new GameListener(game()));
    }

    /** Holds an on-screen button (one of level().getControls()) for the given number of frames. */
    public void hold(Vector2 button, int frames) {
        device.touchDown(button);
        device.frames(frames);
        device.touchUp(button);
        device.frames(1);
    }

    public void put(float x, float y) {
        player().getPosition().set(x, y);
    }

    /** Draws frames in real time until the condition holds; fails after the given milliseconds. */
    public void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            device.frames(1);
            Thread.sleep(Device.FRAME_MS);
        }
    }
}
