/*
 * Builds a HiddenObject at a location, then sets state NONE and name "bombpass", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class BombPassItem extends HiddenObject {
    public static String label = "bombpass";
    public BombPassItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "bombpass";
    }
}
