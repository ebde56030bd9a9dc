/*
 * Bundles six Vector2 values (four directions, bomb and detonator) that are passed in together,
 * plus three static values (maxHealth 2, damage 1, level 1) shared across all instances.
 */
package com.obteno.game.bomber.classic.player;

import com.badlogic.gdx.math.Vector2;

public class Kinematics {
	public static float	    maxHealth = 2.0f;
	public static float	    damage = 1.0f;
	public static int	    level = 1;
	public Vector2    bomb = new Vector2();
	public Vector2    detonator = new Vector2();
	public Vector2    left = new Vector2();
	public Vector2    right = new Vector2();
	public Vector2    up = new Vector2();
	public Vector2    down = new Vector2();

	/**
	 * Only references are stored, replacing the initializer vectors, so later changes to the
	 * caller's vectors show through here.
	 */
	public Kinematics (Vector2 left, Vector2 right, Vector2 up, Vector2 down, Vector2 bomb, Vector2 detonator) {
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
		this.bomb = bomb;
		this.detonator = detonator;
	}
}
