package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;

public class HiddenObject {
    public static float defaultScale = 1.0f;
    public State state;

    public enum State {
        NONE,
        TAKEN,
        DESTROYED
    }

    protected g bounds = new g();
    protected f velocity = new f();
    protected String name;

    public HiddenObject(g location){
        bounds = location;
        velocity.e = defaultScale;
        velocity.f = defaultScale;
        name = "HiddenObject";
    }

    public g getBounds() {
        return bounds;
    }
    public String getName() {
        return name;
    }
}
