/*
 * Shows an angle as a label inside a transform-enabled Container, so the text can turn
 * independently of its position. Size and origin come from the label's initial size.
 */
package com.zalbetia.libgdx.gui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.DecimalFormat;

public class RotatableActor extends Group {
    public boolean isAccuracyDigit = true;
    private Label label;
    private DecimalFormat decimalFormat;
    private Container wrapper;

    public RotatableActor(float angle, Label.LabelStyle lbStyle, DecimalFormat df, boolean isAccuracy) {

        decimalFormat = df;
        label = new Label(angle + "", lbStyle);

        setWidth(label.getWidth());
        setHeight(label.getHeight());

        setOrigin(label.getWidth() / 2f, label.getHeight() / 2f);

        addActor(label);
        wrapper = new Container(label);
        wrapper.setTransform(true);
        addActor(wrapper);
        isAccuracyDigit = isAccuracy;

    }

    public void setText(float angle) {
        // When isAccuracyDigit is true, the raw float text is shown, so 12.5 becomes "12.5°";
        // otherwise decimalFormat decides the digits.
        if (isAccuracyDigit) {
            label.setText(angle + "°");
        } else {
            label.setText(decimalFormat.format(angle) + "°");
        }
    }


    public void rotate(float angle) {
        // The container's rotation is 90 minus angle: angle 30 gives 60 degrees, and angle 90
        // gives 0.
        wrapper.setRotation(-angle + 90f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
