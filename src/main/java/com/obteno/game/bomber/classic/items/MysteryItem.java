package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class MysteryItem extends HiddenObject {
    public static String label = "mystery";
    public MysteryItem(g location){
        super(location);
        state = State.NONE;
        name = "mystery";
    }

}
