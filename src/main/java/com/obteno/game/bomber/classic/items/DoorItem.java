package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class DoorItem extends HiddenObject {
    public static String label = "Door";
    public DoorItem(g location){
        super(location);
        state = State.NONE;
        name = "Door";
    }

}
