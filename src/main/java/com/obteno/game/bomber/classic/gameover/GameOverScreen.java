package com.obteno.game.bomber.classic.gameover;

import com.badlogic.gdx.InputProcessor;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.config.AdsManager;

import java.util.HashMap;
import java.util.Map;

public class GameOverScreen implements com.badlogic.gdx.Screen, InputProcessor {

    public com.badlogic.gdx.graphics.OrthographicCamera camera;

    public Map<String, com.badlogic.gdx.graphics.g2d.TextureRegion> regions;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;

    float worldWidth = 10;
    float worldHeight = 4;

    public float scaleX;
    public float scaleY;
    public boolean soundOn;
    BomberGame game;
    com.badlogic.gdx.audio.Music music;
    com.badlogic.gdx.graphics.Texture texture;
    private int screenWidth;
    private int screenHeight;


    @Override
    public boolean keyDown(int keycode) {
        return true;
    }

    public GameOverScreen(BomberGame g) {
        game = g;
    }

    @Override
    public void show() {
        soundOn = game.getPreferences().getInteger("sound-on") == 1 ? true : false;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;
        regions = new HashMap<String, com.badlogic.gdx.graphics.g2d.TextureRegion>();
        worldWidth = worldHeight * com.badlogic.gdx.Gdx.graphics.getWidth() / com.badlogic.gdx.Gdx.graphics.getHeight();
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();

        camera = new com.badlogic.gdx.graphics.OrthographicCamera(worldWidth, worldHeight);
        camera.position.set(worldWidth / 2, worldHeight / 2, 0);


        loadMusic();
        loadTexture();

        com.badlogic.gdx.Gdx.input.setInputProcessor(this);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
        AdsManager.showAd("over");
        game.showMoreGames();


    }

    private void loadTexture() {
        texture = new com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.internal("images/gameover.png"));

    }

    public void drawGameOver() {
        batch.draw(texture, ((worldWidth) / 2 - (worldWidth) / 4) * scaleX, 2 * scaleY, (worldWidth) / 2 * scaleX, (worldWidth) / 8 * scaleY);


    }

    private void loadMusic() {
        music = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("audio/game-over.mp3"));
    }

    @Override
    public boolean keyUp(int keycode) {
        // 4 is the Android back key
        if (keycode == 4) {
            disposeAssets();
            game.setScreen(game.mainScreen);
        }

        return true;
    }


    @Override
    public void hide() {

        com.badlogic.gdx.Gdx.input.setInputProcessor(null);

    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    public void b(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;

    }

    @Override
    public void resize(int width, int height) {
        b(width, height);
        screenWidth = width;
        screenHeight = height;

    }

    private void playMusic() {
        if (soundOn) {
            if (!music.isPlaying()) {
                music.setLooping(true);
                music.play();
            }
        }
    }


    @Override
    public void render(float delta) {
        if (texture != null) {
            com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
            // color buffer bit
            com.badlogic.gdx.Gdx.gl.glClear(16384);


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
        music.pause();
    }

    @Override
    public void resume() {

        playMusic();
    }

    public void disposeAssets() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(false);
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

        return com.badlogic.gdx.Gdx.app.getType().equals(com.badlogic.gdx.Application.ApplicationType.Android);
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
