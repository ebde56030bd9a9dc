/*
 * Base class for enemies that walk the level grid. It holds a position, a square bounds of side
 * tileSize, a velocity and a direction, plus helpers that subclasses call once per frame.
 * steerSafely (which wraps steerAtCorner), checkBombHit, hasClearLineToPlayer, turnTowardsPlayer
 * and touchesPlayer all read the shared stage. Whenever the current heading is blocked they call
 * back into the subclass's chooseDirection(true). The helpers only set direction and velocity;
 * moving the position is left to the subclass's update. stage is not assigned in this class, so a
 * subclass must set it before any helper runs.
 */
package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.level.Block;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Level;

public abstract class Npc {
	/**
	 * Side of every enemy's square bounds and the unit for the probe offsets in checkBombHit; it
	 * is static, so changing it resizes all enemies at once.
	 */
	public static float tileSize = 0.9f;
	protected Level stage;
	/**
	 * Points for this enemy; stays zero unless a subclass constructor sets it.
	 */
	protected int score = 0;
	/**
	 * The constructor replaces this with the caller's vector, so the caller and this object share
	 * one instance.
	 */
	public Vector2 position = new Vector2();
	protected Rectangle bounds = new Rectangle();
	Vector2 scratch = new Vector2();
	/**
	 * Units per second; subclasses add it, scaled by the frame time, to position.
	 */
	Vector2 velocity = new Vector2();
	public float animTime = 0;

	protected String name = "NpcBase";
	/**
	 * NONE is the active state in which subclasses run their behavior; in any other state their
	 * update halts the enemy.
	 */
	public enum State { NONE, DYING, DEAD }
	protected State state;

	/**
	 * UP is +y and DOWN is -y, matching the velocity signs set in turnTowardsPlayer; steerAtCorner
	 * replaces NONE through chooseDirection(true).
	 */
	public enum Direction { LEFT, RIGHT, UP, DOWN, NONE }
	public Direction direction;
	
	public float getAnimTime() {
		return animTime;
	}
	public Vector2 getPosition() {
		return position;
	}
	public int getScore(){
		return score;
	}
	public String getName(){
		return name;
	}
	public Rectangle getBounds() {
		return bounds;
	}
	public Vector2 getVelocity() {
		return velocity;
	}
	public State getState(){
		return state;
	}
	
	/**
	 * Only the size of bounds is set here; its x and y stay 0 until the subclass's update copies
	 * the position into them.
	 */
	public Npc(Vector2 position) {
		this.position = position;
		this.bounds.width = tileSize;
		this.bounds.height = tileSize;
		this.state = State.NONE;
		this.direction = Direction.NONE;
	}

	/**
	 * The helpers here pass true whenever the current heading is blocked; false is the idle random
	 * pick.
	 */
	public abstract void chooseDirection(boolean strictMode);
	public abstract void update(float deltaTime);
	
	public void setState(State newState){
		this.state = newState;
	}
	/**
	 * Zeros the shared vector in place, so a caller that then sets one axis leaves no leftover
	 * speed on the other.
	 */
	protected void stopMoving() {
		this.getVelocity().x = 0;
		this.getVelocity().y = 0;
	}
	
	/**
	 * Reads the 3x3 cells around the truncated position and picks a new heading when the current
	 * one is about to run into a cell of value 1, including a diagonal cell the enemy still
	 * overlaps.
	 */
	private void steerAtCorner(boolean ghostMode, float frameTime, float velocity) {
		// Row 0 holds grid row yPos+1 (above, since UP is +y) and row 2 holds yPos-1; column 0 is
		// xPos-1 and column 2 is xPos+1.
		int[][] scanCross = new int[3][3];
		int xPos = (int) this.getPosition().x;
		int yPos = (int) this.getPosition().y;
		// bomb cells (2) read as 0 in ghost mode and as 1 otherwise
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				// Only value 1 counts as blocked below, so mapping a bomb to 0 lets ghost-mode
				// enemies pass bomb cells while the others treat them as walls.
				scanCross[y+1][x+1] = stage.grid[yPos-y][xPos+x]==2 ? (ghostMode ? 0 : 1) : stage.grid[yPos-y][xPos+x];
			}
		}
		boolean newDir = true;
		if(direction==Direction.NONE) chooseDirection(true);
		// About two frames of travel. At 1/60 s and speed 2.5 it is 2*0.0167*2.5 ≈ 0.083. With
		// y=3.1 the fraction 0.1 exceeds it, and the top edge 3.1+0.9=4.0 is already touching row
		// 4.
		float threshhold = 2f*frameTime*velocity;
		//steer to prevent running into corners
		if(this.direction==Direction.UP && this.getPosition().y-yPos>threshhold && (scanCross[0][1]==1 || (scanCross[0][2]==1 && this.getPosition().x-xPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		// DOWN reacts at the bottom of the cell (fraction under threshold) when the cell below or
		// the lower-right one is blocked.
		if(this.direction==Direction.DOWN && this.getPosition().y-yPos<threshhold && (scanCross[2][1]==1 || (scanCross[2][2]==1 && this.getPosition().x-xPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		// These tests are not chained with else, so a heading chosen by one test can be tested,
		// and changed again, by a later one in the same call.
		if(this.direction==Direction.RIGHT && this.getPosition().x-xPos>threshhold && (scanCross[1][2]==1 || (scanCross[0][2]==1 && this.getPosition().y-yPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		// LEFT's diagonal test uses the upper-left cell, paired with the enemy reaching up into
		// row yPos+1.
		if(this.direction==Direction.LEFT && this.getPosition().x-xPos<threshhold && (scanCross[1][0]==1 || (scanCross[0][0]==1 && this.getPosition().y-yPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		// stop movement if the enemy gets stuck
		if(!newDir && (
			(direction==Direction.UP && this.getPosition().y-yPos>threshhold && (scanCross[0][1]==1 || (scanCross[0][2]==1 && this.getPosition().x-xPos>threshhold))) ||
			(direction==Direction.DOWN && this.getPosition().y-yPos<threshhold && (scanCross[2][1]==1 || (scanCross[2][2]==1 && this.getPosition().x-xPos>threshhold))) ||
			(direction==Direction.RIGHT && this.getPosition().x-xPos>threshhold && (scanCross[1][2]==1 || (scanCross[0][2]==1 && this.getPosition().y-yPos>threshhold))) ||
			(direction==Direction.LEFT && this.getPosition().x-xPos<threshhold && (scanCross[1][0]==1 || (scanCross[0][0]==1 && this.getPosition().y-yPos>threshhold)))
			)) {
			// Reached only when some steer happened and the newly chosen heading fails the same
			// test again; direction NONE makes the next call start with chooseDirection(true).
			stopMoving();
			direction = Direction.NONE;
		}
	}
	
	/**
	 * Uses the fraction above the truncated coordinate, so x=3.02 is aligned but x=3.95 (fraction
	 * 0.95) is not, even though it is near 4.
	 */
	public boolean isAlignedX(float threshhold) {
		return this.getPosition().x - (int) this.getPosition().x < threshhold;
	}
	public boolean isAlignedY(float threshhold) {
		return this.getPosition().y - (int) this.getPosition().y < threshhold;
	}
	
	/**
	 * Rounds both positions to the nearest cell. If they share a column or row, it sets direction
	 * and one velocity axis toward the player; otherwise nothing changes. Callers stop the enemy
	 * first, since the other axis is not cleared here.
	 */
	public void turnTowardsPlayer(float frameTime, float velocity) {
		//turn towards the players cell
		int playerX = Math.round(stage.getPlayer().getPosition().x);
		int playerY = Math.round(stage.getPlayer().getPosition().y);
		int selfX = Math.round(this.getPosition().x);
		int selfY = Math.round(this.getPosition().y);
		float threshhold = 2f*frameTime*velocity;
		// In the same column, the enemy heads vertically once it is aligned on x; a player in the
		// same row falls to DOWN.
		if(playerX==selfX) {
			if(isAlignedX(threshhold)) {
				if(playerY>selfY) {
					direction = Direction.UP;
					this.getVelocity().y = velocity;
				}
				else {
					direction = Direction.DOWN;
					this.getVelocity().y = -velocity;
				}
			}
			else {
				// Not yet aligned, so the enemy first slides onto the rounded column: x=3.3 rounds
				// to 3 and moves LEFT, x=3.7 rounds to 4 and moves RIGHT.
				if(this.getPosition().x-selfX>0) {
					direction = Direction.LEFT;
					this.getVelocity().x = -velocity;
				}
				if(this.getPosition().x-selfX<0) {
					direction = Direction.RIGHT;
					this.getVelocity().x = velocity;
				}
			}
		}
		// Runs after the column case, so a player in the same cell overrides the heading, and both
		// velocity axes can end up set.
		if(playerY==selfY) {
			if(isAlignedY(threshhold)) {
				if(playerX>selfX) {
					direction = Direction.RIGHT;
					this.getVelocity().x = velocity;
				}
				else {
					direction = Direction.LEFT;
					this.getVelocity().x = -velocity;
				}
			}
			else {
				if(this.getPosition().y-selfY>0) {
					direction = Direction.DOWN;
					this.getVelocity().y = -velocity;
				}
				if(this.getPosition().y-selfY<0) {
					direction = Direction.UP;
					this.getVelocity().y = velocity;
				}
			}
		}
	}
	
	/**
	 * Any exception from steerAtCorner, for instance from a cell index outside stage.grid, is
	 * dropped; direction and velocity keep whatever was set before the throw.
	 */
	protected void steerSafely(boolean ghostMode, float deltaTime, float velocity) {
		try {
			this.steerAtCorner(ghostMode, deltaTime, velocity);
		}
		catch(Exception e) {
			//errors while steering are ignored
		}		
	}

	/**
	 * Probes one point just past the leading edge against each bomb square of side
	 * Bomb.defaultScale. With tileSize 0.9 the probe is 0.99 above y for UP, 0.18 below for DOWN,
	 * 0.99 right of x for RIGHT, 0.09 left for LEFT, offset 0.36 on the other axis. Each hit calls
	 * chooseDirection(true), so several bombs can trigger several picks.
	 */
	protected void checkBombHit() {
		//check bombs to see if we're hitting them
		for (Bomb bomb : stage.getBombs()) {
			if(direction==Direction.UP && position.y+1.1*tileSize>bomb.position.y && position.y+1.1*tileSize<bomb.position.y+Bomb.defaultScale
				&& position.x+0.4*tileSize>bomb.position.x && position.x +0.4f*tileSize<bomb.position.x+Bomb.defaultScale) {
				chooseDirection(true);
			}
			if(direction==Direction.DOWN && position.y-0.2*tileSize>bomb.position.y && position.y-0.2*tileSize<bomb.position.y+Bomb.defaultScale
				&& position.x+0.4*tileSize>bomb.position.x && position.x +0.4f*tileSize<bomb.position.x+Bomb.defaultScale) {
				chooseDirection(true);
			}
			if(direction==Direction.RIGHT && position.y+0.4*tileSize>bomb.position.y && position.y+0.4*tileSize<bomb.position.y+Bomb.defaultScale
				&& position.x+1.1*tileSize>bomb.position.x && position.x +1.1*tileSize<bomb.position.x+Bomb.defaultScale) {
				chooseDirection(true);
			}
			if(direction==Direction.LEFT && position.y+0.4*tileSize>bomb.position.y && position.y+0.4*tileSize<bomb.position.y+Bomb.defaultScale
				&& position.x-0.1*tileSize>bomb.position.x && position.x -0.1*tileSize<bomb.position.x+Bomb.defaultScale) {
				chooseDirection(true);
			}
		}
	}

	/**
	 * Obstacles count only when strictly between the two rounded ends, so one exactly level with
	 * either end does not block. With no blocks or bombs, sharing a row or column is enough.
	 */
	protected boolean hasClearLineToPlayer() {
		boolean hasLineOfSight = false;
		//check if the player is on the same X or Y with no block or bomb in between
		int playerX = Math.round(stage.getPlayer().getPosition().x);
		int playerY = Math.round(stage.getPlayer().getPosition().y);
		int selfX = Math.round(this.getPosition().x);
		int selfY = Math.round(this.getPosition().y);
		if(playerX==selfX || playerY==selfY) {
			hasLineOfSight = true;
			for (Block block : stage.getBlocks()) {
				// Each test can match only along the shared axis, because with equal ends the
				// strict between-range is empty.
				if(Math.round(block.getPosition().x)==selfX && ((block.getPosition().y>selfY && block.getPosition().y<playerY) || (block.getPosition().y<selfY && block.getPosition().y>playerY))) {
					hasLineOfSight = false;
					break;
				}
				if(Math.round(block.getPosition().y)==selfY && ((block.getPosition().x>selfX && block.getPosition().x<playerX) || (block.getPosition().x<selfX && block.getPosition().x>playerX))) {
					hasLineOfSight = false;
					break;
				}
			}
			for(Bomb bomb : stage.getBombs()) {
				if(Math.round(bomb.getPosition().x)==selfX && ((bomb.getPosition().y>selfY && bomb.getPosition().y<playerY) || (bomb.getPosition().y<selfY && bomb.getPosition().y>playerY))) {
					hasLineOfSight = false;
					break;
				}
				if(Math.round(bomb.getPosition().y)==selfY && ((bomb.getPosition().x>selfX && bomb.getPosition().x<playerX) || (bomb.getPosition().x<selfX && bomb.getPosition().x>playerX))) {
					hasLineOfSight = false;
					break;
				}
			}
		}
		return hasLineOfSight;
	}
	
	protected boolean touchesPlayer() {
		// check if a player is touched: bounds overlap, no custom stage and centers closer than half a tile
		return this.bounds.overlaps(stage.getPlayer().getBounds()) && !stage.customStage && Math.sqrt((stage.getPlayer().getPosition().x - this.getPosition().x) * (stage.getPlayer().getPosition().x - this.getPosition().x) +
				(stage.getPlayer().getPosition().y - this.getPosition().y) * (stage.getPlayer().getPosition().y - this.getPosition().y)) < tileSize / 2f;
	}
}
