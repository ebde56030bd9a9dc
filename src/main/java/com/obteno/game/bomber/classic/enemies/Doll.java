/*
 * Drives a wandering enemy worth 400 points that moves at 2.5. update runs tick only in state
 * NONE, and tick turns randomly through chooseDirection when aligned and then steers. getAnimTime
 * maps frame time to animation ranges and ends the dying state.
 */
package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import java.util.Random;

public class Doll extends Npc {
    public static String label = "Doll";
    Random random = new Random();
    private int moveCounter = 0;


    public Doll(Level world, Vector2 location) {
        super(location);
        this.stage = world;
        score = 400;
        name = "Doll";
        animTime = 0;
    }

    @Override
    public float getAnimTime() {
        switch (state) {
            case DYING:
                // Dying advances by a fixed 0.00125 per call rather than by frame time: the
                // counter snaps to 1 and becomes DEAD past 1.1, about 80 calls later.
                animTime += 0.00125;
                if (animTime < 1) {
                    animTime = 1;
                }
                if (animTime > 1.1) {
                    setState(State.DEAD);
                }
                break;
            case NONE:
                // Alive frames advance by real frame time: LEFT cycles 0 to 0.5, RIGHT cycles 0.5
                // to 1, and other directions cycle 0 to 1.
                animTime += Gdx.graphics.getDeltaTime();
                if (direction == Direction.LEFT) {
                    if (animTime > 0.5f) {
                        animTime = 0f;
                    }
                } else
                if (direction == Direction.RIGHT) {
                    if (animTime < 0.5f || animTime > 1f) {
                        animTime = 0.5f;
                    }
                } else
                if (animTime > 1f) {
                    animTime = 0f;
                }
                break;
        }
        return animTime;
    }

    @Override
    public void chooseDirection(boolean strictMode){
        // Only a non-strict choice resets the counter, so strict calls do not delay the next
        // random turn.
        if (!strictMode) moveCounter = 0;
        int choice = random.nextInt(4)+1;
        stopMoving();
        Direction oldDir = direction;
        // One choice matches at most one branch, and in strict mode picking the current direction
        // matches none and sets no velocity here.
        if (choice == 1 &&  (direction != Direction.UP || !strictMode)) {
            getVelocity().y = 2.5f;
            direction = Direction.UP;
        }

        if (oldDir == direction && choice == 2 &&  (direction != Direction.DOWN || !strictMode)) {
            getVelocity().y = -2.5f;
            direction = Direction.DOWN;
        }

        if (oldDir == direction && choice == 3 &&  (direction != Direction.RIGHT || !strictMode)) {
            getVelocity().x = 2.5f;
            direction = Direction.RIGHT;
        }

        if (oldDir == direction && choice == 4 &&  (direction != Direction.LEFT || !strictMode)) {
            getVelocity().x = -2.5f;
            direction = Direction.LEFT;
        }
    }

    public void tick(float deltaTime) {
        moveCounter++;
        // Unlike the other enemies here, contact does not end the tick: the doll keeps choosing
        // directions and steering after it sets the player dying.
        if (touchesPlayer()) {
            stage.player.setState(Player.PlayerState.DYING);
        }
            //after more than 50 movements, once the position is nearly whole, choose a random direction, which could be the same
            float remainderX =  Math.abs(position.x-(int)position.x);
            float remainderY = Math.abs(position.y-(int)position.y);
            // A turn needs both coordinates within 0.01 of a whole number and more than 50 ticks
            // since the last reset.
            if (remainderX < 0.01 && remainderY < 0.01) {
                if (moveCounter > 50 ) {
                    chooseDirection(false);
                }
            }
            checkBombHit();
            steerSafely(false, deltaTime, 2.5f);
    }

    @Override
    public void update(float deltaTime) {
        if (state == State.NONE) {
            tick(deltaTime);
        } else {
            stopMoving();
        }

        position.add(velocity.cpy().scl(deltaTime));

        bounds.setX(position.x);
        bounds.setY(position.y);
    }
}
