/*
 * Builds a HiddenObject at a location, then sets state NONE and name "bombs", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class BombsItem extends HiddenObject {
    public static String label = "bombs";


    public BombsItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "bombs";
    }
}
