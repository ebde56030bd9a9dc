package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class BombsItem extends HiddenObject {
    public static String label = "bombs";


    public BombsItem(g location){
        super(location);
        state = State.NONE;
        name = "bombs";
    }
}
