package com.obteno.game.bomber.classic.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.Play;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {

    @Test
    public void eachKindWandersChasesKillsOnTouchAndDiesInABlast() {
        Play play = new Play().newGame();
        for (int type = 1; type <= 8; type++) {
            play.stage("1", 2);
            Level level = play.level();
            level.getEnemies().clear();
            level.spawnEnemies(1, type);
            Npc enemy = level.getEnemies().get(0);
            enemy.position.set(15, 1);
            play.device.frames(20);
            assertNotEquals(enemy.getName() + " moves", new Vector2(15, 1), enemy.getPosition());
            if (!(enemy instanceof Balloon) && !(enemy instanceof Doll)) {
                assertEquals(enemy.getName() + " turns towards the player", Npc.Direction.LEFT, enemy.direction);
            }

            enemy.position.set(play.player().getPosition());
            play.device.frames(2);
            assertEquals(enemy.getName() + " kills on touch", Player.PlayerState.DYING, play.player().getState());

            enemy.position.set(7, 1);
            level.getBombs().add(new Bomb(new Vector2(6, 1), false, 1));
            level.getBombs().get(0).setState(Bomb.BombState.BOOM);
            play.device.frames(100);
            assertEquals(enemy.getScore(), level.points);
            assertEquals(enemy.getName() + " dies in the blast", 0, level.getEnemyCount());
        }
    }
}
