package com.obteno.game.bomber.classic.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.Play;
import com.obteno.game.bomber.classic.enemies.Npc;
import com.obteno.game.bomber.classic.items.BombPassItem;
import com.obteno.game.bomber.classic.items.BombsItem;
import com.obteno.game.bomber.classic.items.DetonatorItem;
import com.obteno.game.bomber.classic.items.FlamePassItem;
import com.obteno.game.bomber.classic.items.FlamesItem;
import com.obteno.game.bomber.classic.items.HiddenObject;
import com.obteno.game.bomber.classic.items.MysteryItem;
import com.obteno.game.bomber.classic.items.SpeedItem;
import com.obteno.game.bomber.classic.items.WallPassItem;
import com.obteno.game.bomber.classic.player.Kinematics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final Play play = new Play().newGame();
    private final Level level = play.level();
    private final Kinematics buttons = level.getControls();

    {
        // One enemy, far from the row the player walks, so that none wanders into it
        level.getEnemies().truncate(1);
        level.getEnemies().get(0).position.set(25, 11);
    }

    private Bomb bomb(float x, float y, int range) {
        Bomb bomb = new Bomb(new Vector2(x, y), false, range);
        level.getBombs().add(bomb);
        return bomb;
    }

    private Brick brick(int x, int y) {
        Brick brick = new Brick(new Vector2(x, y));
        level.getBlocks().add(brick);
        level.grid[y][x] = 2;
        return brick;
    }

    @Test
    public void theArrowsWalkThePlayerUntilAWallOrABomb() {
        play.hold(buttons.left, 20);
        assertEquals("the hard wall on the left stops it", 5, play.player().getPosition().x, 0.1f);
        play.hold(buttons.right, 20);
        assertTrue(play.player().getPosition().x > 5.5f);

        play.put(5.01f, 1.01f);
        play.device.touchDown(buttons.right);
        play.device.frames(1);
        play.device.secondFinger(MotionEvent.ACTION_POINTER_DOWN, buttons.right, buttons.bomb);
        play.device.frames(1);
        play.device.secondFinger(MotionEvent.ACTION_POINTER_UP, buttons.right, buttons.bomb);
        play.device.frames(1);
        float x = play.player().getPosition().x;
        play.device.frames(5);
        assertTrue("lifting the bomb finger leaves the held arrow", play.player().getPosition().x > x + 0.1f);
        play.device.touchUp(buttons.right);
        level.getBombs().clear();

        play.put(5.01f, 1.3f);
        play.hold(buttons.right, 5);
        assertTrue("steers down into the free row", play.player().getPosition().y < 1.3f);

        play.put(5.01f, 1.01f);
        bomb(7, 1, 1);
        play.hold(buttons.right, 60);
        assertEquals(6, play.player().getPosition().x, 0.1f);
        level.setActivePower(BombPassItem.label);
        play.hold(buttons.right, 40);
        assertTrue("bomb pass walks through bombs", play.player().getPosition().x > 7.5f);

        play.put(9.01f, 1.01f);
        brick(11, 1);
        play.hold(buttons.right, 60);
        assertEquals(10, play.player().getPosition().x, 0.1f);
        level.setActivePower(WallPassItem.label);
        play.hold(buttons.right, 40);
        assertTrue("wall pass walks through bricks", play.player().getPosition().x > 11.5f);
    }

    @Test
    public void aDroppedBombGoesOffAfterItsFuse() throws InterruptedException {
        play.hold(buttons.bomb, 1);
        assertEquals(1, level.getBombs().size);
        assertEquals(new Vector2(5, 1), level.getBombs().get(0).getPosition());
        play.put(9.01f, 1.01f);
        play.waitFor(() -> level.getBombs().size == 0, 6000);
        assertEquals(1, level.getExplosions().size);
        assertFalse(play.player().isDead());
    }

    @Test
    public void oneBombACellAndNoMoreThanTheBombsLevel() {
        play.hold(buttons.bomb, 1);
        play.hold(buttons.bomb, 1);
        assertEquals(1, level.getBombs().size);
        play.put(7.01f, 1.01f);
        play.hold(buttons.bomb, 1);
        assertEquals(1, level.getBombs().size);
        level.setActivePower(BombsItem.label);
        play.hold(buttons.bomb, 1);
        assertEquals(2, level.getBombs().size);
    }

    @Test
    public void aBlastBreaksTheFirstBrickStopsAtHardBricksAndKills() {
        Brick first = brick(8, 1);
        Brick second = brick(9, 1);
        Npc enemy = level.getEnemies().get(0);
        enemy.position.set(6, 1);
        play.put(20.01f, 1.01f);
        bomb(6, 1, 3).setState(Bomb.BombState.BOOM);
        bomb(5, 1, 1);
        play.device.frames(1);
        assertEquals(Block.State.DESTROYING, first.getState());
        assertEquals(Block.State.NONE, second.getState());
        assertEquals("the bomb in reach went off too", 0, level.getBombs().size);
        assertEquals(2, level.getExplosions().size);
        for (Blast blast : level.getExplosions().get(0).getFlames()) {
            assertTrue(blast.getPosition().x > 4 && blast.getPosition().x < 8);
            assertEquals(1, blast.getPosition().y, 0);
        }
        assertEquals(Npc.State.DYING, enemy.getState());
        assertEquals(enemy.getScore(), level.points);
        play.device.frames(40);
        assertTrue("the broken brick is gone", level.getBlocks().indexOf(first, true) < 0);
        assertEquals(0, level.grid[1][8]);

        play.put(6.01f, 1.01f);
        bomb(7, 1, 1).setState(Bomb.BombState.BOOM);
        play.device.frames(2);
        assertEquals(Player.PlayerState.DYING, play.player().getState());
    }

    @Test
    public void theDetonatorSetsOffTheOldestWaitingBomb() {
        Preferences prefs = play.prefs();
        prefs.putInteger(DetonatorItem.label, 1);
        prefs.putInteger(BombsItem.label, 1);
        prefs.flush();
        play.hold(buttons.bomb, 1);
        play.put(7.01f, 1.01f);
        play.hold(buttons.bomb, 1);
        assertFalse(level.getBombs().get(0).armed);
        play.put(12.01f, 1.01f);
        play.hold(buttons.detonator, 1);
        assertEquals(1, level.getBombs().size);
        assertEquals(7, level.getBombs().get(0).getPosition().x, 0);
    }

    @Test
    public void eachItemGivesItsPower() {
        String[] labels = {FlamesItem.label, BombsItem.label, SpeedItem.label, WallPassItem.label, BombPassItem.label,
                FlamePassItem.label, DetonatorItem.label};
        HiddenObject[] items = {new FlamesItem(new Vector2(7, 1)), new BombsItem(new Vector2(7, 1)), new SpeedItem(new Vector2(7, 1)),
                new WallPassItem(new Vector2(7, 1)), new BombPassItem(new Vector2(7, 1)), new FlamePassItem(new Vector2(7, 1)),
                new DetonatorItem(new Vector2(7, 1))};
        for (int i = 0; i < items.length; i++) {
            level.getPowerUps().add(items[i]);
            play.put(7.01f, 1.01f);
            play.device.frames(2);
            assertEquals(labels[i], level.activePower);
            assertEquals(-1, level.getPowerUps().indexOf(items[i], true));
        }
        assertEquals(3.6f, play.player().getSpeed(), 0.01f);
        assertTrue(play.player().invincible);
        play.put(9.01f, 1.01f);
        play.hold(buttons.bomb, 1);
        assertFalse("the detonator's bombs wait", level.getBombs().get(0).armed);

        level.getPowerUps().add(new MysteryItem(new Vector2(11, 1)));
        play.put(11.01f, 1.01f);
        play.device.frames(2);
        assertTrue("the mystery countdown runs", level.finished);
    }

    @Test
    public void aBlastOnARevealedItemOrTheDoorSendsAWave() throws InterruptedException {
        HiddenObject door = level.getPowerUps().get(0);
        HiddenObject item = level.getPowerUps().get(1);
        door.getPosition().set(7, 1);
        item.getPosition().set(9, 1);
        play.put(20.01f, 1.01f);
        bomb(8, 1, 1).setState(Bomb.BombState.BOOM);
        play.device.frames(1);
        play.waitFor(() -> level.getExplosions().size == 0, 2000);
        play.device.frames(1);
        assertEquals(8, level.getEnemyCount());
        assertEquals(1, level.getPowerUps().size);
        assertSame(door, level.getPowerUps().get(0));
    }

    @Test
    public void flamePassAndTheMysteryCountdownSpareThePlayer() {
        level.setActivePower(FlamePassItem.label);
        play.put(6.01f, 1.01f);
        bomb(7, 1, 1).setState(Bomb.BombState.BOOM);
        play.device.frames(2);
        assertFalse(play.player().isDead());

        play.player().setFlamePass(false);
        level.finished = true;
        bomb(7, 1, 1).setState(Bomb.BombState.BOOM);
        level.getEnemies().get(0).position.set(play.player().getPosition());
        play.device.frames(2);
        assertFalse(play.player().isDead());
    }

    @Test
    public void dyingIsIgnoredWhileAlreadyDying() throws InterruptedException {
        play.player().setState(Player.PlayerState.DYING);
        play.waitFor(() -> play.player().getState() == Player.PlayerState.DYING2, 2000);
        play.player().setState(Player.PlayerState.DYING);
        assertEquals(Player.PlayerState.DYING2, play.player().getState());
    }
}
