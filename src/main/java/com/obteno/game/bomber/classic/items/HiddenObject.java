/*
 * Holds the location, a square hit box sized by defaultScale, a name and a pickup state for a
 * hidden item.
 */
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

    protected Vector2 position = new Vector2();
    protected Rectangle bounds = new Rectangle();
    protected String name;

    public HiddenObject(Vector2 location){
        // Keeps the caller's Vector2 itself, not a copy, so later changes to it move the object.
        position = location;
        bounds.width = defaultScale;
        bounds.height = defaultScale;
        name = "HiddenObject";
    }

    public Vector2 getPosition() {
        return position;
    }
    public String getName() {
        return name;
    }
}
