package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class BombPassItem extends HiddenObject {
    public static String label = "bombpass";
    public BombPassItem(g location){
        super(location);
        state = State.NONE;
        name = "bombpass";
    }
}
