package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Blast {
    public static float defaultScale = 1;
    protected Vector2 position = new Vector2();
    protected Rectangle scale = new Rectangle();
    FlameDirection direction;
    public float rotation;

    public Blast(Vector2 position, FlameDirection direction) {
        this.position = position;
        scale.width = defaultScale;
        scale.height = defaultScale;
        this.direction = direction;
        this.rotation = 0f;
        updateRotation();
    }

    // Starting value for each flame direction
    private void updateRotation() {
        switch(direction) {
            case MIDDLE:
                rotation = 2.2857144f;
                break;
            case HORIZONTAL:
                rotation = 2.857143f;
                break;
            case VERTICAL:
                rotation = 3.4285717f;
                break;
            case RIGHT:
                rotation = 1.7142859f;
                break;
            case LEFT:
                rotation = 0.5714286f;
                break;
            case UP:
                rotation = 0.0f;
                break;
            case DOWN:
                rotation = 1.1428572f;
                break;
        }
    }

    public enum FlameDirection {
        MIDDLE, UP, DOWN, LEFT, RIGHT, HORIZONTAL, VERTICAL
    }

    public void setDirection(FlameDirection direction) {
        this.direction = direction;
        updateRotation();
    }

    public Vector2 getPosition() {
        return position;
    }

    public float advanceRotation() {
        rotation += Gdx.graphics.getDeltaTime();
        return rotation;
    }


}
