package com.obteno.game.bomber.classic.player;

import com.badlogic.gdx.math.Vector2;

public class Kinematics {
	public static float	    maxHealth = 2.0f;
	public static float	    damage = 1.0f;
	public static int	    level = 1;
	public Vector2    velocity = new Vector2();
	public Vector2    acceleration = new Vector2();
	public Vector2    spawn = new Vector2();
	public Vector2    center = new Vector2();
	public Vector2    end = new Vector2();
	public Vector2    aim = new Vector2();

	public Kinematics (Vector2 positionA, Vector2 positionB, Vector2 positionC, Vector2 aimToPosition, Vector2 velocity, Vector2 acceleration) {
		this.spawn = positionA;
		this.center = positionB;
		this.end = positionC;
		this.aim = aimToPosition;
		this.velocity = velocity;
		this.acceleration = acceleration;
	}
}
