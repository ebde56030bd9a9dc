package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class FlamesItem extends HiddenObject {
    public static String label = "flames";
    public FlamesItem(g location){
        super(location);
        state = State.NONE;
        name = "flames";
    }
}
