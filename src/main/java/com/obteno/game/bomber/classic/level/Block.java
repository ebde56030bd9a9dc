package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.math.Vector2;

public class Block {

    public Vector2 position;
    protected String typeName = "Block";
    protected State state = State.NONE;
    protected float destroyProgress;

    public enum State {NONE, DESTROYING, DESTROYED}

    public Block(Vector2 position) {
        this.position = position;
    }

    public Vector2 getPosition() {
        return position;
    }

    public String getType() {
        return typeName;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public float getDestroyProgress() {
        return destroyProgress;
    }
}
