/*
 * Drives a fast chasing enemy worth 800 points at speed 3.5. update runs tick only in state NONE,
 * and tick kills the player on contact, turns towards the player while hasClearLineToPlayer holds,
 * and otherwise wanders through chooseDirection. After that, advance checks bombs and steers.
 * getAnimTime maps frame time to animation ranges and ends the dying state.
 */
package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import java.util.Random;

public class Minvo extends Npc {
    public static String label = "Minvo";


    private int moveCounter = 0;

    public void tick(float deltaTime) {
        if (touchesPlayer()) {
            stage.player.setState(Player.PlayerState.DYING);
            stopMoving();
        } else {
            // Counts every tick without contact, chasing included, so a wander turn may follow
            // soon after a chase ends.
            moveCounter++;
            if (hasClearLineToPlayer()) {
                stopMoving();
                turnTowardsPlayer(deltaTime, 3.5f);
            } else {
                float remainderX =  Math.abs(position.x-(int)position.x);
                float remainderY = Math.abs(position.y-(int)position.y);
                // A wander turn needs both coordinates within 0.01 of a whole number, e.g. (4.004,
                // 2.0) qualifies but (4.3, 2.0) does not.
                if (remainderX < 0.01 && remainderY < 0.01) {
                    if (moveCounter > 50) {
                        chooseDirection(false);
                    }
                }
            }
            advance(deltaTime);
        }
    }

    private void advance(float deltaTime) {
        checkBombHit();
        steerSafely(false, deltaTime, 3.5f);
    }

    public Minvo(Level world, Vector2 location) {
        super(location);
        this.stage = world;
        score = 800;
        name = "Minvo";
        animTime = 0;
    }

    @Override
    public float getAnimTime() {
        switch (state) {
            case DYING:
                // Dying adds a fixed 0.0025 per call: the counter snaps to 2 and becomes DEAD past
                // 2.2, about 80 calls later.
                animTime += 0.0025;
                if (animTime < 2) {
                    animTime = 2;
                }
                if (animTime > 2.2) {
                    setState(State.DEAD);

                }
                break;
            case NONE:
                // Alive frames advance by real frame time: LEFT cycles 0 to 1, RIGHT cycles 1 to
                // 2, and other directions cycle 0 to 2.
                animTime += Gdx.graphics.getDeltaTime();
                if (direction == Direction.LEFT) {
                    if (animTime > 1f) {
                        animTime = 0f;
                    }
                } else
                if (direction == Direction.RIGHT) {
                    if (animTime < 1f || animTime > 2f) {
                        animTime = 1f;
                    }
                } else
                if (animTime > 2f) {
                    animTime = 0f;
                }
                break;
        }
        return animTime;
    }

    @Override
    public void chooseDirection(boolean strictMode){
        if (!strictMode) moveCounter = 0;
        int choice = new Random().nextInt(4)+1;
        stopMoving();
        Direction oldDir = direction;
        // One choice matches at most one branch, and in strict mode the current direction matches
        // none and sets no velocity here.
        if (choice == 1 &&  (direction != Direction.UP || !strictMode)) {
            getVelocity().y = 3.5f;
            direction = Direction.UP;
        }

        if (oldDir == direction && choice == 2 &&  (direction != Direction.DOWN || !strictMode)) {
            getVelocity().y = -3.5f;
            direction = Direction.DOWN;
        }

        if (oldDir == direction && choice == 3 &&  (direction != Direction.RIGHT || !strictMode)) {
            getVelocity().x = 3.5f;
            direction = Direction.RIGHT;
        }

        if (oldDir == direction && choice == 4 &&  (direction != Direction.LEFT || !strictMode)) {
            getVelocity().x = -3.5f;
            direction = Direction.LEFT;
        }
    }

    @Override
    public void update(float deltaTime) {
        if (state == State.NONE) {
            tick(deltaTime);
        } else {
            stopMoving();
        }

        // Applied in every state, so any velocity left by tick moves the enemy this frame before
        // the bounds follow.
        position.add(velocity.cpy().scl(deltaTime));

        bounds.setX(position.x);
        bounds.setY(position.y);
    }
}
