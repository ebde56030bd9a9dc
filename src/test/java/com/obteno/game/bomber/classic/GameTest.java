package com.obteno.game.bomber.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.badlogic.gdx.Screen;
import com.obteno.game.bomber.classic.ads.ExitCallback;
import com.obteno.game.bomber.classic.enemies.Balloon;
import com.obteno.game.bomber.classic.enemies.Npc;
import com.obteno.game.bomber.classic.game.GameListener;
import com.obteno.game.bomber.classic.gameover.GameOverScreen;
import com.obteno.game.bomber.classic.items.DoorItem;
import com.obteno.game.bomber.classic.items.FlamesItem;
import com.obteno.game.bomber.classic.items.HiddenObject;
import com.obteno.game.bomber.classic.level.Block;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Brick;
import com.obteno.game.bomber.classic.level.HardBrick;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void launchShowsTheTitleWithFirstRunSettings() {
        Play play = new Play();
        assertSame(play.game().mainScreen, play.screen());
        assertEquals(1, play.prefs().getInteger("sound-on"));
        assertTrue(play.prefs().getFloat("xbomb") > 0);
    }

    @Test
    public void aTapOnTheTitleBuildsStageOne() {
        Play play = new Play().newGame();
        Level level = play.level();
        assertEquals("1", play.prefs().getString("stage"));
        assertEquals(2, level.lives);
        int hard = 0;
        int bricks = 0;
        for (Block block : level.getBlocks()) {
            if (block instanceof HardBrick) hard++;
            if (block instanceof Brick) bricks++;
        }
        assertTrue(hard > 0 && bricks > 0);
        assertTrue(level.getPowerUps().get(0) instanceof DoorItem);
        assertTrue(level.getPowerUps().get(1) instanceof FlamesItem);
        for (HiddenObject item : level.getPowerUps()) {
            assertEquals(2, level.grid[(int) item.getPosition().y][(int) item.getPosition().x]);
        }
        assertEquals(6, level.getEnemyCount());
        for (Npc enemy : level.getEnemies()) assertTrue(enemy instanceof Balloon);
        play.device.back();
        assertSame(play.game().mainScreen, play.screen());
    }

    @Test
    public void dyingCostsALifeAndTheLastOneEndsTheGame() throws InterruptedException {
        Play play = new Play().newGame();
        Screen first = play.screen();
        play.level().getEnemies().get(0).position.set(play.player().getPosition());
        play.device.frames(2);
        assertEquals(Player.PlayerState.DYING, play.player().getState());
        play.waitFor(() -> play.screen() != first, 6000);
        assertEquals(1, play.level().lives);
        assertEquals("1", play.prefs().getString("stage"));

        play.stage("1", 0);
        Screen last = play.screen();
        play.player().setState(Player.PlayerState.DYING);
        play.waitFor(() -> play.screen() != last, 6000);
        assertTrue(play.screen() instanceof GameOverScreen);

        play.device.back();
        assertSame(play.game().mainScreen, play.screen());
        play.game().setScreen(new GameOverScreen(play.game()));
        play.newGame();
        assertTrue(play.screen() instanceof GameListener);
        assertEquals(2, play.level().lives);
    }

    @Test
    public void clearingAStageKeepsPointsAndPowerAndOpensTheNext() {
        Play play = new Play().newGame();
        Level level = play.level();
        HiddenObject door = level.getPowerUps().get(0);
        for (Block block : level.getBlocks()) {
            if (block.getPosition().equals(door.getPosition())) block.setState(Block.State.DESTROYED);
        }
        level.setActivePower(FlamesItem.label);
        level.points = 500;
        play.device.frames(1);
        play.put(door.getPosition().x, door.getPosition().y);
        play.device.frames(1);
        assertEquals("the door stays shut while enemies live", Player.PlayerState.IDLE, play.player().getState());

        for (Npc enemy : level.getEnemies()) enemy.setState(Npc.State.DEAD);
        play.device.frames(5);
        assertNotSame(level, play.level());
        assertEquals("2", play.prefs().getString("stage"));
        assertEquals(500, play.level().points);
        assertEquals(1, play.prefs().getInteger("flames"));
    }

    @Test
    public void afterStageFiftyTheGameIsOver() {
        Play play = new Play().newGame();
        play.stage("50", 2);
        play.level().getEnemies().clear();
        HiddenObject door = play.level().getPowerUps().get(0);
        play.level().removeBlock(play.level().getBlocks().get(play.level().getBlocks().size - 1));
        play.level().grid[(int) door.getPosition().y][(int) door.getPosition().x] = 0;
        play.put(door.getPosition().x, door.getPosition().y);
        play.device.frames(1);
        assertEquals("51", play.prefs().getString("stage"));
        assertTrue(play.screen() instanceof GameOverScreen);
    }

    @Test
    public void letteredStagesHaveNoBricksAndSpareThePlayer() {
        Play play = new Play().newGame();
        play.stage("A", 2);
        Level level = play.level();
        for (Block block : level.getBlocks()) assertTrue(block instanceof HardBrick);
        assertEquals(6, level.getEnemyCount());
        for (Npc enemy : level.getEnemies()) assertTrue(enemy instanceof Balloon);
        level.getEnemies().get(0).position.set(play.player().getPosition());
        level.getBombs().add(new Bomb(play.player().getPosition().cpy().set(5, 1), false, 1));
        level.getBombs().get(0).setState(Bomb.BombState.BOOM);
        play.device.frames(2);
        assertEquals(Player.PlayerState.IDLE, play.player().getState());
    }

    @Test
    public void pausedBombsDoNotGoOff() throws InterruptedException {
        Play play = new Play().newGame();
        play.game().pause();
        play.hold(play.level().getControls().bomb, 1);
        Thread.sleep(4500);
        play.device.frames(1);
        assertEquals(1, play.level().getBombs().size);
        play.game().resume();
        play.waitFor(() -> play.level().getBombs().size == 0, 6000);
    }

    @Test
    public void backOnTheTitleAsksBeforeExiting() {
        Play play = new Play();
        play.device.back();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.device.activity.isFinishing());
        play.device.back();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.device.activity.isFinishing());
    }

    @Test
    public void confirmExitReportsToItsCallback() {
        Play play = new Play();
        final StringBuilder said = new StringBuilder();
        ExitCallback callback = new ExitCallback() {
            @Override
            public void onExit() {
                said.append("exit ");
            }

            @Override
            public void onCancel() {
                said.append("cancel ");
            }
        };
        play.device.activity.confirmExit(callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play.device.activity.confirmExit(callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel exit ", said.toString());
        assertFalse(play.device.activity.isFinishing());
    }
}
