/*
 * Block type that only sets its sprite path, name and typeName, and takes all other behavior from
 * Block.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.math.Vector2;

public class HardBrick extends Block {

    public static String imagePath = "images/HardBrick.png";
    public static String name = "HardBrick";

    public HardBrick(Vector2 position) {
        super(position);
        typeName = "HardBrick";
    }
}
