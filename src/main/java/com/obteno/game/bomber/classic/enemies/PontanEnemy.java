/*
 * Enemy worth 8000 points that moves at 3.5 units per second and steers in ghost mode, treating
 * bomb cells as open at corners. In this class the bomb check runs after steering, so a bomb ahead
 * can override the steered heading within the same frame. Chasing, wandering and killing the
 * player follow updateBehavior, run only while NONE. Its animation uses one short loop with no
 * per-direction ranges.
 */
package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import java.util.Random;

public class PontanEnemy extends Npc {
	public static String label = "Pontan";

	public PontanEnemy(Level stage, Vector2 position) {
		super(position);
		this.stage = stage;
		score = 8000;
		name = "Pontan";
		animTime = 0;
	}
	
	@Override
	public float getAnimTime() {
		// While NONE the clock wraps past 0.6 whatever the heading; DEAD matches no case.
		switch (state) {
            case NONE -> {
                animTime += Gdx.graphics.getDeltaTime();
                if (animTime > 0.6f) {
                    animTime = 0;
                }
            }
            case DYING -> {
                // The first dying call jumps to 0.8; about 80 calls of 0.0025 later it passes 1
                // and the state becomes DEAD.
                animTime += 0.0025;
                if (animTime < 0.8f) {
                    animTime = 0.8f;
                }
                if (animTime > 1) {
                    setState(State.DEAD);
                }
            }
        }
		return animTime;
	}

	/**
	 * Counts only frames without a clear line to the player and is reset by a non-strict pick.
	 */
	private int idleTicks = 0;
	public void updateBehavior(float deltaTime) {
		if (touchesPlayer()) {
			// we met with the player-> damage him & stop this shit :)
			stage.player.setState(Player.PlayerState.DYING);
			stopMoving();
		}
		else {
			if (hasClearLineToPlayer()) {
				stopMoving();
				turnTowardsPlayer(deltaTime, 3.5f);
			} else {//choose a random direction if we're in center of a cell & not doing anything important
				idleTicks++;
				// More than 50 counted frames, and both coordinates within 0.01 above a whole
				// number.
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
		// handle steering
		steerSafely(true, deltaTime, 3.5f);
		checkBombHit();
	}
	
	@Override
	public void chooseDirection(boolean strictMode) {
		// choose a random direction
		if (strictMode==false)
			idleTicks = 0;
		Direction temp = direction;
		Random generator = new Random();
		int newDir = generator.nextInt(4) + 1;
		stopMoving();
		// In strict mode a roll matching the current heading is ignored, leaving the enemy stopped
		// in that direction.
		if (newDir == 1 && !(direction == Direction.UP && strictMode)) {
			getVelocity().y = 3.5f;
			direction = Direction.UP;
		}
		if (temp == direction && newDir == 2 && !(direction == Direction.DOWN && strictMode)) {
			getVelocity().y = -3.5f;
			direction = Direction.DOWN;
		}
		if (temp == direction && newDir == 3 && !(direction == Direction.RIGHT && strictMode)) {
			getVelocity().x = 3.5f;
			direction = Direction.RIGHT;
		}
		if (temp == direction && newDir == 4 && !(direction == Direction.LEFT && strictMode)) {
			getVelocity().x = -3.5f;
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
