/*
 * Shows a game-over image on a libGDX screen, loops music when the sound preference is on, and
 * hands control back to the game on input. show() reads the preference, sizes a camera to the
 * window's aspect ratio, loads the image and music, takes input, and calls the ad and more-games
 * hooks. render draws only while the texture is loaded. A touch disposes the assets and starts a
 * new game; releasing the back key disposes them and returns to the main screen.
 */
package com.obteno.game.bomber.classic.gameover;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.config.AdsManager;

import java.util.HashMap;
import java.util.Map;

public class GameOverScreen implements Screen, InputProcessor {

    public OrthographicCamera camera;

    public Map<String, TextureRegion> regions;
    private SpriteBatch batch;

    float worldWidth = 10;
    float worldHeight = 4;

    public float scaleX;
    public float scaleY;
    public boolean soundOn;
    BomberGame game;
    Music music;
    Texture texture;
    private int screenWidth;
    private int screenHeight;


    /**
     * Claims every key press so none passes on; only the back key's release in keyUp acts.
     */
    @Override
    public boolean keyDown(int keycode) {
        return true;
    }

    public GameOverScreen(BomberGame g) {
        game = g;
    }

    @Override
    public void show() {
        soundOn = game.getPreferences().getInteger("sound-on") == 1;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;
        regions = new HashMap<String, TextureRegion>();
        // World height stays 4 and the width follows the aspect ratio, e.g. a 1920x1080 window
        // gives 4*1920/1080 ≈ 7.11 units.
        worldWidth = worldHeight * Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        batch = new SpriteBatch();

        camera = new OrthographicCamera(worldWidth, worldHeight);
        camera.position.set(worldWidth / 2, worldHeight / 2, 0);


        loadMusic();
        loadTexture();

        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        AdsManager.showAd("over");
        game.showMoreGames();


    }

    private void loadTexture() {
        texture = new Texture(Gdx.files.internal("images/gameover.png"));

    }

    public void drawGameOver() {
        // Centres an image half the world wide at y = 2. With worldWidth 8 it starts at x = 2 and
        // is 4 units wide and 1 unit high, all multiplied by the pixel scales.
        batch.draw(texture, ((worldWidth) / 2 - (worldWidth) / 4) * scaleX, 2 * scaleY, (worldWidth) / 2 * scaleX, (worldWidth) / 8 * scaleY);


    }

    private void loadMusic() {
        music = Gdx.audio.newMusic(Gdx.files.internal("audio/game-over.mp3"));
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            disposeAssets();
            game.setScreen(game.mainScreen);
        }

        return true;
    }


    @Override
    public void hide() {

        Gdx.input.setInputProcessor(null);

    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    /**
     * Scales convert world units to pixels, e.g. width 800 over worldWidth 8 gives scaleX 100.
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;

    }

    @Override
    public void resize(int width, int height) {
        setScreenSize(width, height);
        screenWidth = width;
        screenHeight = height;

    }

    private void playMusic() {
        if (soundOn) {
            // Checking isPlaying lets render call this every frame without restarting the track.
            if (!music.isPlaying()) {
                music.setLooping(true);
                music.play();
            }
        }
    }


    @Override
    public void render(float delta) {
        if (texture != null) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


            batch.begin();
            drawGameOver();

            batch.end();
            if (soundOn) {
                playMusic();
            }


        }
    }

    @Override
    public void pause() {
        // Only pauses; resume plays again only if sound is on.
        music.pause();
    }

    @Override
    public void resume() {

        playMusic();
    }

    /**
     * Releases the input processor before disposing, so no further events reach the released
     * resources.
     */
    public void disposeAssets() {
        Gdx.input.setInputProcessor(null);
        Gdx.input.setCatchBackKey(false);
        // Any exception while releasing is swallowed. texture becomes null only if every earlier
        // release succeeds, and only then does render stop drawing.
        try {
            music.pause();
            music.stop();
            music.dispose();
            batch.dispose();
            texture.dispose();

            regions.clear();
            texture = null;
        } catch (Exception e) {
        }


    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        disposeAssets();

        game.startNewGame();
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Reports the release as handled only on Android.
        return Gdx.app.getType().equals(Application.ApplicationType.Android);
    }


    @Override
    public void dispose() {
        disposeAssets();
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
