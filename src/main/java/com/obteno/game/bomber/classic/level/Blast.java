package com.obteno.game.bomber.classic.level;

public class Blast {
    public static float defaultScale = 1;
    protected com.badlogic.gdx.math.g position = new com.badlogic.gdx.math.g();
    protected com.badlogic.gdx.math.f scale = new com.badlogic.gdx.math.f();
    FlameDirection direction;
    public float rotation;

    public Blast(com.badlogic.gdx.math.g position, FlameDirection direction) {
        this.position = position;
        scale.e = defaultScale;
        scale.f = defaultScale;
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

    public com.badlogic.gdx.math.g getPosition() {
        return position;
    }

    public float advanceRotation() {
        rotation += com.badlogic.gdx.f.b.e();
        return rotation;
    }


}
