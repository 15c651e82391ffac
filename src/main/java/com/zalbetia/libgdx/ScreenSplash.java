/*
 * Shows a splash screen with one of six promotional images, picked at random. The constructor
 * picks and centres the image, builds a Stage on the game's shared viewport and batch, and loads
 * the promo font. Each render clears to white, draws the image and its matching text with the
 * shared batch, and counts a frame. A touch or 500 frames switches to ScreenMeasure. Switching
 * triggers hide, which disposes this screen's texture, stage and font.
 */
package com.zalbetia.libgdx;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalbetia.smarttoollaserpro.R;

import java.util.Random;

public class ScreenSplash implements Screen {
    private CameraLibGDX game;
    private Context mContext;
    private Stage stage;
    private Sprite sprite;
    private BitmapFont font;
    private int timer = 0;
    private Random random;
    /**
     * Index of the chosen promo, 0 to 5, which drawFonts also uses to pick the matching text.
     */
    private int selectionBackground = 2;

    public ScreenSplash(CameraLibGDX game) {
        this.game = game;
        this.mContext = game.context;
        System.out.println("SplashScreen Constructor ");

        // The Stage shares the game's viewport and batch; because the batch is passed in,
        // disposing the stage leaves the batch to the game.
        stage = new Stage(game.viewport, game.batch);
        font = new BitmapFont(Gdx.files.internal("fonts/font_ad.fnt"));
        // Linear filtering keeps the glyphs smooth when the font is drawn at half scale.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Randomize the advertisement background
        random = new Random();
        // nextInt(6) yields 0 to 5, with one case for each image, so sprite is always set before
        // the centring below.
        selectionBackground = random.nextInt(6);
        switch (selectionBackground) {
            case 0:
                sprite = new Sprite(new Texture("graphics/promo_laser.jpg"));
            break;
            case 1:
                sprite = new Sprite(new Texture("graphics/promo_anglemeter.jpg"));
            break;
            case 2:
                sprite = new Sprite(new Texture("graphics/promo_diopthrace1.jpg"));
            break;
            case 3:
                sprite = new Sprite(new Texture("graphics/promo_diopthrace2.jpg"));
            break;
            case 4:
                sprite = new Sprite(new Texture("graphics/promo_traveler1.jpg"));
            break;
            case 5:
                sprite = new Sprite(new Texture("graphics/promo_traveler2.jpg"));
            break;
        }

        sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Centres the image in the world: with a 1280 by 720 stage and a 1024 by 600 image, it
        // lands at (128, 60).
        sprite.setPosition(stage.getWidth() / 2 - sprite.getWidth() / 2, stage.getHeight() / 2 - sprite.getHeight() / 2);
    }

    @Override
    public void render(float delta) {
        // The white clear fills any area the image does not cover.
        Gdx.gl20.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        sprite.draw(game.batch);
        drawFonts();
        game.batch.end();

        // Screen switch timers or input events
        timer++;
        // timer counts rendered frames, so the splash ends on the first touch or after 500 frames;
        // setScreen calls hide, which disposes this screen.
        if (Gdx.input.justTouched() || timer >= 500) {
            game.setScreen(new ScreenMeasure(game));
        }
    }

    private void drawFonts() {
        // Scale is reset every frame because the previous frame left it at 0.5.
        font.getData().setScale(1);
        switch (selectionBackground) {
            case 0:  // ad_laser_level_pro
                font.draw(game.batch, "Laser Level Pro", 390, Gdx.graphics.getHeight() - 70);
                font.getData().setScale(0.5f);
                font.draw(game.batch, mContext.getString(R.string.ad_laser_level_pro1), 200, 120);
                font.draw(game.batch, mContext.getString(R.string.ad_laser_level_pro2), 200, 80);
                font.draw(game.batch, mContext.getString(R.string.ad_laser_level_pro3), 200, 40);
            break;
            case 1: // ad_angle_meter_visual
                font.draw(game.batch, "Angle Meter Visual+Bubble", 220, Gdx.graphics.getHeight() - 50);
                font.getData().setScale(0.5f);
                font.draw(game.batch, mContext.getString(R.string.ad_angle_meter_visual1), 50, 230);
                font.draw(game.batch, mContext.getString(R.string.ad_angle_meter_visual2), 50, 190);
                font.draw(game.batch, mContext.getString(R.string.ad_angle_meter_visual3), 50, 150);
            break;
            // Both Diopthrace images share one set of text, while images 4 and 5 get no text at
            // all.
            case 2: // Diopthrace
            case 3:
                font.getData().setScale(0.5f);
                font.draw(game.batch, mContext.getString(R.string.ad_diopthrace1), 50, 120);
                font.draw(game.batch, mContext.getString(R.string.ad_diopthrace2), 50, 80);
                font.draw(game.batch, mContext.getString(R.string.ad_diopthrace3), 50, 40);
            break;
        }
    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Disposing on hide means this instance cannot be shown again; a new ScreenSplash must be
        // built.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        System.out.println("SplashScreen dispose()");
        // The texture was created inline for the sprite, so it is reached and freed through the
        // sprite.
        sprite.getTexture().dispose();
        stage.dispose();
        font.dispose();
    }
}
