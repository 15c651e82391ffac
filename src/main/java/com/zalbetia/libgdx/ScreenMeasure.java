/*
 * Draws the measuring screen each frame over a transparent background and turns button clicks into
 * camera, recording, angle and calibration actions. Button state sets the mode: with buttonMAngle1
 * or buttonMAngle2 checked, touches on free screen go to that ActorAngle and its lines, circles
 * and angle label are drawn; otherwise the level sprite and the turning roll label show. render
 * reads the compass unless frozen and keeps roll as the compass roll less the calibration angle,
 * which the level, the compass text and the record bundle all use. The buttons are shared objects
 * from AssetLoader, so the constructor adds one listener to them and dispose takes it off again.
 */
package com.zalbetia.libgdx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalbetia.compass.Compass;
import com.zalbetia.constants.ConstantsApp;
import com.zalbetia.libgdx.gui.AssetLoader;
import com.zalbetia.libgdx.gui.RotatableActor;
import com.zalbetia.smarttoollaserpro.ActivityImageRecord;

import java.text.DecimalFormat;

/**
 * The measuring screen: the level over the camera picture, the compass readings, the angle
 * measurement, the calibration and the camera buttons.
 */
public class ScreenMeasure implements Screen {
    /**
     * Distance in stage units between neighbouring buttons, used both as spacing and as the offset
     * from the screen edges.
     */
    private static final float BUTTON_STEP = 125;
    private CameraLibGDX game;
    private Stage stage;
    private Compass compass;
    private ShapeRenderer shapeRenderer;
    private RotatableActor rotatableActor;
    private Label labelCompass, labelAngle;
    private ActorAngle actorAngle1, actorAngle2, actorAngleTouched;
    /**
     * When true, render stops reading the compass, so roll and the shown readings keep their last
     * values while the preview is stopped.
     */
    private boolean isFrozen = false;
    /**
     * Compass roll less the calibration angle; set in render and read by drawLevel, the compass
     * text and startRecord.
     */
    private float roll;

    private TextButton[] buttonsMain, buttonsMeasure, buttonsCalibration;
    /**
     * A single listener instance, so dispose can remove exactly this one from the AssetLoader
     * buttons.
     */
    private final ClickListener buttonListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (game.isSoundPlay) {
                AssetLoader.soundButton.play();
            }
            // getListenerActor is the button the listener sits on, not a child actor inside it
            // that the touch may have hit.
            buttonClicked((TextButton) event.getListenerActor());
        }
    };

    public ScreenMeasure(CameraLibGDX game) {
        this.game = game;
        // Sharing the game's viewport and batch makes stage coordinates match those of the sprites
        // drawn directly in render.
        stage = new Stage(game.viewport, game.batch);
        compass = new Compass();
        shapeRenderer = new ShapeRenderer();

        BitmapFont font = game.isFontCenterEnabled ? AssetLoader.fontCenter : AssetLoader.font;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, game.colorText);
        rotatableActor = new RotatableActor(0, labelStyle, new DecimalFormat("#"), game.isAccuracyDigit);
        rotatableActor.setPosition(CameraLibGDX.SCREEN_WIDTH / 2 - rotatableActor.getWidth() / 2, CameraLibGDX.SCREEN_HEIGHT / 2 + 60);
        labelCompass = new Label("", labelStyle);
        labelCompass.setPosition(150, CameraLibGDX.SCREEN_HEIGHT - 230);
        labelCompass.setVisible(game.isCompassEnabled);
        labelAngle = new Label("", labelStyle);
        labelAngle.setPosition(CameraLibGDX.SCREEN_WIDTH / 2 - 60, CameraLibGDX.SCREEN_HEIGHT - 60);
        stage.addActor(rotatableActor);
        stage.addActor(labelCompass);
        stage.addActor(labelAngle);
        // Display actors take no touches, so a touch over them finds no actor and reaches the
        // stage root, where the angle listener takes it.
        rotatableActor.setTouchable(Touchable.disabled);
        labelCompass.setTouchable(Touchable.disabled);
        labelAngle.setTouchable(Touchable.disabled);

        // The four guide lines mark the centre of the screen; the display backs the compass readings.
        float centerX = CameraLibGDX.SCREEN_WIDTH / 2, centerY = CameraLibGDX.SCREEN_HEIGHT / 2;
        // Each arm is 120 long and starts 40 from the centre, leaving an 80 by 80 gap; the -1
        // offset centres the 2-unit thickness on the centre line.
        AssetLoader.lineHorizontal1.setBounds(centerX - 160, centerY - 1, 120, 2);
        AssetLoader.lineHorizontal2.setBounds(centerX + 40, centerY - 1, 120, 2);
        AssetLoader.lineVertical1.setBounds(centerX - 1, centerY - 160, 2, 120);
        AssetLoader.lineVertical2.setBounds(centerX - 1, centerY + 40, 2, 120);
        AssetLoader.spriteDisplayBackground.setBounds(140, CameraLibGDX.SCREEN_HEIGHT - 240, 260, 220);

        actorAngle1 = new ActorAngle();
        actorAngle2 = new ActorAngle();
        stage.addActor(actorAngle1);
        stage.addActor(actorAngle2);

        // Buttons are added after the angle actors, so they lie above them and are hit first.
        addButtons();
        addTouchListener();
    }

    private void addButtons() {
        buttonsMain = new TextButton[]{AssetLoader.buttonSwitchCam, AssetLoader.buttonFLash, AssetLoader.buttonFreeze,
                AssetLoader.buttonCapture, AssetLoader.buttonRecord, AssetLoader.buttonMeasure, AssetLoader.buttonReset};
        buttonsMeasure = new TextButton[]{AssetLoader.buttonMAngle1, AssetLoader.buttonMAngle2, AssetLoader.buttonMLaser,
                AssetLoader.buttonMCalibrate};
        buttonsCalibration = new TextButton[]{AssetLoader.buttonCal, AssetLoader.buttonCalReset, AssetLoader.buttonCalOk};

        // The camera buttons down the right edge, Measure and Reset down the left, the measure
        // modes beside Measure and the calibration buttons at the bottom.
        for (int i = 0; i < buttonsMain.length; i++) {
            // Indices 0 to 4, the camera buttons, go in the right column and 5 and 6, Measure and
            // Reset, in the left; e.g. i = 5 gives y = SCREEN_HEIGHT - 125 and i = 6 gives
            // SCREEN_HEIGHT - 250.
            float x = i < 5 ? CameraLibGDX.SCREEN_WIDTH - BUTTON_STEP : 10;
            float y = CameraLibGDX.SCREEN_HEIGHT - BUTTON_STEP * (i < 5 ? i + 1 : i - 4);
            addButton(buttonsMain[i], x, y, true);
        }
        for (int i = 0; i < buttonsMeasure.length; i++) {
            // Mode buttons sit in the top row right of Measure, at x = 135, 260, 385 and 510.
            addButton(buttonsMeasure[i], 10 + BUTTON_STEP * (i + 1), CameraLibGDX.SCREEN_HEIGHT - BUTTON_STEP, false);
        }
        for (int i = 0; i < buttonsCalibration.length; i++) {
            // Left edges land at the screen centre -187.5, -62.5 and +62.5, so the three-button
            // row is centred.
            addButton(buttonsCalibration[i], CameraLibGDX.SCREEN_WIDTH / 2 + BUTTON_STEP * (i - 1.5f), 10, false);
        }
    }

    private void addButton(TextButton button, float x, float y, boolean isVisible) {
        button.setPosition(x, y);
        button.setVisible(isVisible);
        // Each new screen adds its listener and dispose removes it, so the shared buttons carry
        // only the live screen's listener.
        button.addListener(buttonListener);
        stage.addActor(button);
    }

    /**
     * Touches on the free screen go to the angle being measured; the buttons and the circles
     * take their own.
     */
    private void addTouchListener() {
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Looked up on every touch, so switching mode between gestures changes which angle
                // gets the next one.
                actorAngleTouched = getCheckedActorAngle();
                // Only a touch that hits no actor has the root as target; returning false keeps
                // the stage from sending this listener the drag and up events of that touch.
                if (event.getTarget() != stage.getRoot() || actorAngleTouched == null) {
                    return false;
                }
                return actorAngleTouched.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Reached only after touchDown returned true, so actorAngleTouched was set to a
                // non-null angle for this touch.
                actorAngleTouched.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actorAngleTouched.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /** The ActorAngle of the checked angle mode, or null in the level and calibration modes. */
    private ActorAngle getCheckedActorAngle() {
        // buttonMAngle1 is tested first, so it wins if both are checked.
        if (AssetLoader.buttonMAngle1.isChecked()) return actorAngle1;
        if (AssetLoader.buttonMAngle2.isChecked()) return actorAngle2;
        return null;
    }

    private void buttonClicked(TextButton button) {
        if (button == AssetLoader.buttonSwitchCam) {
            // The button's own click listener toggles the checked state before this one runs, so
            // true here means the front camera.
            game.deviceCameraControl.setFrontCamera(button.isChecked());
            game.adController.showToast(button.isChecked() ? CameraLibGDX.stringFront : CameraLibGDX.stringBack, Toast.LENGTH_SHORT);
        } else if (button == AssetLoader.buttonFLash) {
            game.deviceCameraControl.setFlash(button.isChecked());
        } else if (button == AssetLoader.buttonFreeze) {
            isFrozen = button.isChecked();
            if (isFrozen) {
                game.deviceCameraControl.stopPreview();
            } else {
                game.deviceCameraControl.startPreview();
            }
        } else if (button == AssetLoader.buttonCapture) {
            if (game.isSoundPlay) {
                AssetLoader.soundShutter.play();
            }
            game.deviceCameraControl.takePicture();
        } else if (button == AssetLoader.buttonRecord) {
            startRecord();
        } else if (button == AssetLoader.buttonMeasure) {
            // The row's state is read from buttonMAngle1's visibility and applied to all four mode
            // buttons.
            boolean isVisible = !AssetLoader.buttonMAngle1.isVisible();
            for (TextButton measureButton : buttonsMeasure) {
                measureButton.setVisible(isVisible);
            }
        } else if (button == AssetLoader.buttonReset) {
            resetActorAngle();
        } else if (button == AssetLoader.buttonCal) {
            // Stores the current raw roll, so from the next render on roll reads 0 with the device
            // held as now.
            game.angleCalibration = compass.roll;
            game.saveCalibrationAngle(game.angleCalibration);
        } else if (button == AssetLoader.buttonCalReset) {
            game.angleCalibration = 0;
            game.saveCalibrationAngle(0);
        } else if (button == AssetLoader.buttonCalOk) {
            // Ok checks buttonMLaser; the calibration row then follows buttonMCalibrate through
            // the loop below.
            AssetLoader.buttonMLaser.setChecked(true);
        }
        // Runs after every click, so the calibration row follows buttonMCalibrate whichever button
        // changed it.
        for (TextButton calibrationButton : buttonsCalibration) {
            calibrationButton.setVisible(AssetLoader.buttonMCalibrate.isChecked());
        }
    }

    /**
     * Replaces only the angle of the current mode with a fresh ActorAngle; in the level and
     * calibration modes Reset does nothing.
     */
    private void resetActorAngle() {
        if (AssetLoader.buttonMAngle1.isChecked()) {
            actorAngle1.dispose();
            // The old actor leaves the stage; the new one is added last, so it lies above the
            // buttons.
            actorAngle1.remove();
            actorAngle1 = new ActorAngle();
            stage.addActor(actorAngle1);
        } else if (AssetLoader.buttonMAngle2.isChecked()) {
            actorAngle2.dispose();
            actorAngle2.remove();
            actorAngle2 = new ActorAngle();
            stage.addActor(actorAngle2);
        }
    }

    private void startRecord() {
        ActorAngle actorAngle = getCheckedActorAngle();
        Bundle bundle = new Bundle();
        // Outside the angle modes there is no photo angle and 0 is recorded.
        bundle.putFloat("anglePhoto", actorAngle != null ? actorAngle.angleMeasure : 0);
        bundle.putFloat("azimuth", compass.azimuth);
        bundle.putFloat("pitch", compass.pitch);
        // The calibrated roll is recorded, while azimuth and pitch are the compass's own values.
        bundle.putFloat("roll", roll);
        bundle.putString("bearing", compass.bearing);
        Intent intent = new Intent(game.context, ActivityImageRecord.class);
        // All values travel as one nested Bundle under the key "bundle".
        intent.putExtra("bundle", bundle);
        game.context.startActivity(intent);
    }

    @Override
    public void render(float delta) {
        // Transparent, so the camera preview shows under the game.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // Clearing to alpha 0 relies on the alpha channel the launcher asks for in its config.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!isFrozen) {
            // Frozen frames skip this, so every reading, roll included, stays as at the freeze.
            compass.getAngles();
            roll = compass.roll - game.angleCalibration;
        }
        // act runs before drawing, so dragged circles are drawn at this frame's positions.
        stage.act(delta);
        ActorAngle actorAngle = getCheckedActorAngle();

        // Both renderers use the game camera's projection, so lines, sprites and stage line up.
        game.batch.setProjectionMatrix(game.camera.combined);
        shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        drawGuideLines();
        rotatableActor.setVisible(actorAngle == null);
        if (actorAngle == null) {
            drawLevel();
        }
        // The compass text is rebuilt each frame only while the display is on; labelCompass
        // visibility was set once in the constructor.
        if (game.isCompassEnabled) {
            AssetLoader.spriteDisplayBackground.draw(game.batch);
            labelCompass.setText(CameraLibGDX.stringAzimuth + ": " + compass.azimuth + ConstantsApp.DEGREE_ICON + "\n"
                    + CameraLibGDX.stringBearing + ": " + compass.bearing + "\n"
                    + CameraLibGDX.stringPitch + ": " + compass.pitch + ConstantsApp.DEGREE_ICON + "\n"
                    + CameraLibGDX.stringRoll + ": " + roll + ConstantsApp.DEGREE_ICON);
        }
        // The batch ends before the angle lines, so the shape renderer draws on its own; the
        // circles then get a batch of their own.
        game.batch.end();

        labelAngle.setVisible(actorAngle != null);
        if (actorAngle != null) {
            actorAngle.drawLines(shapeRenderer);
            game.batch.begin();
            actorAngle.drawCircles(game.batch);
            game.batch.end();
            labelAngle.setText(actorAngle.angleMeasure + ConstantsApp.DEGREE_ICON);
        }

        // The stage draws last, putting buttons and labels over the level and the angle.
        stage.draw();
    }

    private void drawGuideLines() {
        AssetLoader.lineHorizontal1.draw(game.batch);
        AssetLoader.lineHorizontal2.draw(game.batch);
        AssetLoader.lineVertical1.draw(game.batch);
        AssetLoader.lineVertical2.draw(game.batch);
    }

    /** The sprite of the chosen levelling style, centred and turned with the roll. */
    private void drawLevel() {
        Sprite spriteLevel;
        switch (game.levelingStyle) {
            case "Circle":
                spriteLevel = AssetLoader.spriteCircleLevel;
                break;
            case "Square":
                spriteLevel = AssetLoader.spriteSquareLevel;
                break;
            default:
                spriteLevel = AssetLoader.spriteLineLevel;
                break;
        }
        // Centre first, then origin, so the rotation turns the sprite about the screen centre.
        spriteLevel.setCenter(CameraLibGDX.SCREEN_WIDTH / 2, CameraLibGDX.SCREEN_HEIGHT / 2);
        spriteLevel.setOriginCenter();
        spriteLevel.setRotation(roll);
        spriteLevel.draw(game.batch);

        rotatableActor.setText(roll);
        // RotatableActor turns by 90 less the angle it is given, so the label lies along the level.
        rotatableActor.rotate(90 - roll);
    }

    @Override
    public void show() {
        // Input goes to this screen's stage only while it is shown.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // Hiding disposes the stage and renderer, so a hidden screen cannot be shown again and a
        // new one must be built.
        dispose();
    }

    /** The buttons belong to AssetLoader and outlive this screen, so only its listener leaves them. */
    @Override
    public void dispose() {
        // The three arrays are walked together; addButtons, always run by the constructor, fills
        // them.
        for (TextButton[] buttons : new TextButton[][]{buttonsMain, buttonsMeasure, buttonsCalibration}) {
            for (TextButton button : buttons) {
                button.removeListener(buttonListener);
            }
        }
        actorAngle1.dispose();
        actorAngle2.dispose();
        shapeRenderer.dispose();
        stage.dispose();
    }
}
