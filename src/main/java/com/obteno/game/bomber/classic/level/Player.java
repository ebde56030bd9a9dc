/*
 * Holds one player's position, velocity, held keys and life state on a Level grid. Each update
 * first adjusts velocity against walls, bricks and bombs in the 3x3 cells around the player, then
 * collects any item or door on the rounded cell, then moves the position and bounds. Dying runs as
 * timer-driven stages DYING, DYING2 and DEAD on background threads. advanceFrame maps the state
 * and held direction onto sprite frame ranges.
 */
package com.obteno.game.bomber.classic.level;

import android.util.Log;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obteno.game.bomber.classic.config.AdsManager;
import com.obteno.game.bomber.classic.items.BombPassItem;
import com.obteno.game.bomber.classic.items.BombsItem;
import com.obteno.game.bomber.classic.items.DetonatorItem;
import com.obteno.game.bomber.classic.items.DoorItem;
import com.obteno.game.bomber.classic.items.FlamePassItem;
import com.obteno.game.bomber.classic.items.FlamesItem;
import com.obteno.game.bomber.classic.items.HiddenObject;
import com.obteno.game.bomber.classic.items.MysteryItem;
import com.obteno.game.bomber.classic.items.SpeedItem;
import com.obteno.game.bomber.classic.items.WallPassItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Player {

    public enum Direction {LEFT, RIGHT, UP, DOWN, NONE};
    public enum PlayerState {IDLE, WALKING, JUMPING, DYING2, DYING, DEAD, WON}

    TimerTask deadTask;
    /**
     * resetPressed fills all four movement keys, so the unboxing reads in advanceFrame and in
     * steering find a value; NONE is never stored.
     */
    Map<Direction, Boolean> pressed = new HashMap<Direction, Boolean>();
    /**
     * Cells per second on each axis; setSpeedLevel rebuilds it from the base of 3.
     */
    private float speed = 3;
    private boolean canPassBricks = false;
    private boolean canPassBombs = false;
    public boolean paused = false;
    public boolean invincible = false;
    public boolean bombPlaced = false;

    Vector2 position = new Vector2();
    Vector2 previousPosition = new Vector2();
    Vector2 velocity = new Vector2();
    Vector2 acceleration = new Vector2();
    Rectangle bounds = new Rectangle();
    Vector3 tint = new Vector3(1f, 1f, 1f);
    /**
     * Written by timer threads during death and read by the game thread, hence volatile.
     */
    volatile PlayerState state = PlayerState.IDLE;
    public float frame = 0;
    public boolean active = false;
    Level board;

    public Player(Level board, Vector2 position) {
        this.board = board;
        resetPressed();
        frame = 0;
        this.position = position;
        bounds.height = 1;
        bounds.width = 1;
    }

    public float getSpeed() {
        return this.speed;
    }

    /**
     * Adds 0.5 per call, then forces the frame into the range for the current animation. DYING
     * lifts anything below 35 to 36 and caps at 66, so a walking frame of 10 becomes 10.5, then
     * 36. Walking uses the first held key in the order UP, DOWN, LEFT, RIGHT; UP at 34 becomes
     * 34.5, falls outside 26..34, and restarts at 27. Other states, DYING2 included, leave the
     * frame as it is.
     */
    public float advanceFrame() {
        float frameRate = .5f;
        if (state == PlayerState.DYING) {
            frame+=frameRate;
            if (frame < 35) frame = 36;
            if (frame >= 66) frame = 66;
        }
        if (state == PlayerState.WALKING) {
            frame+=frameRate;
            if (pressed.get(Direction.UP)) {
                if (!(frame >= 26 && frame <= 34)) frame = 27;
            } else if (pressed.get(Direction.DOWN)) {
                if (!(frame >= 17 && frame <= 25)) frame = 18;
            } else if (pressed.get(Direction.LEFT)) {
                if (frame > 7) frame = 0;
            } else if (pressed.get(Direction.RIGHT)) {
                if (!(frame >= 8 && frame <= 16)) frame = 9;
            }
        }
        return frame;
    }

    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getPreviousPosition() {
        return previousPosition;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public Vector2 getAcceleration() {
        return acceleration;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public PlayerState getState() {
        return state;
    }

    Timer deathTimer;
    TimerTask dyingTask;

    /**
     * Apart from a rejected DYING, every call stores the new state. Reaching DYING2 or DEAD also
     * shows an ad through AdsManager, including when the timer tasks set those states.
     */
    public void setState(PlayerState state) {
        // Ignore dying while already dying, dead or when the level is finished
        if (state == PlayerState.DYING &&
                (this.state == PlayerState.DYING ||
                this.state == PlayerState.DYING2 ||
                this.state == PlayerState.DEAD ||
                board.finished)) return;
        // Past the guard, a DYING request here always comes from a living state, so this starts
        // the staged timer chain.
        if (state == PlayerState.DYING &&
                (this.state != PlayerState.DYING &&
                        this.state != PlayerState.DYING2 &&
                this.state != PlayerState.DEAD)) {

            deathTimer = new Timer();

            // 1 second stage 1 of death
            dyingTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread; the nested setState with DYING2 skips both DYING
                    // checks and shows the ad.
                    setState(PlayerState.DYING2);
                    deathTimer.cancel();
                    deathTimer.purge();
                    // A cancelled Timer cannot schedule again, so a new one is made for the last
                    // stage.
                    deathTimer = new Timer();
                    // 3 seconds stage 2 of death
                    deathTimer.schedule(deadTask, 3000);
                }
            };

            // Final stage: dead
            deadTask = new TimerTask() {
                @Override
                public void run() {
                    setState(PlayerState.DEAD);
                    deathTimer.cancel();
                    deathTimer.purge();
                    deathTimer = null;
                }
            };

            // deadTask is built before this call, so it exists when dyingTask hands it to the new
            // timer a second later.
            deathTimer.schedule(dyingTask, 1000);
        }
        this.state = state;

        if (this.state == PlayerState.DEAD) {
            AdsManager.showAd("dead");
        }

        if (this.state == PlayerState.DYING2) {
            AdsManager.showAd("dying2");
        }
    }

    /**
     * Clears all four keys; the constructor calls it, and so does the win path, so no held key
     * keeps steering or animating.
     */
    public void resetPressed() {
        pressed.put(Direction.LEFT, false);
        pressed.put(Direction.RIGHT, false);
        pressed.put(Direction.UP, false);
        pressed.put(Direction.DOWN, false);
    }

    public void setPressed(Direction direction, boolean value) {
        pressed.put(direction, value);
    }

    public boolean isPressed(Direction direction) {
        return pressed.get(direction);
    }

    /**
     * Dying, dead and won players are frozen. Steering runs before the move, so this frame's step
     * already uses the adjusted velocity; velocity (3, 0) over 0.016 s adds 0.048 to x. cpy keeps
     * scl from scaling the stored velocity.
     */
    public void update(float deltaTime) {
        if (isDead() || state == PlayerState.WON) return;
        safeMove();
        collectItems();
        position.add(velocity.cpy().scl(deltaTime));
        bounds.setX(position.x);
        bounds.setY(position.y);
    }

    /**
     * Rounds the position to the nearest cell, so (4.6, 2.4) checks cell (5, 2). Items match only
     * when their position equals that cell exactly.
     */
    private void collectItems() {
        float x = Math.round(getPosition().x);
        float y = Math.round(getPosition().y);
        boolean legal = true;
        for (HiddenObject item:board.getPowerUps()) {
            // A non-zero grid cell under the player, such as a brick crossed with brick pass,
            // blocks every pickup for the rest of this call, whatever the item is.
            if (board.grid[(int) y][(int) x] != 0) legal = false;
            if (!legal) continue;
            if (item instanceof DoorItem) {
                // Standing on the door ends the scan. If enemies remain nothing else happens;
                // otherwise the player wins, drops all keys and stops.
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    if (board.getEnemyCount() == 0) {
                        setState(PlayerState.WON);
                        resetPressed();
                        stopMoving();
                    }
                    break;
                }
            }
            if (item instanceof FlamesItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    // Each power-up passes its label to the board and is marked TAKEN; the type
                    // checks below repeat this for each item type.
                    board.setActivePower(FlamesItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof BombsItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(BombsItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof SpeedItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(SpeedItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof WallPassItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(WallPassItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof BombPassItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(BombPassItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof DetonatorItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(DetonatorItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            if (item instanceof FlamePassItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    board.setActivePower(FlamePassItem.label);
                    item.state = HiddenObject.State.TAKEN;
                }
            }
            // A mystery item is only marked TAKEN; no power is passed to the board here.
            if (item instanceof MysteryItem) {
                if (item.getPosition().x == x && item.getPosition().y == y) {
                    item.state = HiddenObject.State.TAKEN;
                }
            }
        }
    }

    /**
     * All three death stages count, so update stops as soon as DYING begins.
     */
    public boolean isDead() {
        return (state == PlayerState.DYING || state == PlayerState.DYING2 || state == PlayerState.DEAD);
    }

    /**
     * Builds a 3x3 view of the grid around the player's nearest cell and marks bombs into it. It
     * then changes velocity for each held key: it stops motion toward a blocked side once near the
     * cell centre, and adds a diagonal slide toward the centre line when the side is open but the
     * player is off-centre.
     */
    private void steerAroundObstacles() {
        // 3x3 cells around the player, 0 is free, 1 is blocked
        // Row 0 is above, row 2 is below; column 0 is left, column 2 is right

        int[][] surroundings = new int[3][3];
        // Adding 0.5 and truncating rounds to the nearest cell for non-negative positions; 3.6
        // gives 4.
        int x = (int)(getPosition().x+0.5f);
        int y = (int)(getPosition().y+0.5f);
        for (int j = -1; j <= 1; j++) {
            for (int i = -1; i <= 1; i++) {
                // Grid row y-j puts grid row y+1 into surroundings row 0, so higher y counts as
                // above. Value 2 counts as free only with brick pass; other values are copied as
                // they are, and later checks test only for 0 and 1. An index outside the grid
                // throws, and safeMove catches it.
                surroundings[j+1][i+1] = (board.grid[y-j][x+i] == 2) ? (canPassBricks ? 0 : 1) : board.grid[y-j][x+i];
            }
        }
        // With bomb pass off, each bomb's truncated cell blocks the matching surroundings cell;
        // only the four side cells are read below.
        for (Bomb bomb:board.getBombs()) {
            if (!canPassBombs) {
                if ((int) bomb.getPosition().x == x) {
                    if ((int) bomb.getPosition().y == y+1) surroundings[0][1] = 1; // TOP
                    if ((int) bomb.getPosition().y == y) surroundings[1][1] = 1; // MID
                    if ((int) bomb.getPosition().y == y-1) surroundings[2][1] = 1; // BOT
                }
                if ((int) bomb.getPosition().x == x+1) {
                    if ((int) bomb.getPosition().y == y) surroundings[1][2] = 1; // MID
                    if ((int) bomb.getPosition().y == y-1) surroundings[2][2] = 1; // BOT
                    if ((int) bomb.getPosition().y == y+1) surroundings[0][2] = 1; // TOP
                }
                if ((int) bomb.getPosition().x == x-1) {
                    if ((int) bomb.getPosition().y == y) surroundings[1][0] = 1; // MID
                    if ((int) bomb.getPosition().y == y-1) surroundings[2][0] = 1; // BOT
                    if ((int) bomb.getPosition().y == y+1) surroundings[0][0] = 1; // TOP
                }
            }
        }

        // Going LEFT
        if (pressed.get(Direction.LEFT)) {
            // The player keeps moving until x is within 0.1 of the current cell centre. At x 4.3
            // in cell 4 with cell 3 blocked it goes on, then stops at, say, 4.08.
            if (surroundings[1][0] == 1) {
                // If facing obstacle on left stop it
                if (Math.abs(getPosition().x - x) <= 0.1f) getVelocity().x = 0;
            }
            if (surroundings[1][0] == 0) {
                // If facing free area on left steer into it
                if (Math.abs(getPosition().y - y) < 0.5f) {
                    // Sliding happens only for offsets between 0.05 and 0.5 from the row centre. y
                    // 4.3 in row 4 gives 0.3, so both axes are set to full speed, left and down.
                    if (Math.abs(getPosition().y - y) > 0.05) {
                        // A held opposite vertical key stops the slide, and velocity stays as it
                        // was.
                        if (getPosition().y - y < 0) {
                            // below center, steer UP
                            if (!pressed.get(Direction.DOWN)) {getVelocity().x = -speed;getVelocity().y = speed;}
                        }
                        if (getPosition().y - y > 0) {
                            // above center, steer DOWN
                            if (!pressed.get(Direction.UP)) {getVelocity().x = -speed;getVelocity().y = -speed;}
                        }
                    }
                }
            }
        }
        // Going RIGHT
        if (pressed.get(Direction.RIGHT)) {
            // Same as the left case, with positive x velocity.
            if (surroundings[1][2] == 1) {
                // If facing obstacle on right stop it
                if (Math.abs(getPosition().x - x) <= 0.1f) getVelocity().x = 0;
            }
            if (surroundings[1][2] == 0) {
                // If facing free area on right steer into it
                if (Math.abs(getPosition().y - y) < 0.5f) {
                    if (Math.abs(getPosition().y - y) > 0.05) {
                        if (getPosition().y - y < 0) {
                            // below center, steer UP
                            if (!pressed.get(Direction.DOWN)) {getVelocity().x = speed;getVelocity().y = speed;}
                        }
                        if (getPosition().y - y > 0) {
                            // above center, steer DOWN
                            if (!pressed.get(Direction.UP)) {getVelocity().x = speed;getVelocity().y = -speed;}
                        }
                    }
                }
            }
        }
        // Going UP
        if (pressed.get(Direction.UP)) {
            // UP and DOWN mirror the horizontal cases on the other axis. Their slides toward the
            // column centre do not check held LEFT or RIGHT keys.
            if (surroundings[0][1] == 1) {
                // If facing obstacle above stop it
                if (Math.abs(getPosition().y - y) <= 0.1f) getVelocity().y = 0;
            }
            if (surroundings[0][1] == 0) {
                // If facing free area above steer into it
                if (Math.abs(getPosition().x - x) < 0.5f) {
                    if (Math.abs(getPosition().x - x) > 0.05) {
                        if (getPosition().x - x < 0) {
                            // left of center, going RIGHT
                            getVelocity().x = speed;getVelocity().y = speed; // going RIGHT and UP
                        }
                        if (getPosition().x - x > 0) {
                            // right of center, going LEFT
                            getVelocity().x = -speed;getVelocity().y = speed; // going LEFT and UP
                        }
                    }
                }
            }
        }
        // Going DOWN
        if (pressed.get(Direction.DOWN)) {
            if (surroundings[2][1] == 1) {
                // If facing obstacle below stop it
                if (Math.abs(getPosition().y - y) <= 0.1f) getVelocity().y = 0;
            }
            if (surroundings[2][1] == 0) {
                // If facing free area below steer into it
                if (Math.abs(getPosition().x - x) < 0.5f) {
                    if (Math.abs(getPosition().x - x) > 0.05) {
                        if (getPosition().x - x < 0) {
                            // left of center, going RIGHT
                            getVelocity().x = speed;getVelocity().y = -speed; // going RIGHT and DOWN
                        }
                        if (getPosition().x - x > 0) {
                            // right of center, going LEFT
                            getVelocity().x = -speed;getVelocity().y = -speed; // going LEFT and DOWN
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroes both axes of the velocity vector that getVelocity hands out, so the next update moves
     * nothing unless velocity is set again.
     */
    protected void stopMoving() {
        getVelocity().x = 0;
        getVelocity().y = 0;
    }

    private void move() {
        steerAroundObstacles();
    }

    /**
     * Any exception from steering, such as a grid index past the board edge, is logged. The update
     * then goes on with velocity as it stood.
     */
    private void safeMove() {
        try {
            move();
        } catch (Exception e) {
            Log.e("err", e.getMessage());
        }
    }

    /**
     * Speed becomes 3 times 1.2 to the power of level. Level 0 or below gives 3; level 2 gives 3 ×
     * 1.44 = 4.32. Each multiply is done in double and narrowed back to float.
     */
    public void setSpeedLevel(int level) {
        speed = 3;
        for (int i = 0; i < level; i++) speed*=1.2;
    }

    public void setCanPassBricks(boolean canPassBricks) {
        this.canPassBricks = canPassBricks;
    }

    public void setCanPassBombs(boolean canPassBombs) {
        this.canPassBombs = canPassBombs;
    }

    /**
     * Flame pass is kept in the public invincible flag.
     */
    public void setFlamePass(boolean flamePass) {
        this.invincible = flamePass;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
