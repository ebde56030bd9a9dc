/*
 * Builds a HiddenObject at a location with state NONE and capitalized name "Door", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class DoorItem extends HiddenObject {
    public static String label = "Door";
    public DoorItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "Door";
    }

}
