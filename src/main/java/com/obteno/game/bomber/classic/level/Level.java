/*
 * Holds the live state of one stage of a grid bomb game: the player, enemies, bombs, explosions,
 * hidden items and blocks, plus an int grid that records the kind of block in each cell. The
 * constructor reads score, lives, stage and control positions from libGDX Preferences. It then
 * builds the layout through buildLevel, which places the player, hard walls and pillars, scatters
 * soft bricks with the door and power-up under them, and spawns the stage's enemies. Only after
 * that does it copy the blocks into the grid. During play, tryPlaceBomb, detonate, removeBlock,
 * spawnWave and setActivePower change the shared collections; of these, only removeBlock also
 * updates the grid.
 */
package com.obteno.game.bomber.classic.level;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.obteno.game.bomber.classic.player.Kinematics;
import com.obteno.game.bomber.classic.player.Motion;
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
import com.obteno.game.bomber.classic.enemies.Balloon;
import com.obteno.game.bomber.classic.enemies.Doll;
import com.obteno.game.bomber.classic.enemies.Kondoria;
import com.obteno.game.bomber.classic.enemies.Minvo;
import com.obteno.game.bomber.classic.enemies.Npc;
import com.obteno.game.bomber.classic.enemies.OnealEnemy;
import com.obteno.game.bomber.classic.enemies.OvapiEnemy;
import com.obteno.game.bomber.classic.enemies.PassEnemy;
import com.obteno.game.bomber.classic.enemies.PontanEnemy;

import java.util.Random;

public class Level {

    /**
     * Left offset of the playfield in columns; buildLevel puts hard walls at x = margin and x =
     * width - margin, which is columns 4 and 28 with width 32.
     */
    private int margin = 4;
    private Preferences settings;
    /**
     * Label of the power-up the player currently has active; it starts as an empty string and is
     * read by detonate and tryPlaceBomb.
     */
    public String activePower = "";
    public int width = 32;
    public int height;
    /**
     * Label of the item hidden under a soft brick; buildLevel sets it only for numeric stages, and
     * placeBlocks reads it.
     */
    String powerUpType;

    public int points;
    public int lives;
    public boolean finished = false;
    /**
     * Set to true by buildLevel when the stage name does not parse as an integer; such stages take
     * the lettered enemy path and get no soft bricks or hidden items.
     */
    public boolean customStage = false;

    public Player player;
    Array<Npc> enemies;
    Array<Bomb> bombs;
    Array<Explosion> explosions;
    Array<HiddenObject> powerUps;
    Array<Block> blocks;
    /**
     * Built from a zero vector and the stored bomb and detonator button positions.
     */
    Motion spawnPoints;
    /**
     * Six screen positions read from settings, in the order left, right, up, down, bomb,
     * detonator.
     */
    Kinematics controls;

    /**
     * Indexed as grid[y][x], with 14 rows and 32 columns; 0 marks an empty cell.
     */
    public int[][] grid;

    public Level(Preferences settings) {
        spawnPoints = new Motion(new Vector2(0, 0),
                new Vector2(settings.getFloat("xbomb"), settings.getFloat("ybomb")),
                new Vector2(settings.getFloat("xdetonator"), settings.getFloat("ydetonator")));
        controls = new Kinematics(new Vector2(settings.getFloat("xl"), settings.getFloat("yl")), new Vector2(settings.getFloat("xr"), settings.getFloat("yr")),
                new Vector2(settings.getFloat("xu"), settings.getFloat("yu")), new Vector2(settings.getFloat("xd"), settings.getFloat("yd")),
                new Vector2(settings.getFloat("xbomb"), settings.getFloat("ybomb")), new Vector2(settings.getFloat("xdetonator"), settings.getFloat("ydetonator")));
        // Height must be set before buildLevel and the grid allocation, since both read it.
        height = 14;
        // The settings field is assigned before buildLevel, which reads it through getSetting and
        // getStageName.
        this.settings = settings;
        this.points = this.settings.getInteger("points");
        this.lives = settings.getInteger("left");

        // The collections are created before buildLevel, which fills blocks, enemies and powerUps.
        enemies = new Array<Npc>();
        bombs = new Array<Bomb>();
        explosions = new Array<Explosion>();
        powerUps = new Array<HiddenObject>();
        blocks = new Array<Block>();

        // A stage stored as "51" skips the layout entirely: player stays null, blocks stay empty,
        // and the grid ends up all zero.
        if(!settings.getString("stage").equals("51")) {
            buildLevel();
        }

        grid = new int[height][width];
        // Every cell is reset to empty before updateGrid marks the block cells.
        for(int i =0; i < height; i++){
            for(int j =0; j < width; j++) {
                grid[i][j] = 0;
            }
        }

        // Runs last so the grid reflects every block buildLevel added.
        updateGrid();
    }

    public void addExplosion(Explosion e) {
        explosions.add(e);
    }

    public Array<HiddenObject> getPowerUps() {
        return powerUps;
    }

    public Array<Block> getBlocks() {
        return blocks;
    }

    public int getEnemyCount() {
        return this.enemies.size;
    }

    /**
     * Removes the block by identity (the true flag) and empties its cell; the float position is
     * cast, so a block at (7.0, 3.0) clears grid[3][7].
     */
    public void removeBlock(Block block) {
        this.blocks.removeValue(block, true);
        grid[(int) block.getPosition().y][(int)block.getPosition().x] = 0;
    }


    public Array<Npc> getEnemies() {
        return enemies;
    }

    /**
     * Only the oldest bomb, at index 0, is set to BOOM. This happens only when the detonator
     * setting is at least 1 or the detonator power is active, and nothing happens when no bombs
     * exist.
     */
    public void detonate() {
        if (this.bombs.size > 0) {
            if (this.getSetting("detonator") >= 1 || this.activePower == DetonatorItem.label)
                this.bombs.get(0).setState(Bomb.BombState.BOOM);
        }
    }

    public Array<Explosion> getExplosions() {
        return explosions;
    }

    public Array<Bomb> getBombs() {
        return bombs;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public Motion getSpawnPoints() {
        return spawnPoints;
    }

    public Kinematics getControls() {
        return controls;
    }

    /**
     * For each enemy, draws a random cell until no block sits on it: columns 10 to 26 (nextInt(17)
     * + 10) and rows 2 to 12 (nextInt(11) + 2). The enemy is then created at a copy of the given
     * position. Types 1 to 8 map to the eight enemy classes; any other type adds nothing.
     */
    public void spawnEnemiesAt(int number, int type, Vector2 position) {
        Random r = new Random();
        boolean hasCube = true;
        for (int i =0; i < number; i++) {
            hasCube=true;
            while(hasCube) {
                int x = r.nextInt(width - 15) + 10;
                int y = r.nextInt(height - 3) + 2;
                hasCube = false;
                for (Block block : blocks) {
                    hasCube = hasCube || block.position.x == x && block.position.y == y;
                }
            }
            switch (type) {
                case 1:
                    enemies.add(new Balloon(this, new Vector2(position.x, position.y)));
                    break;
                case 2:
                    enemies.add(new OnealEnemy(this, new Vector2(position.x, position.y)));
                    break;
                case 3:
                    enemies.add(new Doll(this, new Vector2(position.x, position.y)));
                    break;
                case 4:
                    enemies.add(new Minvo(this, new Vector2(position.x, position.y)));
                    break;
                case 5:
                    enemies.add(new Kondoria(this, new Vector2(position.x, position.y)));
                    break;
                case 6:
                    enemies.add(new OvapiEnemy(this, new Vector2(position.x, position.y)));
                    break;
                case 7:
                    enemies.add(new PassEnemy(this, new Vector2(position.x, position.y)));
                    break;
                case 8:
                    enemies.add(new PontanEnemy(this, new Vector2(position.x, position.y)));
                    break;

            }
        }
    }

    public void spawnWave(Vector2 position){
        // Parses the stage name, so a lettered stage throws NumberFormatException here.
        int stage = Integer.parseInt(this.getStageName());
        int enemyType = 8;
        // Tops the enemy count back up to 8, choosing the type by the stage's tens; for example,
        // stage 23 with 5 enemies left adds 3 of type 3. At 8 or more enemies, nothing spawns.
        if(enemies.size< 8) {
            if (stage < 10) enemyType = 1;
            else if (stage < 20) enemyType = 2;
            else if (stage < 30) enemyType = 3;
            else if (stage < 40) enemyType = 4;
            else enemyType = 5;
            spawnEnemiesAt(8-enemies.size, enemyType, position);
        }
    }

    /**
     * Returns true only when the cell holds no bomb and no block and the bomb count is below the
     * limit. Positions are cast to int, so a bomb at (6.0, 2.0) blocks cell (6, 2).
     */
    public boolean tryPlaceBomb(int x, int y, boolean pickable) {
        boolean occupied = false;
        boolean belowLimit = true;
        for (Bomb b : this.bombs) {
            if ((int) b.position.x== x && (int) b.position.y == y) {
                occupied= true;
                break;
            }
        }
        for (Block block : this.blocks) {
            if ((int) block.position.x == x && (int) block.position.y == y) {
                occupied = true;
                break;
            }
        }

        if (!occupied) {
            // The limit is the bombs setting plus 2 with the bombs power active, else plus 1; for
            // example, a setting of 2 allows 3 bombs at once.
            if(this.bombs.size< this.settings.getInteger(BombsItem.label) +(this.activePower == BombsItem.label? 2:1)) {
                // The second Bomb argument is true only when neither the detonator setting nor the
                // detonator power applies. The third is the flames setting plus 2 with the flames
                // power active, else plus 1; for example, a setting of 1 gives 2.
                this.bombs.add(new Bomb(new Vector2(x, y), this.getSetting("detonator") < 1 && this.activePower != DetonatorItem.label, this.settings.getInteger(FlamesItem.label) + (this.activePower == FlamesItem.label ? 2 : 1)));
                // The flag is raised only when a bomb was actually added.
                this.player.bombPlaced = true;
            }else belowLimit=false;
        }

        return !occupied && belowLimit;
    }

    /**
     * Always stores the label. Speed, bomb pass, wall pass and flame pass also change the player
     * at once, with speed set to the stored speed setting plus 1. Other labels only take effect
     * where tryPlaceBomb and detonate read activePower. power must be non-null because equals is
     * called on it.
     */
    public void setActivePower(String power) {
        this.activePower = power;
        if (power.equals(SpeedItem.label))
            getPlayer().setSpeedLevel(this.getSetting(power) + 1);
        if (power.equals(BombPassItem.label))
            getPlayer().setCanPassBombs(true);
        if (power.equals(WallPassItem.label))
            getPlayer().setCanPassBricks(true);
        if (power.equals(FlamePassItem.label))
            getPlayer().setFlamePass(true);
    }

    /**
     * Reads an integer preference; libGDX returns 0 for a key that was never stored.
     */
    public int getSetting(String setting) {
        return settings.getInteger(setting);
    }

    /**
     * Runs the lettered spawn and discards any exception it throws.
     */
    public void spawnByLetterSafe(int number)
    {
        try {
            spawnByLetter(number);
        } catch (Exception x) {
        }
    }
    private void spawnByLetter(int number){
        String stage = getStageName();
        if(stage.equals("A")) this.spawnEnemiesSafe(number,1);
        if(stage.equals("B")) this.spawnEnemiesSafe(number,2);
        if(stage.equals("C")) this.spawnEnemiesSafe(number,3);
        if(stage.equals("D")) this.spawnEnemiesSafe(number,4);
        if(stage.equals("E")) this.spawnEnemiesSafe(number,6);
        if(stage.equals("F")) this.spawnEnemiesSafe(number,5);
        if(stage.equals("G")) this.spawnEnemiesSafe(number,7);
        if(stage.equals("H")) this.spawnEnemiesSafe(number, 8);
        if(stage.equals("I")) this.spawnEnemiesSafe(number, 8);
        if(stage.equals("J")) this.spawnEnemiesSafe(number, 8);
    }

    /**
     * Fixed enemy roster per numeric stage as pairs of (count, type); for example, stage 4 gives
     * one each of types 1 and 2 and two each of types 3 and 4, six in all. Stage numbers outside 1
     * to 50 get six of type 8.
     */
    private void spawnStageEnemies(int stage){
        switch(stage){
            case 1: spawnEnemiesSafe(6,1); break;
            case 2: spawnEnemiesSafe(3,1);spawnEnemiesSafe(3, 2); break;
            case 3: spawnEnemiesSafe(2,1);spawnEnemiesSafe(2, 2); spawnEnemiesSafe(2, 3); break;
            case 4: spawnEnemiesSafe(1,1);spawnEnemiesSafe(1, 2); spawnEnemiesSafe(2, 3); spawnEnemiesSafe(2, 4); break;
            case 5: spawnEnemiesSafe(4,2);spawnEnemiesSafe(3, 3); break;
            case 6: spawnEnemiesSafe(2,2);spawnEnemiesSafe(3, 3); spawnEnemiesSafe(2, 4); break;
            case 7: spawnEnemiesSafe(2,2);spawnEnemiesSafe(3, 3); spawnEnemiesSafe(2, 6); break;
            case 8: spawnEnemiesSafe(1,2);spawnEnemiesSafe(2, 3); spawnEnemiesSafe(4, 4); break;
            case 9: spawnEnemiesSafe(1,2);spawnEnemiesSafe(1, 3); spawnEnemiesSafe(4, 4); spawnEnemiesSafe(1, 5); break;
            case 10: spawnEnemiesSafe(1,2);spawnEnemiesSafe(1, 3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5); break;
            case 11: spawnEnemiesSafe(1,2);spawnEnemiesSafe(2, 3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(1, 5); break;
            case 12: spawnEnemiesSafe(1,2);spawnEnemiesSafe(1, 3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(4, 5); break;
            case 13: spawnEnemiesSafe(3,3);spawnEnemiesSafe(3, 4); spawnEnemiesSafe(3, 5); break;
            case 14: spawnEnemiesSafe(7,6); spawnEnemiesSafe(1, 7); break;
            case 15: spawnEnemiesSafe(1,3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(1, 7); break;
            case 16: spawnEnemiesSafe(3,4); spawnEnemiesSafe(4, 5); spawnEnemiesSafe(1, 7); break;
            case 17: spawnEnemiesSafe(5,3); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(1, 7); break;
            case 18: spawnEnemiesSafe(3,1); spawnEnemiesSafe(3, 2); spawnEnemiesSafe(2, 7); break;
            case 19: spawnEnemiesSafe(1,2); spawnEnemiesSafe(1, 3); spawnEnemiesSafe(4, 4); spawnEnemiesSafe(1, 5); break;
            case 20: spawnEnemiesSafe(1,1); spawnEnemiesSafe(1, 2); spawnEnemiesSafe(3, 3); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(2, 7); break;
            case 21: spawnEnemiesSafe(3,6); spawnEnemiesSafe(4, 5); spawnEnemiesSafe(2, 7); break;
            case 22: spawnEnemiesSafe(4,3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(1, 5); spawnEnemiesSafe(1, 7); break;
            case 23: spawnEnemiesSafe(2,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(2, 6); spawnEnemiesSafe(1, 7); break;
            case 24: spawnEnemiesSafe(1,2); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(2, 6); spawnEnemiesSafe(4, 5);spawnEnemiesSafe(1, 7); break;
            case 25: spawnEnemiesSafe(2,2); spawnEnemiesSafe(1, 3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(2, 6); spawnEnemiesSafe(1, 7); break;
            case 26: spawnEnemiesSafe(1,1); spawnEnemiesSafe(1, 2); spawnEnemiesSafe(1, 3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(1, 7); break;
            case 27: spawnEnemiesSafe(1,1); spawnEnemiesSafe(1, 2); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(5, 5); spawnEnemiesSafe(1, 7); break;
            case 28: spawnEnemiesSafe(1,2); spawnEnemiesSafe(3, 3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(1, 5); spawnEnemiesSafe(1, 7); break;
            case 29: spawnEnemiesSafe(4,6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(2, 7); break;
            case 30: spawnEnemiesSafe(3,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(2, 6); spawnEnemiesSafe(1, 5);spawnEnemiesSafe(1, 7); break;
            case 31: spawnEnemiesSafe(2,2); spawnEnemiesSafe(2, 3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(2, 6); break;
            case 32: spawnEnemiesSafe(1,2); spawnEnemiesSafe(1, 3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(4, 5); spawnEnemiesSafe(1, 7); break;
            case 33: spawnEnemiesSafe(2,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5);spawnEnemiesSafe(2, 7); break;
            case 34: spawnEnemiesSafe(2,3); spawnEnemiesSafe(3, 4); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(2, 7); break;
            case 35: spawnEnemiesSafe(2,3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5);spawnEnemiesSafe(2, 7); break;
            case 36: spawnEnemiesSafe(2,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(3, 7); break;
            case 37: spawnEnemiesSafe(2,3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5);spawnEnemiesSafe(3, 7); break;
            case 38: spawnEnemiesSafe(2,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(3, 7);  break;
            case 39: spawnEnemiesSafe(1,3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(2, 6); spawnEnemiesSafe(4, 7); break;
            case 40: spawnEnemiesSafe(1,3); spawnEnemiesSafe(2, 4); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(4, 7); break;
            case 41: spawnEnemiesSafe(1,3); spawnEnemiesSafe(1, 4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(4, 7); break;
            case 42: spawnEnemiesSafe(1,4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(3, 5); spawnEnemiesSafe(5, 7); break;
            case 43: spawnEnemiesSafe(1,4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); break;
            case 44: spawnEnemiesSafe(1,4); spawnEnemiesSafe(1, 6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); break;
            case 45: spawnEnemiesSafe(2,6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); break;
            case 46: spawnEnemiesSafe(2,6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); break;
            case 47: spawnEnemiesSafe(2,6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); break;
            case 48: spawnEnemiesSafe(1,6); spawnEnemiesSafe(2, 5); spawnEnemiesSafe(6, 7); spawnEnemiesSafe(1, 8); break;
            case 49: spawnEnemiesSafe(2,6); spawnEnemiesSafe(1, 5); spawnEnemiesSafe(6, 7); spawnEnemiesSafe(1, 8); break;
            case 50: spawnEnemiesSafe(2,6); spawnEnemiesSafe(1, 5); spawnEnemiesSafe(5, 7); spawnEnemiesSafe(2, 8); break;
            default: spawnEnemiesSafe(6,8);break;
        }
    }

    /**
     * The player starts just inside cell (5, 1), with speed and pass flags taken from the stored
     * settings.
     */
    public void buildLevel() {
        this.player = new Player(this, new Vector2(5.01f, 1.01f));
        this.player.setSpeedLevel(this.getSetting("speed"));
        this.player.setCanPassBricks(this.getSetting("wallpass") >= 1);
        this.player.setCanPassBombs(this.getSetting("bombpass") >= 1);
        this.player.setFlamePass(this.getSetting("flamepass") >= 1);

        // Top wall at row 0 and bottom wall at row height - 2 = 12, for columns 4 to 28 inclusive.
        for (int i = this.margin; i <= this.width - this.margin; i++) {
            this.blocks.add(new HardBrick(new Vector2(i, 0)));
            this.blocks.add(new HardBrick(new Vector2(i, this.height - 2)));
        }

        // Side walls at columns 4 and 28 for rows 0 to 12.
        for (int i = 0; i < this.height - 1; i++) {
            this.blocks.add(new HardBrick(new Vector2(this.margin, i)));
            this.blocks.add(new HardBrick(new Vector2(this.width - this.margin, i)));
        }

        // Pillars at every cell where both x and y are even, over columns 4 to 27 and rows 1 to
        // 12; for example, (4, 2), (6, 2) and so on.
        for (int i = this.margin; i < this.width - this.margin; i++) {
            for (int j = 1; j < this.height - 1; j++) {
                if (!(i % 2 == 0 && j % 2 == 0)) continue;
                this.blocks.add(new HardBrick(new Vector2(i, j)));
            }
        }

        // (30 × 12) / 6 = 60 placement attempts; placeBlocks skips taken cells, so fewer bricks
        // may land.
        int softBlockCount = ((this.width - 2) * (this.height - 2)) / 6;

        String stage=this.getStageName();
        int nstage = -1;
        // A name that fails to parse leaves nstage at -1 and marks the stage as custom.
        try{
            nstage = Integer.parseInt(stage);
        } catch(Exception x2){
            customStage=true;
        }
        // Non-numeric stage names only get an enemy set chosen by letter
        if(customStage){
            spawnByLetterSafe(6);
        } else {
            // Picks the hidden power-up by stage number; each stage from 1 through 50 appears in
            // exactly one of these lists.
            if (nstage == 1 || nstage == 7 || nstage == 15 || nstage == 27 || nstage == 38)
                powerUpType = FlamesItem.label;
            if (nstage == 2 || nstage == 5 || nstage == 6 || nstage == 11 || nstage == 12 || nstage == 17 || nstage == 19 || nstage == 23 || nstage == 28 || nstage == 32)
                powerUpType = BombsItem.label;
            if (nstage == 3 || nstage == 8 || nstage == 13 || nstage == 20 || nstage == 22 || nstage == 24 || nstage == 29 || nstage == 33 || nstage == 37 || nstage == 41 || nstage == 44 || nstage == 48)
                powerUpType = DetonatorItem.label;
            if (nstage == 4) powerUpType = SpeedItem.label;
            if (nstage == 9 || nstage == 14 || nstage == 18 || nstage == 21 || nstage == 25 || nstage == 35 || nstage == 43 || nstage == 47)
                powerUpType = BombPassItem.label;
            if (nstage == 10 || nstage == 16 || nstage == 31 || nstage == 39 || nstage == 42 || nstage == 46)
                powerUpType = WallPassItem.label;
            if (nstage == 30 || nstage == 36 || nstage == 49) powerUpType = FlamePassItem.label;
            if (nstage == 26 || nstage == 34 || nstage == 40 || nstage == 45 || nstage == 50)
                powerUpType = MysteryItem.label;

            // Bricks are placed before enemies, so the enemy cell search avoids soft bricks as
            // well as hard walls.
            placeBlocks(softBlockCount);
            spawnStageEnemies(nstage);
        }
    }

    private String getStageName(){
        return settings.getString("stage");
    }

    /**
     * Adds up to softBlockCount soft bricks. The first brick that lands hides the door and the
     * second hides the stage's power-up; both are appended to powerUps, door first, at the end.
     */
    private void placeBlocks( int softBlockCount){
        DoorItem d = null;
        HiddenObject o = null;
        Random r = new Random();
        for (int i =0; i < softBlockCount; i++) {
            // Columns 4 to 27 (4 + nextInt(24)) and rows 2 to 12.
            int x = this.margin + r.nextInt(this.width - this.margin*2);
            int y = r.nextInt(this.height - 3) + 2;

            // Moves a pillar cell one column right; for example, (6, 4) becomes (7, 4), which can
            // never be a pillar.
            if (x % 2 == 0 && y % 2 == 0) x++;
            boolean hasCube = false;
            for (Block block : this.blocks) {
                hasCube = hasCube || block.position.x == x && block.position.y == y;
            }

            // The draw is simply dropped when the cell is taken; it is not retried.
            if (!hasCube) {
                this.blocks.add(new Brick(new Vector2(x, y)));
                // The first free soft block hides the door, the next one the stage's power-up
                if(d==null){
                    d = new DoorItem(new Vector2(x, y));
                } else if(o == null){
                    if (powerUpType.equals(FlamesItem.label)) o = new FlamesItem(new Vector2(x, y));
                    if (powerUpType.equals(BombsItem.label)) o = new BombsItem(new Vector2(x, y));
                    if (powerUpType.equals(SpeedItem.label)) o= new SpeedItem(new Vector2(x, y));
                    if (powerUpType.equals(BombPassItem.label)) o= new BombPassItem(new Vector2(x, y));
                    if (powerUpType.equals(WallPassItem.label)) o= new WallPassItem(new Vector2(x, y));
                    if (powerUpType.equals(DetonatorItem.label)) o= new DetonatorItem(new Vector2(x, y));
                    if (powerUpType.equals(FlamePassItem.label)) o= new FlamePassItem(new Vector2(x, y));
                    if (powerUpType.equals(MysteryItem.label)) o= new MysteryItem(new Vector2(x, y));
                }
            }
        }
        // Door at index 0 and power-up at index 1 of powerUps.
        powerUps.add(d);
        powerUps.add(o);
    }

    /**
     * Same free-cell search as spawnEnemiesAt (columns 10 to 26, rows 2 to 12), but each enemy is
     * placed on the cell it found.
     */
    public void spawnEnemies(int number, int type) {
        Random r = new Random();
        boolean hasCube = true;
        int x = 0;
        int y =0;
        for (int i =0; i < number; i++) {
            hasCube=true;
            while(hasCube) {
                x = r.nextInt(width - 15) + 10;
                y = r.nextInt(height - 3) + 2;
                hasCube = false;
                for (Block block : blocks) {
                    hasCube = hasCube || block.position.x == x && block.position.y == y;
                }
            }
            switch (type) {
                case 1:
                    enemies.add(new Balloon(this, new Vector2(x, y)));
                    break;
                case 2:
                    enemies.add(new OnealEnemy(this, new Vector2(x, y)));
                    break;
                case 3:
                    enemies.add(new Doll(this, new Vector2(x, y)));
                    break;
                case 4:
                    enemies.add(new Minvo(this, new Vector2(x, y)));
                    break;
                case 5:
                    enemies.add(new Kondoria(this, new Vector2(x, y)));
                    break;
                case 6:
                    enemies.add(new OvapiEnemy(this, new Vector2(x, y)));
                    break;
                case 7:
                    enemies.add(new PassEnemy(this, new Vector2(x, y)));
                    break;
                case 8:
                    enemies.add(new PontanEnemy(this, new Vector2(x, y)));
                    break;

            }
        }
    }

    /**
     * Discards any exception from spawnEnemies; enemies added before the exception stay in the
     * list.
     */
    public void spawnEnemiesSafe(int number, int type) {
        try {
            spawnEnemies(number, type);
        } catch (Exception x) {}
    }

    // Grid cells: 1 = hard block, 2 = soft block
    private void updateGrid(){
        // Only marks cells that hold blocks and never clears any, so it relies on the grid having
        // been zeroed first. Bricks become 2 and every other block type 1.
        for(Block b: blocks){
            if(b instanceof Brick) grid[(int)b.position.y][(int)b.position.x]=2;
            else grid[(int)b.position.y][(int)b.position.x]=1;
        }
    }

    /**
     * Empties all five collections but leaves the grid, the player and the score untouched.
     */
    public void clear() {
        explosions.clear();
        bombs.clear();
        blocks.clear();
        powerUps.clear();
        enemies.clear();
    }
}
