/*
 * Builds a HiddenObject at a location, then sets state NONE and name "mystery", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class MysteryItem extends HiddenObject {
    public static String label = "mystery";
    public MysteryItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "mystery";
    }

}
