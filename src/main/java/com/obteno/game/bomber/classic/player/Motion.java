/*
 * Holds a mover's position vectors and square bounds, plus static speed, delay and range settings
 * shared by every instance.
 */
package com.obteno.game.bomber.classic.player;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

public class Motion {
	/**
	 * Static, so a change reaches all instances, but bounds copy this value only when constructed.
	 */
	public static float   playerSpeed	= 4.0f;
	public static float   enemySpeed	= 3f;
	public static float     detonateDelay = 1.5f;
	public static float walkSpeed    = 3.0f;
	public static float     minRadius     = 1.0f;
	public static int blastRange    = 1;
	public static float turnSpeed     = 2;
	public Vector2     start = new Vector2();
	public Vector2     target = new Vector2();
	protected Vector2  origin = new Vector2();
	protected Vector2  current = new Vector2();
	protected Rectangle  bounds = new Rectangle();

	public Motion (Vector2 cl, Vector2 startPosition, Vector2 endPosition) {
		// Keeps the caller's vector itself, so changes through either reference show in both.
		this.current = cl;
		bounds.width = playerSpeed;
		bounds.height = playerSpeed;
		this.start = startPosition;
		this.target = endPosition;

	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector2 getCurrent () {
		return current;
	}

	public Vector2 getOrigin () {
		return origin;
	}
}
