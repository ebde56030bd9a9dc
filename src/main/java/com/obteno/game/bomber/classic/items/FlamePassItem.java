package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class FlamePassItem extends HiddenObject {
    public static String label = "flamepass";
    public FlamePassItem(g location){
        super(location);
        state = State.NONE;
        name = "flamepass";
    }

}
