/*
 * Builds a HiddenObject at a location, then sets state NONE and name "wallpass", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class WallPassItem extends HiddenObject {
    public static String label = "wallpass";
    public WallPassItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "wallpass";
    }

}
