/*
 * Builds a HiddenObject at a location, then sets state NONE and name "speed", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class SpeedItem extends HiddenObject {
    public static String label = "speed";
    public SpeedItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "speed";
    }

}
