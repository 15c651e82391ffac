package com.zalbetia.libgdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Disposable;
import com.zalbetia.libgdx.gui.AssetLoader;

/**
 * An end or the vertex of an angle: a circle the finger can drag. Its origin is the circle's
 * centre in stage coordinates, the point ActorAngle measures from.
 */
public class DragableCircleActor extends Actor implements Disposable {
    private Sprite sprite;

    /** A circle centred on x, y; index 0 and 2 are the ends of the angle, 1 its vertex. */
    public DragableCircleActor(float x, float y, int index) {
        sprite = new Sprite(AssetLoader.atlas.findRegion("circle_drag"));
        setBounds(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // x and y are local, so the centre moves under the finger.
                moveBy(x - getWidth() / 2, y - getHeight() / 2);
                setOrigin(getX() + getWidth() / 2, getY() + getHeight() / 2);
            }
        });
    }

    public void draw(SpriteBatch batch) {
        sprite.setPosition(getX(), getY());
        sprite.draw(batch);
    }

    @Override
    public void dispose() {
        remove();
    }
}
