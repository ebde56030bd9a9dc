package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class HiddenObject {
    public static float defaultScale = 1.0f;
    public State state;

    public enum State {
        NONE,
        TAKEN,
        DESTROYED
    }

    protected Vector2 bounds = new Vector2();
    protected Rectangle velocity = new Rectangle();
    protected String name;

    public HiddenObject(Vector2 location){
        bounds = location;
        velocity.width = defaultScale;
        velocity.height = defaultScale;
        name = "HiddenObject";
    }

    public Vector2 getBounds() {
        return bounds;
    }
    public String getName() {
        return name;
    }
}
