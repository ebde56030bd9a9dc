package com.obteno.game.bomber.classic.level;

import java.util.Timer;
import java.util.TimerTask;

public class Explosion {

    public static String imagePath = "images/BoomSprite.png";

    public static String name = "Boom";

    protected String label;

    public com.obteno.game.bomber.classic.level.Explosion.ExplosionState state;

    com.badlogic.gdx.utils.Array<com.obteno.game.bomber.classic.level.Blast> flames = new com.badlogic.gdx.utils.Array<com.obteno.game.bomber.classic.level.Blast>();

    public Explosion(com.badlogic.gdx.utils.Array<com.obteno.game.bomber.classic.level.Blast> flames) {
        this.flames = flames;
        this.label = "Boom";
        this.state = com.obteno.game.bomber.classic.level.Explosion.ExplosionState.NONE;
        startTimer();
    }

    TimerTask timerTask;
    Timer timer;

    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                state = com.obteno.game.bomber.classic.level.Explosion.ExplosionState.BOOM;
                timer.cancel();
                timer.purge();
                timer = null;
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 500);
    }



    public enum ExplosionState {NONE, BOOM};

    public com.obteno.game.bomber.classic.level.Explosion.ExplosionState getState() {
        return state;
    }

    public com.badlogic.gdx.utils.Array<com.obteno.game.bomber.classic.level.Blast> getFlames() {
        return flames;
    }
}
