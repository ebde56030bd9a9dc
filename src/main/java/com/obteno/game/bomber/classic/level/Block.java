package com.obteno.game.bomber.classic.level;

public class Block {

    public com.badlogic.gdx.math.Vector2 position;
    protected String typeName = "Block";
    protected com.obteno.game.bomber.classic.level.Block.State state = com.obteno.game.bomber.classic.level.Block.State.NONE;
    protected float destroyProgress;

    public enum State {NONE, DESTROYING, DESTROYED}

    public Block(com.badlogic.gdx.math.Vector2 position) {
        this.position = position;
    }

    public com.badlogic.gdx.math.Vector2 getPosition() {
        return position;
    }

    public String getType() {
        return typeName;
    }

    public com.obteno.game.bomber.classic.level.Block.State getState() {
        return state;
    }

    public void setState(com.obteno.game.bomber.classic.level.Block.State state) {
        this.state = state;
    }

    public float getDestroyProgress() {
        return destroyProgress;
    }
}
