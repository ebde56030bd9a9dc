/*
 * Builds a HiddenObject at a location, then sets state NONE and name "detonator", matching label.
 */
package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.Vector2;

public class DetonatorItem extends HiddenObject {
    public static String label = "detonator";
    public DetonatorItem(Vector2 location){
        super(location);
        state = State.NONE;
        name = "detonator";
    }

}
