/*
 * Destructible block whose destroy progress moves forward each time it is read while the inherited
 * state is DESTROYING.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.math.Vector2;

public class Brick extends Block {

    public static String imagePath = "images/BrickSprite.png";
    public static String name = "Brick";

    public Brick(Vector2 position) {
        super(position);
        typeName = "Brick";
        this.destroyProgress = 0;
    }

    @Override
    public float getDestroyProgress() {
        // Each call while DESTROYING adds 0.5, so the 33rd call reaches 16.5 and marks the brick
        // DESTROYED. In any other state the value comes back unchanged.
        switch (state) {
            case DESTROYING:
                destroyProgress+=.5;
                if (destroyProgress > 16) state = State.DESTROYED;
                break;
        }
        return destroyProgress;
    }


}
