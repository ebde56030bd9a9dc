/*
 * Builds a HiddenObject at a location, then sets state NONE and name "flames", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class FlamesItem extends HiddenObject {
    public static String label = "flames";
    public FlamesItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "flames";
    }
}
