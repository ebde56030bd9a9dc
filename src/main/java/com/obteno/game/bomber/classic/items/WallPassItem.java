package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class WallPassItem extends HiddenObject {
    public static String label = "wallpass";
    public WallPassItem(g location){
        super(location);
        state = State.NONE;
        name = "wallpass";
    }

}
