package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class SpeedItem extends HiddenObject {
    public static String label = "speed";
    public SpeedItem(g location){
        super(location);
        state = State.NONE;
        name = "speed";
    }

}
