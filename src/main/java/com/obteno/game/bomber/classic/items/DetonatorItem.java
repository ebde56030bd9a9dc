package com.obteno.game.bomber.classic.items;

import com.badlogic.gdx.math.g;

public class DetonatorItem extends HiddenObject {
    public static String label = "detonator";
    public DetonatorItem(g location){
        super(location);
        state = State.NONE;
        name = "detonator";
    }

}
