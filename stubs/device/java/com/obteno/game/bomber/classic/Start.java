// The start on the Robolectric host (README): MainActivity runs, a tap starts stage 1, a few seconds are played.
package com.obteno.game.bomber.classic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.level.Player;
import com.obteno.game.bomber.classic.player.Kinematics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private String shown = "";

    @Test
    public void play() throws InterruptedException {
        Device device = Device.start();
        show();
        device.tap(Device.WIDTH / 2f, Device.HEIGHT / 2f);
        show();
        // Hold the right arrow for a second, drop a bomb, walk back left and watch it go off
        Kinematics controls = ((GameListener) ((BomberGame) Gdx.app.getApplicationListener()).getScreen()).level.getControls();
        device.touchDown(controls.right);
        play(device, 60);
        device.touchUp(controls.right);
        device.tap(controls.bomb);
        device.touchDown(controls.left);
        play(device, 40);
        device.touchUp(controls.left);
        play(device, 300);
    }

    private void play(Device device, int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            device.frames(1);
            show();
            Thread.sleep(Device.FRAME_MS);
        }
    }

    private void show() {
        Screen screen = ((BomberGame) Gdx.app.getApplicationListener()).getScreen();
        String line = "screen: " + screen.getClass().getSimpleName();
        if (screen instanceof GameListener) {
            GameListener game = (GameListener) screen;
            Player player = game.level.getPlayer();
            line += "  stage: " + Gdx.app.getPreferences("bomber-pref").getString("stage") + "  points: " + game.level.points
                    + "  lives: " + game.level.lives + "  player: " + Math.round(player.getPosition().x) + "," + Math.round(player.getPosition().y)
                    + " " + player.getState() + "  enemies: " + game.level.getEnemyCount() + "  bombs: " + game.level.getBombs().size;
        }
        if (!line.equals(shown)) {
            System.out.println(line);
            shown = line;
        }
    }
}
