/*
 * Represents one flame cell of an explosion: a grid position, unit-sized bounds and a direction
 * that sets where its animation clock starts. From there the clock runs forward by real frame time
 * each time it is advanced.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Blast {
    public static float defaultScale = 1;
    protected Vector2 position = new Vector2();
    protected Rectangle bounds = new Rectangle();
    FlameDirection direction;
    public float animTime;

    /**
     * Keeps the caller's vector itself rather than a copy, so later changes to that vector move
     * this flame. animTime is zeroed and then at once replaced by the start value for the
     * direction.
     */
    public Blast(Vector2 position, FlameDirection direction) {
        this.position = position;
        bounds.width = defaultScale;
        bounds.height = defaultScale;
        this.direction = direction;
        this.animTime = 0f;
        resetAnimTime();
    }

    // Starting value for each flame direction
    private void resetAnimTime() {
        switch(direction) {
            case MIDDLE:
                animTime = 2.2857144f;
                break;
            case HORIZONTAL:
                animTime = 2.857143f;
                break;
            case VERTICAL:
                animTime = 3.4285717f;
                break;
            case RIGHT:
                animTime = 1.7142859f;
                break;
            case LEFT:
                animTime = 0.5714286f;
                break;
            case UP:
                animTime = 0.0f;
                break;
            case DOWN:
                animTime = 1.1428572f;
                break;
        }
    }

    public enum FlameDirection {
        MIDDLE, UP, DOWN, LEFT, RIGHT, HORIZONTAL, VERTICAL
    }

    /**
     * Changing direction restarts the clock at the new direction's start value and drops any time
     * already built up.
     */
    public void setDirection(FlameDirection direction) {
        this.direction = direction;
        resetAnimTime();
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Adds the last frame's duration from libGDX and returns the running total. For example, a
     * HORIZONTAL flame starting at 2.857143 reads 2.873143 after a 0.016 s frame. Each call
     * advances it, so two calls in one frame count that frame twice.
     */
    public float advanceAnimTime() {
        animTime += Gdx.graphics.getDeltaTime();
        return animTime;
    }


}
