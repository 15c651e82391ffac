/*
 * Loads the app's shared GUI assets into static fields (one texture atlas, three bitmap fonts,
 * several sprites and two sounds) and builds the on-screen text buttons in one of four atlas-based
 * looks. load must run first, because changeButtonStyle, dispose and the name-based GUIStyleUtils
 * helpers all read the atlas, fonts or buttons it fills in. changeButtonStyle later swaps the look
 * of the camera and measure buttons without recreating them. dispose releases the texture, font
 * and audio resources when they are no longer drawn or played.
 */
package com.zalbetia.libgdx.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalbetia.libgdx.CameraLibGDX;

public class AssetLoader {

    public static BitmapFont font;
    public static BitmapFont fontButton;
    public static BitmapFont fontCenter;
    /**
     * Created by load; the switch, flash, freeze and four measure-mode buttons use the checkable
     * style, the others the plain one.
     */
    public static TextButton buttonSwitchCam, buttonFLash, buttonFreeze, buttonReset, buttonRecord, buttonCapture, buttonMeasure,
            buttonCal, buttonCalReset, buttonCalOk, buttonMAngle1, buttonMAngle2, buttonMLaser, buttonMCalibrate;
    public static ButtonGroup<TextButton> buttonGroupMeasure;
    /**
     * Plain styles for looks 0 to 3, with up and down drawables only, so a checked button falls
     * back to its up drawable.
     */
    private static TextButton.TextButtonStyle buttonStyle0, buttonStyle1, buttonStyle2, buttonStyle3;
    public static Sprite spriteDisplayBackground;
    public static Sprite lineHorizontal1, lineVertical1, lineHorizontal2, lineVertical2;
    public static Sound soundButton, soundShutter;
    public static Sprite spriteLineLevel, spriteCircleLevel, spriteSquareLevel;
    /**
     * Checkable variants reuse the pressed region as the checked drawable, so a checked button
     * keeps looking pressed; the two Current fields hold whichever pair load or changeButtonStyle
     * last chose.
     */
    private static TextButton.TextButtonStyle buttonStyleCheckable0, buttonStyleCheckable1, buttonStyleCheckable2,
            buttonStyleCheckable3, buttonStyleCurrent, buttonStyleCurrentCheckable;

    /**
     * Regions for each look: look N comes from the atlas entries button_idleN and button_pressedN.
     */
    private static TextureRegion textureRegionIdle0, textureRegionPressed0;
    private static TextureRegion textureRegionIdle1, textureRegionPressed1;
    private static TextureRegion textureRegionIdle2, textureRegionPressed2;
    private static TextureRegion textureRegionIdle3, textureRegionPressed3;
    /**
     * Single atlas shared by every sprite and style here and by GUIStyleUtils; disposing it
     * invalidates every region taken from it.
     */
    public static TextureAtlas atlas;

    /**
     * Needs a running libGDX application with a GL context, since it creates textures, fonts and
     * sounds through Gdx; calling it again creates new resources without disposing the previous
     * ones.
     */
    public static void load(String buttonStyle) {
        atlas = new TextureAtlas(Gdx.files.internal("graphics/laser_level.pack"));
        // Linear filtering smooths the sprites when they are scaled; only the atlas's first page
        // gets this filter.
        atlas.getTextures().first().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        spriteDisplayBackground = new Sprite(atlas.findRegion("iconAngle2"));

        // Four separate Sprite objects over the same region, so each line can be positioned, sized
        // and rotated on its own.
        lineHorizontal1 = new Sprite(atlas.findRegion("line_horizontal"));
        lineVertical1 = new Sprite(atlas.findRegion("line_horizontal"));
        lineHorizontal2 = new Sprite(atlas.findRegion("line_horizontal"));
        lineVertical2 = new Sprite(atlas.findRegion("line_horizontal"));

        spriteLineLevel = new Sprite(atlas.findRegion("line"));
        spriteCircleLevel = new Sprite(atlas.findRegion("circle"));
        spriteSquareLevel = new Sprite(atlas.findRegion("rectangle"));

        font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontButton = new BitmapFont(Gdx.files.internal("fonts/font_button1.fnt"));
        fontButton.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Button labels are drawn at 90% of the font's native size; the scale affects all text
        // drawn with this font.
        fontButton.getData().setScale(0.9f);

        fontCenter = new BitmapFont(Gdx.files.internal("fonts/font_roboto.fnt"));
        fontCenter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureRegionIdle0 = atlas.findRegion("button_idle0");
        textureRegionPressed0 = atlas.findRegion("button_pressed0");
        textureRegionIdle1 = atlas.findRegion("button_idle1");
        textureRegionPressed1 = atlas.findRegion("button_pressed1");
        textureRegionIdle2 = atlas.findRegion("button_idle2");
        textureRegionPressed2 = atlas.findRegion("button_pressed2");
        textureRegionIdle3 = atlas.findRegion("button_idle3");
        textureRegionPressed3 = atlas.findRegion("button_pressed3");

        buttonStyle0 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle0, textureRegionPressed0, fontButton);
        buttonStyleCheckable0 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle0, textureRegionPressed0, textureRegionPressed0,
                fontButton);
        buttonStyle1 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle1, textureRegionPressed1, fontButton);
        buttonStyleCheckable1 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle1, textureRegionPressed1, textureRegionPressed1,
                fontButton);
        buttonStyle2 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle2, textureRegionPressed2, fontButton);
        buttonStyleCheckable2 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle2, textureRegionPressed2, textureRegionPressed2,
                fontButton);
        buttonStyle3 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle3, textureRegionPressed3, fontButton);
        buttonStyleCheckable3 = GUIStyleUtils.getTextButtonStyleWithFont(textureRegionIdle3, textureRegionPressed3, textureRegionPressed3,
                fontButton);

        // Chooses the look by string: "1", "2" and "3" select that look, and any other value falls
        // back to look 0; a null string makes the switch throw NullPointerException.
        switch (buttonStyle) {
            case "1":
                buttonStyleCurrent = buttonStyle1;
                buttonStyleCurrentCheckable = buttonStyleCheckable1;
                break;
            case "2":
                buttonStyleCurrent = buttonStyle2;
                buttonStyleCurrentCheckable = buttonStyleCheckable2;
                break;
            case "3":
                buttonStyleCurrent = buttonStyle3;
                buttonStyleCurrentCheckable = buttonStyleCheckable3;
                break;
            default:
                buttonStyleCurrent = buttonStyle0;
                buttonStyleCurrentCheckable = buttonStyleCheckable0;
                break;
        }

        // These three get the checkable style so their checked state is drawn with the pressed
        // region.
        buttonSwitchCam = new TextButton(CameraLibGDX.stringButtonSwitch, buttonStyleCurrentCheckable);
        buttonFLash = new TextButton(CameraLibGDX.stringButtonFlash, buttonStyleCurrentCheckable);
        buttonFreeze = new TextButton(CameraLibGDX.stringButtonFreeze, buttonStyleCurrentCheckable);

        // Action buttons use the plain style, so being checked does not change their appearance.
        buttonReset = new TextButton(CameraLibGDX.stringButtonReset, buttonStyleCurrent);
        buttonRecord = new TextButton(CameraLibGDX.stringButtonRecord, buttonStyleCurrent);
        buttonCapture = new TextButton(CameraLibGDX.stringButtonCapture, buttonStyleCurrent);

        buttonMeasure = new TextButton(CameraLibGDX.stringButtonMeasure, buttonStyleCurrent);
        buttonMAngle1 = new TextButton(CameraLibGDX.stringButtonAngle1, buttonStyleCurrentCheckable);
        buttonMAngle2 = new TextButton(CameraLibGDX.stringButtonAngle2, buttonStyleCurrentCheckable);
        buttonMLaser = new TextButton(CameraLibGDX.stringButtonLaser, buttonStyleCurrentCheckable);
        buttonMCalibrate = new TextButton(CameraLibGDX.stringButtonCalibrate, buttonStyleCurrentCheckable);

        buttonCal = new TextButton(CameraLibGDX.stringButtonCalibrate, buttonStyleCurrent);
        buttonCalReset = new TextButton(CameraLibGDX.stringButtonReset, buttonStyleCurrent);
        buttonCalOk = new TextButton(CameraLibGDX.stringButtonOk, buttonStyleCurrent);

        // With max and min check count both 1, the four measure-mode buttons act as radio buttons:
        // exactly one is meant to be checked, and clicking the checked one does not uncheck it.
        buttonGroupMeasure = new ButtonGroup<>(buttonMAngle1, buttonMAngle2, buttonMLaser, buttonMCalibrate);
        // setChecked(String) checks the group's button whose text equals "Laser", so whether one
        // matches depends on the value of CameraLibGDX.stringButtonLaser.
        buttonGroupMeasure.setChecked("Laser");
        buttonGroupMeasure.setMaxCheckCount(1);
        buttonGroupMeasure.setMinCheckCount(1);

        // Every button gets a fixed 115 by 115 size in stage units.
        buttonSwitchCam.setSize(115, 115);
        buttonFLash.setSize(115, 115);
        buttonMeasure.setSize(115, 115);
        buttonReset.setSize(115, 115);
        buttonFreeze.setSize(115, 115);
        buttonRecord.setSize(115, 115);
        buttonCapture.setSize(115, 115);
        buttonMAngle1.setSize(115, 115);
        buttonMAngle2.setSize(115, 115);
        buttonMLaser.setSize(115, 115);
        buttonMCalibrate.setSize(115, 115);
        buttonCal.setSize(115, 115);
        buttonCalReset.setSize(115, 115);
        buttonCalOk.setSize(115, 115);

        // Sounds are loaded whole into memory and are released only by dispose.
        soundButton = Gdx.audio.newSound(Gdx.files.internal("audio/sound_button_click2.wav"));
        soundShutter = Gdx.audio.newSound(Gdx.files.internal("audio/sound_shutter.wav"));
    }

    /**
     * Restyles the existing buttons in place, so their text, listeners and checked state are kept;
     * it reuses the styles built by load and applies the same string rule. Only the camera and
     * measure buttons are updated, so the calibration buttons keep the look chosen earlier.
     */
    public static void changeButtonStyle(String buttonStyle) {
        textureRegionIdle0 = atlas.findRegion("button_idle" + buttonStyle);
        textureRegionPressed0 = atlas.findRegion("button_pressed" + buttonStyle);

        switch (buttonStyle) {
            case "1":
                buttonStyleCurrent = buttonStyle1;
                buttonStyleCurrentCheckable = buttonStyleCheckable1;
                break;
            case "2":
                buttonStyleCurrent = buttonStyle2;
                buttonStyleCurrentCheckable = buttonStyleCheckable2;
                break;
            case "3":
                buttonStyleCurrent = buttonStyle3;
                buttonStyleCurrentCheckable = buttonStyleCheckable3;
                break;
            default:
                buttonStyleCurrent = buttonStyle0;
                buttonStyleCurrentCheckable = buttonStyleCheckable0;
                break;
        }

        buttonSwitchCam.setStyle(buttonStyleCurrentCheckable);
        buttonFLash.setStyle(buttonStyleCurrentCheckable);
        buttonFreeze.setStyle(buttonStyleCurrentCheckable);

        buttonReset.setStyle(buttonStyleCurrent);
        buttonRecord.setStyle(buttonStyleCurrent);
        buttonCapture.setStyle(buttonStyleCurrent);

        buttonMeasure.setStyle(buttonStyleCurrent);
        buttonMAngle1.setStyle(buttonStyleCurrentCheckable);
        buttonMAngle2.setStyle(buttonStyleCurrentCheckable);
        buttonMLaser.setStyle(buttonStyleCurrentCheckable);
        buttonMCalibrate.setStyle(buttonStyleCurrentCheckable);
    }

    /**
     * Frees the atlas, font textures and sounds; after this no sprite, style or button built from
     * them may be drawn or played until load runs again.
     */
    public static void dispose() {
        atlas.dispose();
        font.dispose();
        fontButton.dispose();
        fontCenter.dispose();

        soundButton.dispose();
        soundShutter.dispose();
    }

}
