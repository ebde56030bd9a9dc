/*
 * Turns key presses into movement and runs one frame of bomb and blast logic against the level's
 * shared lists. Press and release methods only flip flags in a static key map, and applyMovement
 * reads that map at the start of each update to set the player's velocity and state. Bombs in the
 * BOOM state then kill enemies, chain other bombs, spawn flame rays and are removed. Live flames
 * kill whatever stands on their cells, and resolved explosions destroy the pickups under them.
 * Picking up the mystery item starts a background java.util.Timer that holds world.finished true,
 * and that flag shields the player from every blast check.
 */
package com.obteno.game.bomber.classic.player;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.level.Blast;
import com.obteno.game.bomber.classic.level.Block;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Explosion;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;
import com.obteno.game.bomber.classic.enemies.Npc;
import com.obteno.game.bomber.classic.items.DoorItem;
import com.obteno.game.bomber.classic.items.HiddenObject;
import com.obteno.game.bomber.classic.items.MysteryItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerController {

	/**
	 * Keys for the controller's own keyStates map; this enum is separate from Player.Direction.
	 */
	enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	public static boolean immortal = false;
	public static boolean noClip = false;
	/**
	 * Read by the countdown task on the timer thread, so seconds stop counting while this is true.
	 */
	public static boolean timerPaused = false;
	private GameListener listener;
	private Level world;
	public Player player;
	/**
	 * Static, so held keys are shared by every controller and carry over to a new one unless
	 * releaseAllKeys is called; the static block seeds all four entries so the unboxing in
	 * applyMovement never meets null.
	 */
	static Map<Direction, Boolean> keyStates = new HashMap<Direction, Boolean>();
	static {
		keyStates.put(Direction.LEFT, false);
		keyStates.put(Direction.RIGHT, false);
		keyStates.put(Direction.UP, false);
		keyStates.put(Direction.DOWN, false);
	};
	public boolean inputLocked = false;

	/**
	 * Clears the pause flag, which every controller shares, and caches the level's player once at
	 * construction.
	 */
	public PlayerController (Level aLevel, GameListener gameHandler) {
		listener = gameHandler;
		world = aLevel;
		player = world.getPlayer();
		timerPaused = false;
		countdownTask = null;
		countdownTimer = null;
	}

	public void pressLeft () {
		keyStates.put(Direction.LEFT, true);
	}

	public void detonate () {
		this.world.detonate();
	}

	public void placeBomb (int placeX, int placeY) {
		// A dead player places nothing, and the listener is told only when the level accepts the
		// bomb.
		if (!player.isDead() && world.tryPlaceBomb(placeX, placeY, true)) listener.onBombPlaced();
	}

	public void pressRight () {
		keyStates.put(Direction.RIGHT, true);
	}

	public void pressUp () {
		keyStates.put(Direction.UP, true);
	}

	public void pressDown () {
		keyStates.put(Direction.DOWN, true);
	}

	public void releaseLeft () {
		keyStates.put(Direction.LEFT, false);
	}

	public void releaseRight () {
		keyStates.put(Direction.RIGHT, false);
	}

	public void releaseUp () {
		keyStates.put(Direction.UP, false);
	}

	public void releaseDown () {
		keyStates.put(Direction.DOWN, false);
	}

	public void reset () {
		// Only the countdown is stopped here; key flags stay as they are, and releaseAllKeys
		// clears them.
		this.cancelCountdown();

	}


	/**
	 * Counted on the timer thread, once per unpaused tick.
	 */
	int elapsedSeconds;

	// Keeps the level flag set until 20 unpaused seconds have passed.
	private void startCountdown () {
		// Cancelling first makes a second pickup replace the running timer and restart at zero, so
		// a pickup at second 15 grants a full 20 more seconds.
		cancelCountdown();
		elapsedSeconds = 0;
		world.finished = true;
		// Runs every 1000 ms after a 1000 ms delay; paused ticks are not counted, so 5 paused
		// seconds push the clear to about 25 s of wall time.
		countdownTask = new TimerTask() {
			@Override
			public void run () {
				if (!timerPaused) elapsedSeconds++;
				if (elapsedSeconds >= 20) {
					world.finished = false;
					// Cancelling the timer from inside its own task stops any further runs.
					cancelCountdown();
				}

			}
		};
		countdownTimer = new Timer();
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	TimerTask countdownTask;
	Timer countdownTimer;

	/**
	 * Nulling the reference makes repeat calls do nothing; purge drops the cancelled task from the
	 * timer's queue.
	 */
	public void cancelCountdown () {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}
	}


	/**
	 * Movement is applied before player.update so this frame's velocity is used, and bombs explode
	 * before killEnemiesInBlasts so their new flames already count this frame.
	 */
	public void update (float delta) {

		applyMovement();
		updateBombs();
		// On custom stages destroyed blocks stay in the level's block list.
		if (!world.customStage) removeDestroyedBlocks();
		removeDeadEnemies();
		killEnemiesInBlasts();
		collectPickups();
		player.update(delta);
		for (Npc enemy : world.getEnemies())
			enemy.update(delta);
		resolveBlasts();
	}

	/**
	 * Names are compared with == against the label constants, so a match needs the very same
	 * String instance; a destroyed door stays listed while other destroyed pickups are removed.
	 */
	private void collectPickups () {
		for (HiddenObject p : world.getPowerUps()) {
			if (p.state == HiddenObject.State.TAKEN) {
				if (p.getName() == MysteryItem.label) startCountdown();
				world.getPowerUps().removeValue(p, true);
				listener.onPickup();
			}
			if (p.state == HiddenObject.State.DESTROYED) {
				if (p.getName() != DoorItem.label) {
					world.getPowerUps().removeValue(p, true);
				}
			}
		}
	}

	/**
	 * Each explosion is resolved once, when it reaches BOOM. Any pickup on one of its flame cells
	 * is marked DESTROYED and a wave spawns at its position, and collectPickups removes it next
	 * frame.
	 */
	private void resolveBlasts () {
		for (Explosion e : world.getExplosions()) {
			if (e.getState() == Explosion.ExplosionState.BOOM) {
				world.getExplosions().removeValue(e, true);
				for (Blast b : e.getFlames()) {
					for (HiddenObject d : world.getPowerUps()) {
						if (d.getPosition().x == b.getPosition().x && d.getPosition().y == b.getPosition().y) {
							d.state = HiddenObject.State.DESTROYED;
							world.spawnWave(d.getPosition());

						}
					}
				}
			}
		}
	}

	private void removeDestroyedBlocks () {
		for (Block block : world.getBlocks()) {
			if (block.getState() == Block.State.DESTROYED) {
				world.removeBlock(block);
			}
		}
	}

	/**
	 * Only DEAD enemies are removed, so DYING ones keep getting update calls.
	 */
	private void removeDeadEnemies () {
		for (Npc enemy : world.getEnemies()) {
			if (enemy.getState() == Npc.State.DEAD) world.getEnemies().removeValue(enemy, true);
		}
	}

	/**
	 * Runs every frame for every explosion still listed. An enemy at (3.4, 5.6) rounds to cell (3,
	 * 6), and skipping DYING and DEAD enemies awards each score only once.
	 */
	private void killEnemiesInBlasts () {
		for (Explosion blast : world.getExplosions()) {
			for (Blast part : blast.getFlames()) {
				for (Npc enemy : world.getEnemies()) {
					float x = Math.round(enemy.getPosition().x);
					float y = Math.round(enemy.getPosition().y);
					if (x == part.getPosition().x && y == part.getPosition().y) {
						if (enemy.getState() != Npc.State.DYING && enemy.getState() != Npc.State.DEAD) {
							world.points += enemy.getScore();
							enemy.setState(Npc.State.DYING);
						}
					}
				}
				// Adding 0.5 before the int cast rounds the same way as Math.round for
				// non-negative coordinates.
				float px = (int)(world.getPlayer().getPosition().x + 0.5f);
				float py = (int)(world.getPlayer().getPosition().y + 0.5f);
				if (px == part.getPosition().x && py == part.getPosition().y) {
					// The player is spared while the countdown flag is set, on custom stages, or
					// while invincible.
					if (!world.finished && !world.customStage) {
						if (!world.getPlayer().invincible) world.getPlayer().setState(Player.PlayerState.DYING);
					}
				}
			}
		}
	}

	/**
	 * Checks the moment of detonation. Offsets start at 1, so the bomb's own cell is skipped here;
	 * each offset matches a given enemy at most once.
	 */
	private void applyBlastToEnemies (Bomb bomb) {
		Array<Npc> hits = new Array<Npc>();
		final float x = bomb.getPosition().x;
		final float y = bomb.getPosition().y;
		for (int i = 1; i <= bomb.range; i++) {
			for (Npc enemy : world.getEnemies()) {
				float nx = Math.round(enemy.getPosition().x);
				float ny = Math.round(enemy.getPosition().y);
				if (nx == (i + x) && ny == y) hits.add(enemy);
				if (nx == (x - i) && ny == y) hits.add(enemy);
				if (nx == x && ny == (i + y)) hits.add(enemy);
				if (nx == x && ny == (y - i)) hits.add(enemy);
			}
		}
		// Drops enemies with any block strictly between them and the bomb on the same row or
		// column. With a bomb at (5,5), range 2, an enemy at (7,5) and a block at (6,5), the
		// block's x lies between 5 and 7, so the enemy is spared.
		for (Block b : world.getBlocks()) {
			// A copy is iterated because hits shrinks inside the loop.
			for (Npc enemy : new Array<Npc>(hits)) {
				final float bx = Math.round(enemy.getPosition().x);
				final float by = Math.round(enemy.getPosition().y);
				if (b.getPosition().x == bx && ((b.getPosition().y > by && b.getPosition().y < bomb.getPosition().y) || (b
					.getPosition().y < by && b.getPosition().y > bomb.getPosition().y))) hits.removeValue(enemy, true);
				if (b.getPosition().y == by && ((b.getPosition().x > bx && b.getPosition().x < bomb.getPosition().x) || (b.getPosition().x < bx && b
					.getPosition().x > bomb.getPosition().x))) hits.removeValue(enemy, true);
			}
		}
		for (Npc enemy : hits) {
			if (enemy.getState() != Npc.State.DYING && enemy.getState() != Npc.State.DEAD) {
				world.points += enemy.getScore();
				enemy.setState(Npc.State.DYING);
			}
		}
	}

	/**
	 * Called for each Brick a ray breaks, so a player on that brick's rounded cell dies under the
	 * same exemptions as other blast checks.
	 */
	private void checkPlayerHit (int blockX, int blockY) {
		final int px = Math.round(world.getPlayer().getPosition().x);
		final int py = Math.round(world.getPlayer().getPosition().y);
		if (blockX == px && blockY == py) {
			if (!world.finished && !world.customStage) {
				if (!world.getPlayer().invincible) world.getPlayer().setState(Player.PlayerState.DYING);
			}
		}
	}

	/**
	 * Builds the flame cells of one explosion. A HardBrick stops its arm before its own cell, and
	 * a Brick is set DESTROYING and stops its arm without getting a flame; block types are
	 * compared by reference with the literals.
	 */
	private void spawnBlastRays (Bomb bomb) {
		boolean rightBlocked = false;
		boolean leftBlocked = false;
		boolean upBlocked = false;
		boolean downBlocked = false;
		Array<Blast> blast = new Array<Blast>();
		blast.add(new Blast(new Vector2(bomb.getPosition().x, bomb.getPosition().y), Blast.FlameDirection.MIDDLE));
		// Gathers only blocks on the four arms within range, so the loop below scans a short list.
		Array<Block> hitRow = new Array<Block>();
		for (int offset = 1; offset <= bomb.range; offset++) {
			for (Block block : world.getBlocks()) {
				if (block.position.x == bomb.getPosition().x + offset && block.position.y == bomb.getPosition().y) hitRow.add(block);
				if (block.position.x == bomb.getPosition().x - offset && block.position.y == bomb.getPosition().y) hitRow.add(block);
				if (block.position.y == bomb.getPosition().y - offset && block.position.x == bomb.getPosition().x) hitRow.add(block);
				if (block.position.y == bomb.getPosition().y + offset && block.position.x == bomb.getPosition().x) hitRow.add(block);
			}
		}
		// Walking outward one step at a time lets a nearer block stop the farther cells. With
		// range 3 and a HardBrick at x+2, step 1 adds x+1, then step 2 sets rightBlocked, so x+2
		// and x+3 get no flame.
		for (int i = 1; i <= bomb.range; i++) {
			for (Block block : hitRow) {
				if (!upBlocked) {
					// The up test finds the block at y+i, the same cell the up flame would use.
					if (block.getType() == "HardBrick" && (block.getPosition().y - i * 1f) == bomb.getPosition().y && block.getPosition().x == bomb
						.getPosition().x) upBlocked = true;
					if (block.getType() == "Brick" && (block.getPosition().y - i * 1f) == bomb.getPosition().y && block.getPosition().x == bomb
						.getPosition().x) {
						checkPlayerHit((int)block.getPosition().x, (int)block.getPosition().y);
						block.setState(Block.State.DESTROYING);
						upBlocked = true;
					}
				}
				if (!downBlocked) {
					if (block.getType() == "HardBrick" && (block.getPosition().y + i * 1f) == bomb.getPosition().y && block.getPosition().x == bomb
						.getPosition().x) downBlocked = true;
					if (block.getType() == "Brick" && (block.getPosition().y + i * 1f) == bomb.getPosition().y && block.getPosition().x == bomb
						.getPosition().x) {
						checkPlayerHit((int)block.getPosition().x, (int)block.getPosition().y);
						block.setState(Block.State.DESTROYING);
						downBlocked = true;
					}
				}
				if (!leftBlocked) {
					if (block.getType() == "HardBrick" && block.getPosition().y == bomb.getPosition().y && (block.getPosition().x == bomb
						.getPosition().x - i * 1f)) leftBlocked = true;
					if (block.getType() == "Brick" && block.getPosition().y == bomb.getPosition().y && (block.getPosition().x == bomb
						.getPosition().x - i * 1f)) {
						checkPlayerHit((int)block.getPosition().x, (int)block.getPosition().y);
						block.setState(Block.State.DESTROYING);
						leftBlocked = true;
					}
				}
				if (!rightBlocked) {
					if (block.getType() == "HardBrick" && block.getPosition().y == bomb.getPosition().y && (block.getPosition().x == bomb
						.getPosition().x + i * 1f)) rightBlocked = true;
					if (block.getType() == "Brick" && block.getPosition().y == bomb.getPosition().y && (block.getPosition().x == bomb
						.getPosition().x + i * 1f)) {
						checkPlayerHit((int)block.getPosition().x, (int)block.getPosition().y);
						block.setState(Block.State.DESTROYING);
						rightBlocked = true;
					}
				}
			}
			// Flames are added only after all blocks at this distance are checked, so a blocked
			// cell never gets one.
			if (!rightBlocked) blast.add(new Blast(new Vector2(bomb.getPosition().x + i * 1f, bomb.getPosition().y), Blast.FlameDirection.HORIZONTAL));
			if (!leftBlocked) blast.add(new Blast(new Vector2(bomb.getPosition().x - i * 1f, bomb.getPosition().y), Blast.FlameDirection.HORIZONTAL));
			if (!upBlocked) blast.add(new Blast(new Vector2(bomb.getPosition().x, bomb.getPosition().y + i * 1f), Blast.FlameDirection.VERTICAL));
			if (!downBlocked) blast.add(new Blast(new Vector2(bomb.getPosition().x, bomb.getPosition().y - i * 1f), Blast.FlameDirection.VERTICAL));
		}
		// End pieces go only on arms that reach full range unblocked. With range 2 and a bomb at
		// (5,5), the cell (3,5) becomes LEFT.
		if (!leftBlocked) {
			for (Blast b : blast) {
				if (b.getPosition().x == bomb.getPosition().x - bomb.range * 1f && b.getPosition().y == bomb.getPosition().y) {
					b.setDirection(Blast.FlameDirection.LEFT);
				}
			}
		}
		if (!rightBlocked) {
			for (Blast b : blast) {
				if (b.getPosition().x == bomb.getPosition().x + bomb.range * 1f && b.getPosition().y == bomb.getPosition().y) {
					b.setDirection(Blast.FlameDirection.RIGHT);
				}
			}
		}
		if (!upBlocked) {
			for (Blast b : blast) {
				if (b.getPosition().x == bomb.getPosition().x && b.getPosition().y - bomb.range * 1f == bomb.getPosition().y) {
					b.setDirection(Blast.FlameDirection.UP);
				}
			}
		}
		if (!downBlocked) {
			for (Blast b : blast) {
				if (b.getPosition().x == bomb.getPosition().x && b.getPosition().y + bomb.range * 1f == bomb.getPosition().y) {
					b.setDirection(Blast.FlameDirection.DOWN);
				}
			}
		}
		// The explosion is checked by killEnemiesInBlasts every frame and resolved by
		// resolveBlasts once it reaches BOOM.
		world.addExplosion(new Explosion(blast));
	}

	/**
	 * Offsets start at 0, so the bomb's own cell is included. The player's coordinates are cut to
	 * the cell and offset by 0.03 before an exact float comparison with the arms, and any block
	 * strictly between clears the hit.
	 */
	private void checkBlastHitsPlayer (Bomb bomb) {
		final float x = bomb.getPosition().x;
		final float y = bomb.getPosition().y;
		final float px = (int)world.getPlayer().getPosition().x + 0.03f;
		final float py = (int)world.getPlayer().getPosition().y + 0.03f;
		boolean hit = false;
		for (int i = 0; i <= bomb.range; i++) {
			if (px == (i + x) && py == y) hit = true;
			if (px == (x - i) && py == y) hit = true;
			if (px == x && py == (i + y)) hit = true;
			if (px == x && py == (y - i)) hit = true;
		}
		for (Block b : world.getBlocks()) {
			if (b.getPosition().x == px && ((b.getPosition().y > py && b.getPosition().y < bomb.getPosition().y) || (b.getPosition().y < py && b
				.getPosition().y > bomb.getPosition().y))) hit = false;
			if (b.getPosition().y == py && ((b.getPosition().x > px && b.getPosition().x < bomb.getPosition().x) || (b.getPosition().x < px && b
				.getPosition().x > bomb.getPosition().x))) hit = false;
		}
		if (hit && !world.finished && !world.customStage) {
			if (!world.getPlayer().invincible) player.setState(Player.PlayerState.DYING);
		}
	}

	private void updateBombs () {
		// A copy is iterated because chaining and removal change the list; a bomb chained to BOOM
		// that comes later in the copy explodes in this same pass, while an earlier one waits for
		// the next frame.
		for (Bomb bomb : new Array<Bomb>(world.getBombs())) {
			if (bomb.state == Bomb.BombState.BOOM) {
				applyBlastToEnemies(bomb);
				if (!world.customStage) {
					checkBlastHitsPlayer(bomb);
				}
				// The exploding bomb is still listed here, but chainBombs' offsets start at 1, so
				// it never triggers itself.
				chainBombs(bomb);
				spawnBlastRays(bomb);
				listener.onBlast();
				world.getBombs().removeValue(bomb, true);
			}
		}
	}

	/**
	 * Works like applyBlastToEnemies but compares exact bomb positions without rounding, and only
	 * sets BOOM, leaving the explosion itself to updateBombs.
	 */
	private void chainBombs (Bomb bomb) {
		final float x = bomb.getPosition().x;
		final float y = bomb.getPosition().y;
		Array<Bomb> hits = new Array<Bomb>();
		for (int i = 1; i <= bomb.range; i++) {
			for (Bomb b : world.getBombs()) {
				final float bx = b.getPosition().x;
				final float by = b.getPosition().y;
				if (bx == (i + x) && by == y) hits.add(b);
				if (bx == (x - i) && by == y) hits.add(b);
				if (bx == x && by == (i + y)) hits.add(b);
				if (bx == x && by == (y - i)) hits.add(b);
			}
		}
		for (Block b : world.getBlocks()) {
			for (Bomb c : new Array<Bomb>(hits)) {
				if (b.getPosition().x == c.getPosition().x && ((b.getPosition().y > c.getPosition().y && b.getPosition().y < bomb
					.getPosition().y) || (b.getPosition().y < c.getPosition().y && b.getPosition().y > bomb.getPosition().y))) hits.removeValue(c, true);
				if (b.getPosition().y == c.getPosition().y && ((b.getPosition().x > c.getPosition().x && b.getPosition().x < bomb.getPosition().x) || (b
					.getPosition().x < c.getPosition().x && b.getPosition().x > bomb.getPosition().x))) hits.removeValue(c, true);
			}
		}
		for (Bomb c : hits) {
			c.setState(Bomb.BombState.BOOM);
		}

	}

	/**
	 * Because keyStates is static, this clears held keys for every controller.
	 */
	public void releaseAllKeys () {
		releaseRight();
		releaseLeft();
		releaseDown();
		releaseUp();
	}

	/**
	 * Each held key sets its axis velocity, then an axis with both or neither key held is zeroed.
	 * Holding LEFT and RIGHT sets x to -speed, then +speed, then 0, and the state stays WALKING;
	 * LEFT with UP moves at full speed on both axes.
	 */
	private void applyMovement () {
		player.resetPressed();
		if (!player.isDead()) {
			if (keyStates.get(Direction.LEFT)) {
				player.setState(Player.PlayerState.WALKING);
				player.setPressed(Player.Direction.LEFT, true);
				player.getVelocity().x = -player.getSpeed();
			}
			if (keyStates.get(Direction.RIGHT)) {
				player.setPressed(Player.Direction.RIGHT, true);
				player.setState(Player.PlayerState.WALKING);
				player.getVelocity().x = player.getSpeed();
			}
			if (keyStates.get(Direction.UP)) {
				player.setPressed(Player.Direction.UP, true);
				player.setState(Player.PlayerState.WALKING);
				player.getVelocity().y = player.getSpeed();
			}
			if (keyStates.get(Direction.DOWN)) {
				player.setPressed(Player.Direction.DOWN, true);
				player.setState(Player.PlayerState.WALKING);
				player.getVelocity().y = -player.getSpeed();
			}
			if ((keyStates.get(Direction.LEFT) && keyStates.get(Direction.RIGHT))
				|| (!keyStates.get(Direction.LEFT) && !keyStates.get(Direction.RIGHT))) {
				player.getAcceleration().x = 0;
				player.getVelocity().x = 0;
			}
			if ((keyStates.get(Direction.UP) && keyStates.get(Direction.DOWN)) || (!keyStates.get(Direction.UP) && !keyStates.get(Direction.DOWN))) {
				player.getAcceleration().y = 0;
				player.getVelocity().y = 0;
			}
			// Only when no key is held does the player switch to IDLE.
			if (!keyStates.get(Direction.LEFT) && !keyStates.get(Direction.RIGHT) && !keyStates.get(Direction.UP) && !keyStates.get(Direction.DOWN)) {
				player.getVelocity().x = 0;
				player.getVelocity().y = 0;
				player.setState(Player.PlayerState.IDLE);
			}
		} else {
			// A dead player is stopped but its state is left alone.
			player.getVelocity().x = 0;
			player.getVelocity().y = 0;
		}

	}
}
