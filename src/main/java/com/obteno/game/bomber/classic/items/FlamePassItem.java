/*
 * Builds a HiddenObject at a location, then sets state NONE and name "flamepass", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class FlamePassItem extends HiddenObject {
    public static String label = "flamepass";
    public FlamePassItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "flamepass";
    }

}
