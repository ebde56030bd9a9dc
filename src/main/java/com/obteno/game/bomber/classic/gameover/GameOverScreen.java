package com.obteno.game.bomber.classic.gameover;

import com.badlogic.gdx.l;
import com.obteno.game.bomber.classic.BomberGame;
import com.obteno.game.bomber.classic.config.AdsManager;

import java.util.HashMap;
import java.util.Map;

public class GameOverScreen implements com.badlogic.gdx.i, l {

    public com.badlogic.gdx.graphics.i camera;

    public Map<String, com.badlogic.gdx.graphics.g2d.d> regions;
    private com.badlogic.gdx.graphics.g2d.c batch;

    float worldWidth = 10;
    float worldHeight = 4;

    public float scaleX;
    public float scaleY;
    public boolean soundOn;
    BomberGame game;
    com.badlogic.gdx.b.a_2 music;
    com.badlogic.gdx.graphics.l texture;
    private int screenWidth;
    private int screenHeight;


    @Override
    public boolean a(int keycode) {
        return true;
    }

    public GameOverScreen(BomberGame g) {
        game = g;
    }

    @Override
    public void a() {
        soundOn = game.getPreferences().a("sound-on") == 1 ? true : false;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;
        regions = new HashMap<String, com.badlogic.gdx.graphics.g2d.d>();
        worldWidth = worldHeight * com.badlogic.gdx.f.b.c() / com.badlogic.gdx.f.b.d();
        batch = new com.badlogic.gdx.graphics.g2d.c();

        camera = new com.badlogic.gdx.graphics.i(worldWidth, worldHeight);
        camera.a.a(worldWidth / 2, worldHeight / 2, 0);


        loadMusic();
        loadTexture();

        com.badlogic.gdx.f.d.a(this);
        com.badlogic.gdx.f.d.a(true);
        AdsManager.showAd("over");


    }

    private void loadTexture() {
        texture = new com.badlogic.gdx.graphics.l(com.badlogic.gdx.f.e.a("images/gameover.png"));

    }

    public void drawGameOver() {
        batch.a(texture, ((worldWidth) / 2 - (worldWidth) / 4) * scaleX, 2 * scaleY, (worldWidth) / 2 * scaleX, (worldWidth) / 8 * scaleY);


    }

    private void loadMusic() {
        music = com.badlogic.gdx.f.c.b(com.badlogic.gdx.f.e.a("audio/game-over.mp3"));
    }

    @Override
    public boolean b(int keycode) {
        // 4 is the Android back key
        if (keycode == 4) {
            disposeAssets();
            game.setScreen(game.mainScreen);
        }

        return true;
    }


    @Override
    public void b() {

        com.badlogic.gdx.f.d.a(null);

    }

    @Override
    public boolean a(char character) {

        return false;
    }

    public void b(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        scaleX = screenWidth / worldWidth;
        scaleY = screenHeight / worldHeight;

    }

    @Override
    public void a(int width, int height) {
        b(width, height);
        screenWidth = width;
        screenHeight = height;

    }

    private void playMusic() {
        if (soundOn) {
            if (!music.d()) {
                music.a(true);
                music.a();
            }
        }
    }


    @Override
    public void a(float delta) {
        if (texture != null) {
            com.badlogic.gdx.f.g.glClearColor(0, 0, 0, 1);
            // color buffer bit
            com.badlogic.gdx.f.g.glClear(16384);


            batch.b();
            drawGameOver();

            batch.d();
            if (soundOn) {
                playMusic();
            }


        }
    }

    @Override
    public void c() {
        music.b();
    }

    @Override
    public void d() {

        playMusic();
    }

    public void disposeAssets() {
        com.badlogic.gdx.f.d.a(null);
        com.badlogic.gdx.f.d.a(false);
        try {
            music.b();
            music.c();
            batch.c();
            texture.c();

            regions.clear();
            texture = null;
        } catch (Exception e) {
        }


    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {

        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        disposeAssets();

        game.startNewGame();
        return true;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {

        return com.badlogic.gdx.f.a.b().equals(com.badlogic.gdx.a_2.a_3.Android);
    }


}
