/*
 * Enemy worth 200 points that moves at 2.5 units per second. While the state is NONE, update runs
 * updateBehavior, which kills the player on contact, chases along a clear row or column, or else
 * wanders at random. It then steers with bomb cells counted as blocked. getAnimTime runs a
 * separate frame clock that also finishes a death by setting DEAD.
 */
package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import java.util.Random;

public class OnealEnemy extends Npc {
	public static String label = "Oneal";

	public OnealEnemy(Level stage, Vector2 position) {
		super(position);
		this.stage = stage;
		score = 200;
		name = "Oneal";
		animTime = 0;
	}

	@Override
	public float getAnimTime() {
		// While NONE the clock loops over [0,1] heading LEFT, [1,2] heading RIGHT and [0,2]
		// otherwise; DEAD matches no case and returns the value unchanged.
		switch (state) {
            case NONE -> {
                animTime += Gdx.graphics.getDeltaTime();
                if (direction == Direction.LEFT) {
                    //left
                    if (animTime > 1) animTime = 0;
                }
                else if (direction==Direction.RIGHT) {
                    //right
                    if (animTime < 1 || animTime > 2) {
                        animTime = 1;
                    }
                } else {
                	//down and up are the same
                    if (animTime > 2) {
                        animTime = 0;
                    }
                }
            }
            case DYING -> {
                // Advances per call, not per second: the first call jumps to 2, then about 80 more
                // calls pass 2.2 and mark the enemy DEAD.
                animTime += 0.0025;
                if (animTime < 2) {
                    animTime = 2;
                }
                if (animTime > 2.2) {
                    setState(State.DEAD);
                }
            }
        }
		return animTime;
	}

	/**
	 * Counts active frames since the last non-strict pick; here it grows even while chasing.
	 */
	private int idleTicks = 0;
	public void updateBehavior(float deltaTime) {
		if (touchesPlayer()) {
			// we met with the player-> damage him & stop this shit :)
			stage.player.setState(Player.PlayerState.DYING);
			stopMoving();
		}
		else {
			idleTicks++;
			if (hasClearLineToPlayer()) {
				stopMoving();
				turnTowardsPlayer(deltaTime, 2.5f);
			} else {//choose a random direction if we're in center of a cell & not doing anything important
				// A random turn needs both coordinates within 0.01 past a cell corner and more
				// than 50 counted frames. At 60 fps one frame moves about 0.042, wider than that
				// window.
				if(Math.abs(position.x - (int) position.x) < 0.01 &&
					Math.abs(position.y - (int) position.y) < 0.01 &&
					idleTicks>50) {
					chooseDirection(false);
				}
			}
			moveWithSteering(deltaTime);			
		}
	}
	
	private void moveWithSteering(float deltaTime) {
		checkBombHit();
		// handle steering
		steerSafely(false, deltaTime, 2.5f);
	}
	
	@Override
	public void chooseDirection(boolean strictMode) {
		// choose a random direction
		if (strictMode==false)
			idleTicks = 0;
		Direction temp = direction;
		Random generator = new Random();
		// Rolls 1 to 4 for UP, DOWN, RIGHT, LEFT, using a fresh Random on each call.
		int newDir = generator.nextInt(4) + 1;
		stopMoving();
		// In strict mode a roll that matches the current heading sets nothing. The enemy is left
		// stopped with its old direction, e.g. blocked while heading UP and rolling 1.
		if (newDir == 1 && !(direction == Direction.UP && strictMode)) {
			getVelocity().y = 2.5f;
			direction = Direction.UP;
		}
		// Only one roll value can match, so at most one branch applies.
		if (temp == direction && newDir == 2 && !(direction == Direction.DOWN && strictMode)) {
			getVelocity().y = -2.5f;
			direction = Direction.DOWN;
		}
		if (temp == direction && newDir == 3 && !(direction == Direction.RIGHT && strictMode)) {
			getVelocity().x = 2.5f;
			direction = Direction.RIGHT;
		}
		if (temp == direction && newDir == 4 && !(direction == Direction.LEFT && strictMode)) {
			getVelocity().x = -2.5f;
			direction = Direction.LEFT;
		}
	}

	public void update(float deltaTime) {
		if (state==State.NONE) {
			updateBehavior(deltaTime);
		}
		else {
			this.stopMoving();
		}
		// move by the velocity scaled to the frame time
		position.add(velocity.cpy().scl(deltaTime));
		bounds.setX(position.x);
		bounds.setY(position.y);
	}
}
