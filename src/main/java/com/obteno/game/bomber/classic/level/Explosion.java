/*
 * Groups the flames of one blast and switches from NONE to BOOM 500 ms after construction on its
 * own timer thread. Readers check the switch through getState.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.utils.Array;

import java.util.Timer;
import java.util.TimerTask;

public class Explosion {

    public static String imagePath = "images/BoomSprite.png";

    public static String name = "Boom";

    protected String label;

    public ExplosionState state;

    Array<Blast> flames = new Array<Blast>();

    /**
     * Keeps the caller's array itself, which replaces the empty one from the field initializer.
     */
    public Explosion(Array<Blast> flames) {
        this.flames = flames;
        this.label = "Boom";
        this.state = ExplosionState.NONE;
        startTimer();
    }

    TimerTask timerTask;
    Timer timer;

    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                state = ExplosionState.BOOM;
                timer.cancel();
                timer.purge();
                timer = null;
            }
        };
        // The field is set before scheduling, so the one-shot task can cancel this same timer when
        // it fires.
        timer = new Timer();
        timer.schedule(timerTask, 500);
    }



    public enum ExplosionState {NONE, BOOM};

    public ExplosionState getState() {
        return state;
    }

    public Array<Blast> getFlames() {
        return flames;
    }
}
