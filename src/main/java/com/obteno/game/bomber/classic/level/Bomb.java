/*
 * Models a placed bomb whose fuse runs on a java.util.Timer thread and switches its state from
 * NONE to BOOM, which other code reads from the public state field. The fuse counts seconds only
 * while PlayerController.timerPaused is false, so pausing holds the countdown.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.player.PlayerController;

import java.util.Timer;
import java.util.TimerTask;

public class Bomb {

    public static String imagePath = "images/BombSprite.png";

    public static float defaultScale = 1;

    public static String name = "Bomb";

    public Vector2 position = new Vector2();
    protected Rectangle bounds = new Rectangle();
    public BombState state;
    public boolean armed = true;
    public int range;

    public Bomb(Vector2 position, boolean armed, int range) {
        this.range = range;
        state = BombState.NONE;
        this.armed = armed;
        this.position = position;
        bounds.width = defaultScale;
        bounds.height = defaultScale;
        frame = 0;
        // Unarmed bombs get no fuse and stay NONE until setState is called from outside.
        if (armed) startFuse();
    }

    public void setState(BombState state) {
        this.state = state;
    }

    TimerTask fuseTask;
    Timer fuseTimer;
    int ticks;

    private void startFuse() {
        ticks = 0;
        fuseTask = new TimerTask() {
            @Override
            public void run() {
                if (!PlayerController.timerPaused) ticks++;
                // Unpaused ticks land at about 1 ms, 1001 ms, 2001 ms and 3001 ms. The fourth tick
                // makes ticks 4 and passes the check, so the bomb goes BOOM about three seconds
                // after it is placed.
                if (state == BombState.NONE && ticks > 3) {
                    setState(BombState.BOOM);
                    stopFuse();
                }
            }
        };
        fuseTimer = new Timer();
        fuseTimer.schedule(fuseTask, 1, 1000);
    }

    private void stopFuse() {
        // Cancelling from inside the running task is allowed; the timer thread ends after this
        // run.
        fuseTimer.cancel();
        fuseTimer.purge();
        fuseTimer = null;
    }

    public enum BombState {NONE, BOOM}

    ;

    public Vector2 getPosition() {
        return position;
    }

    private float frame;

    /**
     * Each call adds 0.5 with no upper bound, so after 8 calls the frame reads 4.0.
     */
    public float advanceFrame() {
        frame += .5;
        return frame;
    }


}
