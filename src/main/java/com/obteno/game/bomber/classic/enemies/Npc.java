package com.obteno.game.bomber.classic.enemies;

import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.obteno.game.bomber.classic.level.Block;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Level;

import java.lang.reflect.Array;

public abstract class Npc {
	public static float tileSize = 0.9f;
	protected Level stage;
	protected int score = 0;
	public g position = new g();
	protected f bounds = new f();
	g scratch = new g();
	g velocity = new g();
	public float animTime = 0;

	protected String name = "NpcBase";
	public enum State { NONE, DYING, DEAD }
	protected State state;

	public enum Direction { LEFT, RIGHT, UP, DOWN, NONE }
	public Direction direction;
	
	public float getAnimTime() {
		return animTime;
	}
	public g getPosition() {
		return position;
	}
	public int getScore(){
		return score;
	}
	public String getName(){
		return name;
	}
	public f getBounds() {
		return bounds;
	}
	public g getVelocity() {
		return velocity;
	}
	public State getState(){
		return state;
	}
	
	public Npc(g position) {
		this.position = position;
		this.bounds.e = tileSize;
		this.bounds.f = tileSize;
		this.state = State.NONE;
		this.direction = Direction.NONE;
	}

	public abstract void chooseDirection(boolean strictMode);
	public abstract void update(float deltaTime);
	
	public void setState(State newState){
		this.state = newState;
	}
	protected void stopMoving() {
		this.getVelocity().g = 0;
		this.getVelocity().h_2 = 0;
	}
	
	private void steerAtCorner(boolean ghostMode, float frameTime, float velocity) {
		int[] size = new int[2]; size[0] = 3; size[1] = 3;
		int[][] scanCross = (int[][]) Array.newInstance(int.class, size);
		int xPos = (int) this.getPosition().g;
		int yPos = (int) this.getPosition().h_2;
		// bomb cells (2) read as 0 in ghost mode and as 1 otherwise
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				scanCross[y+1][x+1] = stage.grid[yPos-y][xPos+x]==2 ? (ghostMode ? 0 : 1) : stage.grid[yPos-y][xPos+x];
			}
		}
		boolean newDir = true;
		if(direction==Direction.NONE) chooseDirection(true);
		float threshhold = 2f*frameTime*velocity;
		//steer to prevent running into corners
		if(this.direction==Direction.UP && this.getPosition().h_2-yPos>threshhold && (scanCross[0][1]==1 || (scanCross[0][2]==1 && this.getPosition().g-xPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		if(this.direction==Direction.DOWN && this.getPosition().h_2-yPos<threshhold && (scanCross[2][1]==1 || (scanCross[2][2]==1 && this.getPosition().g-xPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		if(this.direction==Direction.RIGHT && this.getPosition().g-xPos>threshhold && (scanCross[1][2]==1 || (scanCross[0][2]==1 && this.getPosition().h_2-yPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		if(this.direction==Direction.LEFT && this.getPosition().g-xPos<threshhold && (scanCross[1][0]==1 || (scanCross[0][0]==1 && this.getPosition().h_2-yPos>threshhold))) {
			newDir = false;
			chooseDirection(true);
		}
		// stop movement if the enemy gets stuck
		if(!newDir && (
			(direction==Direction.UP && this.getPosition().h_2-yPos>threshhold && (scanCross[0][1]==1 || (scanCross[0][2]==1 && this.getPosition().g-xPos>threshhold))) ||
			(direction==Direction.DOWN && this.getPosition().h_2-yPos<threshhold && (scanCross[2][1]==1 || (scanCross[2][2]==1 && this.getPosition().g-xPos>threshhold))) ||
			(direction==Direction.RIGHT && this.getPosition().g-xPos>threshhold && (scanCross[1][2]==1 || (scanCross[0][2]==1 && this.getPosition().h_2-yPos>threshhold))) ||
			(direction==Direction.LEFT && this.getPosition().g-xPos<threshhold && (scanCross[1][0]==1 || (scanCross[0][0]==1 && this.getPosition().h_2-yPos>threshhold)))
			)) {
			stopMoving();
			direction = Direction.NONE;
		}
	}
	
	public boolean isAlignedX(float threshhold) {
		return this.getPosition().g - (int) this.getPosition().g < threshhold;
	}
	public boolean isAlignedY(float threshhold) {
		return this.getPosition().h_2 - (int) this.getPosition().h_2 < threshhold;
	}
	
	public void turnTowardsPlayer(float frameTime, float velocity) {
		//turn towards the players cell
		int playerX = Math.round(stage.getPlayer().getPosition().g);
		int playerY = Math.round(stage.getPlayer().getPosition().h_2);
		int selfX = Math.round(this.getPosition().g);
		int selfY = Math.round(this.getPosition().h_2);
		float threshhold = 2f*frameTime*velocity;
		if(playerX==selfX) {
			if(isAlignedX(threshhold)) {
				if(playerY>selfY) {
					direction = Direction.UP;
					this.getVelocity().h_2 = velocity;
				}
				else {
					direction = Direction.DOWN;
					this.getVelocity().h_2 = -velocity;
				}
			}
			else {
				if(this.getPosition().g-selfX>0) {
					direction = Direction.LEFT;
					this.getVelocity().g = -velocity;
				}
				if(this.getPosition().g-selfX<0) {
					direction = Direction.RIGHT;
					this.getVelocity().g = velocity;
				}
			}
		}
		if(playerY==selfY) {
			if(isAlignedY(threshhold)) {
				if(playerX>selfX) {
					direction = Direction.RIGHT;
					this.getVelocity().g = velocity;
				}
				else {
					direction = Direction.LEFT;
					this.getVelocity().g = -velocity;
				}
			}
			else {
				if(this.getPosition().h_2-selfY>0) {
					direction = Direction.DOWN;
					this.getVelocity().h_2 = -velocity;
				}
				if(this.getPosition().h_2-selfY<0) {
					direction = Direction.UP;
					this.getVelocity().h_2 = velocity;
				}
			}
		}
	}
	
	protected void steerSafely(boolean ghostMode, float deltaTime, float velocity) {
		try {
			this.steerAtCorner(ghostMode, deltaTime, velocity);
		}
		catch(Exception e) {
			//errors while steering are ignored
		}		
	}

	protected void checkBombHit() {
		//check bombs to see if we're hitting them
		for (Bomb bomb : stage.getBombs()) {
			if(direction==Direction.UP && position.h_2+1.1*tileSize>bomb.position.h_2 && position.h_2+1.1*tileSize<bomb.position.h_2+Bomb.size
				&& position.g+0.4*tileSize>bomb.position.g && position.g +0.4f*tileSize<bomb.position.g+Bomb.size) {
				chooseDirection(true);
			}
			if(direction==Direction.DOWN && position.h_2-0.2*tileSize>bomb.position.h_2 && position.h_2-0.2*tileSize<bomb.position.h_2+Bomb.size
				&& position.g+0.4*tileSize>bomb.position.g && position.g +0.4f*tileSize<bomb.position.g+Bomb.size) {
				chooseDirection(true);
			}
			if(direction==Direction.RIGHT && position.h_2+0.4*tileSize>bomb.position.h_2 && position.h_2+0.4*tileSize<bomb.position.h_2+Bomb.size
				&& position.g+1.1*tileSize>bomb.position.g && position.g +1.1*tileSize<bomb.position.g+Bomb.size) {
				chooseDirection(true);
			}
			if(direction==Direction.LEFT && position.h_2+0.4*tileSize>bomb.position.h_2 && position.h_2+0.4*tileSize<bomb.position.h_2+Bomb.size
				&& position.g-0.1*tileSize>bomb.position.g && position.g -0.1*tileSize<bomb.position.g+Bomb.size) {
				chooseDirection(true);
			}
		}
	}

	protected boolean hasClearLineToPlayer() {
		boolean hasLineOfSight = false;
		//check if the player is on the same X or Y with no block or bomb in between
		int playerX = Math.round(stage.getPlayer().getPosition().g);
		int playerY = Math.round(stage.getPlayer().getPosition().h_2);
		int selfX = Math.round(this.getPosition().g);
		int selfY = Math.round(this.getPosition().h_2);
		if(playerX==selfX || playerY==selfY) {
			hasLineOfSight = true;
			for (Block block : stage.getBlocks()) {
				if(Math.round(block.getPosition().g)==selfX && ((block.getPosition().h_2>selfY && block.getPosition().h_2<playerY) || (block.getPosition().h_2<selfY && block.getPosition().h_2>playerY))) {
					hasLineOfSight = false;
					break;
				}
				if(Math.round(block.getPosition().h_2)==selfY && ((block.getPosition().g>selfX && block.getPosition().g<playerX) || (block.getPosition().g<selfX && block.getPosition().g>playerX))) {
					hasLineOfSight = false;
					break;
				}
			}
			for(Bomb bomb : stage.getBombs()) {
				if(Math.round(bomb.getPosition().g)==selfX && ((bomb.getPosition().h_2>selfY && bomb.getPosition().h_2<playerY) || (bomb.getPosition().h_2<selfY && bomb.getPosition().h_2>playerY))) {
					hasLineOfSight = false;
					break;
				}
				if(Math.round(bomb.getPosition().h_2)==selfY && ((bomb.getPosition().g>selfX && bomb.getPosition().g<playerX) || (bomb.getPosition().g<selfX && bomb.getPosition().g>playerX))) {
					hasLineOfSight = false;
					break;
				}
			}
		}
		return hasLineOfSight;
	}
	
	protected boolean touchesPlayer() {
		// check if a player is touched: bounds overlap, no custom stage and centers closer than half a tile
		return this.bounds.a(stage.getPlayer().getBounds()) && !stage.customStage && Math.sqrt((stage.getPlayer().getPosition().g - this.getPosition().g) * (stage.getPlayer().getPosition().g - this.getPosition().g) +
				(stage.getPlayer().getPosition().h_2 - this.getPosition().h_2) * (stage.getPlayer().getPosition().h_2 - this.getPosition().h_2)) < tileSize / 2f;
	}
}
