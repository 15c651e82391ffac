/*
 * Factory helpers that turn atlas regions into scene2d styles for text buttons, image buttons and
 * check boxes. Each overload that takes region names looks them up in AssetLoader.atlas and passes
 * them to the matching region-based overload, so those calls need AssetLoader.load to have run
 * first. Every call builds a new style object with new drawables, and nothing is cached.
 */
package com.zalbetia.libgdx.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class GUIStyleUtils {

    /**
     * Two-state text button style: the up region with white text, and the down region with
     * firebrick text while pressed. It has no checked drawable, so scene2d shows the up drawable
     * when the button is checked.
     */
    public static TextButton.TextButtonStyle getTextButtonStyleWithFont(TextureRegion activeButtonDrawable, TextureRegion pressedButtonDrawable, BitmapFont
            fontButtons) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();

        style.up = new TextureRegionDrawable(activeButtonDrawable);
        style.fontColor = Color.WHITE;

        style.down = new TextureRegionDrawable(pressedButtonDrawable);
        style.downFontColor = Color.FIREBRICK;

        style.font = fontButtons;
        return style;
    }

    /**
     * Adds a checked drawable, with white text in the checked state, so toggles show their state;
     * pressing still shows the down region and firebrick text.
     */
    public static TextButton.TextButtonStyle getTextButtonStyleWithFont(TextureRegion activeButtonDrawable, TextureRegion pressedButtonDrawable,
                                                                              TextureRegion checkedButtonDrawable, BitmapFont fontButtons) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();

        style.up = new TextureRegionDrawable(activeButtonDrawable);
        style.fontColor = Color.WHITE;

        style.down = new TextureRegionDrawable(pressedButtonDrawable);
        style.checked = new TextureRegionDrawable(checkedButtonDrawable);
        style.checkedFontColor = Color.WHITE;
        style.downFontColor = Color.FIREBRICK;

        style.font = fontButtons;
        return style;
    }

    /**
     * findRegion yields null for a name that is not in the atlas, so names must match atlas
     * entries exactly.
     */
    public static TextButton.TextButtonStyle getTextButtonStyleWithFont(String buttonIdle, String buttonPressed, BitmapFont fontButtons) {
        TextureRegion textureRegionActive = AssetLoader.atlas.findRegion(buttonIdle);
        TextureRegion textureRegionPressed = AssetLoader.atlas.findRegion(buttonPressed);

        return getTextButtonStyleWithFont(textureRegionActive, textureRegionPressed, fontButtons);
    }

    public static TextButton.TextButtonStyle getTextButtonStyleWithFont(String buttonIdle, String buttonPressed, String buttonChecked, BitmapFont fontButtons) {
        TextureRegion textureRegionActive = AssetLoader.atlas.findRegion(buttonIdle);
        TextureRegion textureRegionPressed = AssetLoader.atlas.findRegion(buttonPressed);
        TextureRegion textureRegionChecked = AssetLoader.atlas.findRegion(buttonChecked);

        return getTextButtonStyleWithFont(textureRegionActive, textureRegionPressed, textureRegionChecked, fontButtons);
    }

    /**
     * Image button style with a third drawable shown while the button is checked; no image or font
     * is set, only backgrounds.
     */
    public static ImageButton.ImageButtonStyle getImageButtonStyle(TextureRegion activeButtonDrawable, TextureRegion pressedButtonDrawable,
                                                                         TextureRegion selectedButtonDrawable) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(activeButtonDrawable);
        style.down = new TextureRegionDrawable(pressedButtonDrawable);
        style.checked = new TextureRegionDrawable(selectedButtonDrawable);
        return style;
    }

    /**
     * Two-state variant without a checked drawable, so a checked button shows its up drawable.
     */
    public static ImageButton.ImageButtonStyle getImageButtonStyle(TextureRegion activeButtonDrawable, TextureRegion pressedButtonDrawable) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(activeButtonDrawable);
        style.down = new TextureRegionDrawable(pressedButtonDrawable);
        return style;
    }

    public static ImageButton.ImageButtonStyle getImageButtonStyleViaStrings(String buttonIdle, String buttonPressed) {
        TextureRegion textureRegionActive = AssetLoader.atlas.findRegion(buttonIdle);
        TextureRegion textureRegionPressed = AssetLoader.atlas.findRegion(buttonPressed);

        return getImageButtonStyle(textureRegionActive, textureRegionPressed);
    }

    public static ImageButton.ImageButtonStyle getImageButtonStyleViaStrings(String buttonIdle, String buttonPressed, String buttonSelect) {
        TextureRegion textureRegionActive = AssetLoader.atlas.findRegion(buttonIdle);
        TextureRegion textureRegionPressed = AssetLoader.atlas.findRegion(buttonPressed);
        TextureRegion textureRegionSelect = AssetLoader.atlas.findRegion(buttonSelect);

        return getImageButtonStyle(textureRegionActive, textureRegionPressed, textureRegionSelect);
    }

    /**
     * All count buttons share one style instance, so editing that style later changes every button
     * in the array; a count of zero or less returns an empty array.
     */
    public static Array<ImageButton> getImageButtonsArray(String buttonIdle, String buttonPressed, String buttonSelect, int count) {
        Array<ImageButton> imageButtonArray = new Array<ImageButton>();
        TextureRegion textureRegionActive = AssetLoader.atlas.findRegion(buttonIdle);
        TextureRegion textureRegionPressed = AssetLoader.atlas.findRegion(buttonPressed);
        TextureRegion textureRegionSelect = AssetLoader.atlas.findRegion(buttonSelect);

        ImageButton.ImageButtonStyle styleItem = getImageButtonStyle(textureRegionActive, textureRegionPressed, textureRegionSelect);

        for (int i = 0; i < count; i++) {
            imageButtonArray.add(new ImageButton(styleItem));
        }

        return imageButtonArray;
    }

    /**
     * The check box label uses AssetLoader.fontButton; the checked region is drawn when the box is
     * on and the unchecked region when it is off.
     */
    public static CheckBox.CheckBoxStyle getCheckBoxStyle(String unchecked, String checked) {
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();

        TextureRegion textureRegionUnchecked = AssetLoader.atlas.findRegion(unchecked);
        TextureRegion textureRegionChecked = AssetLoader.atlas.findRegion(checked);

        style.font =AssetLoader.fontButton;
        style.checkboxOn = new TextureRegionDrawable(textureRegionChecked);
        style.checkboxOff = new TextureRegionDrawable(textureRegionUnchecked);
        return style;
    }
}
