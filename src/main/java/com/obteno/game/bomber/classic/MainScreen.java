package com.obteno.game.bomber.classic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainScreen extends ScreenAdapter {

    private BomberGame game;
    private SpriteBatch batch;
    private Texture title;

    public MainScreen(BomberGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        title = new Texture(Gdx.files.internal("images/title.png"));
        // BACK is not caught here: it reaches MainActivity's exit dialog
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                game.startNewGame();
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(title, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        batch.dispose();
        title.dispose();
    }
}
