package com.obteno.game.bomber.classic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.config.AdsManager;
import com.obteno.game.bomber.classic.enemies.Npc;
import com.obteno.game.bomber.classic.gameover.GameOverScreen;
import com.obteno.game.bomber.classic.items.HiddenObject;
import com.obteno.game.bomber.classic.level.Blast;
import com.obteno.game.bomber.classic.level.Block;
import com.obteno.game.bomber.classic.level.Bomb;
import com.obteno.game.bomber.classic.level.Brick;
import com.obteno.game.bomber.classic.level.Explosion;
import com.obteno.game.bomber.classic.level.HardBrick;
import com.obteno.game.bomber.classic.level.Level;
import com.obteno.game.bomber.classic.level.Player;
import com.obteno.game.bomber.classic.player.Kinematics;
import com.obteno.game.bomber.classic.player.PlayerController;

import java.util.HashMap;
import java.util.Map;

public class GameListener implements Screen, InputProcessor {

    public static int bannerOffset = 0;
    // The words on the six buttons, in the order that render() draws them
    private static final String[] buttonWords = {"Left", "Right", "Up", "Down", "Bomb", "Detonator"};

    BomberGame game;
    Preferences prefs;
    public Level level;
    public PlayerController controller;
    private OrthographicCamera camera;
    private OrthographicCamera hud;
    private SpriteBatch batch;
    private BitmapFont font;
    private Map<String, Texture> textures = new HashMap<String, Texture>();
    private Sound bombSound;
    private Sound pickupSound;
    private Sound blastSound;
    private boolean soundOn;
    // The release of the direction that each finger holds, by pointer
    private Map<Integer, Runnable> held = new HashMap<Integer, Runnable>();

    public GameListener(BomberGame game) {
        this.game = game;
        prefs = game.getPreferences();
        level = new Level(prefs);
        controller = new PlayerController(level, this);
    }

    @Override
    public void show() {
        soundOn = prefs.getInteger("sound-on") == 1;
        batch = new SpriteBatch();
        font = new BitmapFont();
        camera = new OrthographicCamera();
        hud = new OrthographicCamera();
        bombSound = Gdx.audio.newSound(Gdx.files.internal("audio/bomb.mp3"));
        pickupSound = Gdx.audio.newSound(Gdx.files.internal("audio/pickup.mp3"));
        blastSound = Gdx.audio.newSound(Gdx.files.internal("audio/blast.mp3"));
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        // Touches that began on another screen hold nothing here
        controller.releaseAllKeys();
    }

    public void onBombPlaced() {
        if (soundOn) bombSound.play();
    }

    public void onPickup() {
        if (soundOn) pickupSound.play();
    }

    public void onBlast() {
        if (soundOn) blastSound.play();
    }

    @Override
    public void render(float delta) {
        controller.update(delta);
        Player player = level.getPlayer();
        if (player.getState() == Player.PlayerState.WON) {
            nextStage();
            return;
        }
        if (player.getState() == Player.PlayerState.DEAD) {
            lose();
            return;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.position.set(player.getPosition().x, level.height / 2f, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Hidden items first, so that the bricks cover them
        for (HiddenObject item : level.getPowerUps()) {
            draw("images/" + item.getName() + ".png", item.getPosition());
        }
        for (Block block : level.getBlocks()) {
            block.getDestroyProgress();
            draw(block instanceof HardBrick ? HardBrick.imagePath : Brick.imagePath, block.getPosition());
        }
        for (Bomb bomb : level.getBombs()) {
            bomb.advanceFrame();
            draw(Bomb.imagePath, bomb.getPosition());
        }
        for (Explosion explosion : level.getExplosions()) {
            for (Blast blast : explosion.getFlames()) {
                blast.advanceAnimTime();
                draw(Explosion.imagePath, blast.getPosition());
            }
        }
        for (Npc enemy : level.getEnemies()) {
            enemy.getAnimTime();
            draw("images/" + enemy.getName() + ".png", enemy.getPosition());
        }
        player.advanceFrame();
        draw("images/Player.png", player.getPosition());
        batch.end();

        batch.setProjectionMatrix(hud.combined);
        batch.begin();
        Kinematics controls = level.getControls();
        Vector2[] buttons = {controls.left, controls.right, controls.up, controls.down, controls.bomb, controls.detonator};
        for (int i = 0; i < buttons.length; i++) {
            float x = buttonLeft(buttons[i]);
            float y = buttonBottom(buttons[i]);
            batch.draw(texture("images/button.png"), x, y, buttonSize(), buttonSize());
            // The button's word, in its middle
            font.draw(batch, buttonWords[i], x, y + (buttonSize() + font.getCapHeight()) / 2, buttonSize(), Align.center, false);
        }
        font.draw(batch, "Points " + level.points + "   Stage " + prefs.getString("stage") + "   Left " + level.lives, 10, hud.viewportHeight - 10);
        batch.end();
    }

    private void draw(String path, Vector2 position) {
        batch.draw(texture(path), position.x, position.y, 1, 1);
    }

    private Texture texture(String path) {
        if (!textures.containsKey(path)) textures.put(path, new Texture(Gdx.files.internal(path)));
        return textures.get(path);
    }

    private float buttonSize() {
        return hud.viewportHeight * 0.15f;
    }

    private float buttonLeft(Vector2 button) {
        return button.x * hud.viewportWidth;
    }

    private float buttonBottom(Vector2 button) {
        return button.y * hud.viewportHeight - bannerOffset;
    }

    private void nextStage() {
        prefs.putInteger("points", level.points);
        if (!level.activePower.isEmpty()) prefs.putInteger(level.activePower, prefs.getInteger(level.activePower) + 1);
        String stage = String.valueOf(Integer.parseInt(prefs.getString("stage")) + 1);
        prefs.putString("stage", stage);
        prefs.flush();
        AdsManager.showAd("win");
        game.setScreen(stage.equals("51") ? new GameOverScreen(game) : new GameListener(game));
    }

    private void lose() {
        AdsManager.showAd("lose");
        if (level.lives > 0) {
            prefs.putInteger("left", level.lives - 1);
            prefs.flush();
            game.setScreen(new GameListener(game));
        } else {
            game.setScreen(new GameOverScreen(game));
        }
    }

    @Override
    public void resize(int width, int height) {
        camera.setToOrtho(false, level.height * width / (float) height, level.height);
        hud.setToOrtho(false, width, height);
    }

    @Override
    public void pause() {
        PlayerController.timerPaused = true;
    }

    @Override
    public void resume() {
        PlayerController.timerPaused = false;
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        Gdx.input.setCatchBackKey(false);
        dispose();
    }

    @Override
    public void dispose() {
        controller.reset();
        batch.dispose();
        font.dispose();
        bombSound.dispose();
        pickupSound.dispose();
        blastSound.dispose();
        for (Texture texture : textures.values()) texture.dispose();
        textures.clear();
    }

    @Override
    public boolean keyDown(int keycode) {
        return keycode == Input.Keys.BACK;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            AdsManager.showAd("back");
            game.setScreen(game.mainScreen);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Kinematics controls = level.getControls();
        Player player = level.getPlayer();
        float x = screenX;
        float y = hud.viewportHeight - screenY;
        if (hit(controls.left, x, y)) { controller.pressLeft(); held.put(pointer, controller::releaseLeft); }
        else if (hit(controls.right, x, y)) { controller.pressRight(); held.put(pointer, controller::releaseRight); }
        else if (hit(controls.up, x, y)) { controller.pressUp(); held.put(pointer, controller::releaseUp); }
        else if (hit(controls.down, x, y)) { controller.pressDown(); held.put(pointer, controller::releaseDown); }
        else if (hit(controls.bomb, x, y)) controller.placeBomb(Math.round(player.getPosition().x), Math.round(player.getPosition().y));
        else if (hit(controls.detonator, x, y)) controller.detonate();
        else return false;
        return true;
    }

    private boolean hit(Vector2 button, float x, float y) {
        float left = buttonLeft(button);
        float bottom = buttonBottom(button);
        return x >= left && x <= left + buttonSize() && y >= bottom && y <= bottom + buttonSize();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Runnable release = held.remove(pointer);
        if (release != null) release.run();
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
