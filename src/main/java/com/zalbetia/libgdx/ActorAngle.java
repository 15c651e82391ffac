/*
 * Lets the user draw an angle with one press, drag and release, then measures it. The first touch
 * spawns three draggable circles at the touch point and adds them to the stage. Dragging first
 * moves circles 1 and 2 together; once the first line's direction drifts from an early sample,
 * only circle 2 follows the finger, which opens the second arm. Each act call reads the circles'
 * origins, treats circle 1 as the vertex and stores the angle in angleMeasure, while drawLines
 * joins the circles with red segments. touchUp locks the shape.
 */
package com.zalbetia.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class ActorAngle extends Actor implements Disposable {
    /**
     * Direction in degrees of the line from circle 0 to circle 1, sampled once when the timer
     * reaches 20 frames; slopeDynamic holds the live value that is compared against it.
     */
    private float slope;
    private float slopeDynamic;
    /**
     * Set by touchUp; once true, touchDown and touchDragged do nothing, so each instance builds
     * one angle.
     */
    public boolean isAngleAdded = false;
    public float angleMeasure;
    public boolean addAngleMeasurement = false;
    /**
     * Origins of the two outer circles and of the vertex circle, refreshed in each act call as
     * inputs to angleBetween2Lines.
     */
    private double point1X, point1Y, point2X, point2Y;
    private double fixedX, fixedY;
    private boolean isSameSlope = true;
    private boolean incTimer = false;
    /**
     * Counts act frames while incTimer is set, from touchDown to touchUp; nothing resets it, so
     * the frame-20 sample happens only once per instance.
     */
    private int timer = 0;
    private Array<DragableCircleActor> actors;

    public ActorAngle() {
        actors = new Array<DragableCircleActor>(3);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!isAngleAdded) {
            addCircles(x, y);
            incTimer = true;
        }
        return true;
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (!isAngleAdded && actors.size >= 2) {
            // Before frame 31, circles 1 and 2 move together. After that, a gap of more than 3
            // degrees from the frame-20 sample, such as 45 against 49.5, switches to split mode.
            // Circles 0 and 1 then stop moving, so the gap stays and split mode lasts until
            // touchUp.
            if (timer > 30) {
                slopeDynamic = getSlope();
                if (Math.abs(slope - slopeDynamic) > 3) {
                    isSameSlope = false;
                }    // Mode that moves the second line
                else {
                    System.out.println("Same slope");
                    isSameSlope = true;
                }    // Mode that moves both lines
            }

            if (isSameSlope) {
                // Position is the circle's lower-left corner, so half its size is subtracted to
                // centre it under the finger; the origin is set to the raw touch point, and act
                // and drawLines treat it as the circle's centre.
                actors.get(1).setPosition(x - actors.first().getWidth() / 2, y - actors.first().getHeight() / 2);
                actors.get(2).setPosition(x - actors.first().getWidth() / 2, y - actors.first().getHeight() / 2);

                actors.get(1).setOriginX(x);
                actors.get(2).setOriginX(x);
                actors.get(1).setOriginY(y);
                actors.get(2).setOriginY(y);
            } else {
                actors.get(2).setPosition(x - actors.first().getWidth() / 2, y - actors.first().getHeight() / 2);
                actors.get(2).setOriginX(x);
                actors.get(2).setOriginY(y);
            }
        }
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        addAngleMeasurement = false;
        isAngleAdded = true;
        isSameSlope = true;
        incTimer = false;
    }

    public double angleBetween2Lines(double p1_X, double p1_Y, double p2_X, double p2_Y, double fx, double fy) {
        // atan2 gives each arm's direction from the vertex in the range -pi to pi, so the
        // difference can approach 360 degrees. Example: vertex (0,0), p1 (-10,1) at about 174.3
        // and p2 (-10,-1) at about -174.3 give 348.6, which is then rounded and folded to 11.4.
        double angle1 = Math.atan2((p1_Y - fy), (p1_X - fx));
        double angle2 = Math.atan2((p2_Y - fy), (p2_X - fx));
        double result_angle = Math.toDegrees(angle1 - angle2);

        if (result_angle < 0) {
            result_angle *= -1;
        }

        // Round measurement
        result_angle = Math.round(result_angle * 10d) / 10d;

        // Measurement validation
        if (result_angle > 180)
            result_angle = 360 - result_angle;

        return result_angle;
    }

    /**
     * Adds all three circles, indexed 0 to 2, at the same point, and only while fewer than three
     * exist; getStage must be non-null, so this actor must already be on a stage.
     */
    private void addCircles(float x, float y) {
        if (actors.size < 3) {
            for (int i = 0; i < 3; i++) {
                DragableCircleActor actor = new DragableCircleActor(x, y, i);
                actor.setOriginX(x);
                actor.setOriginY(y);
                actors.add(actor);
                getStage().addActor(actor);
            }
        }
    }

    public void measureAngle() {

    }

    /***
     * Calculates the slope of the line between the first two circles
     * @return degrees value of the slope
     */
    private float getSlope() {
        // Uses the circles' positions rather than their origins; the result runs from -180 to 180
        // degrees, so a line pointing straight up gives 90.
        return MathUtils.atan2(actors.get(1).getY() - actors.get(0).getY(), actors.get(1).getX() - actors.get(0).getX()) * MathUtils.radiansToDegrees;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        System.out.println("ActorAngle draw batch " + batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The reference direction is captured at exactly frame 20 of the gesture, and touchDragged
        // compares against it from frame 31 on.
        if (incTimer) timer++;

        /**
         * Init first slope reading
         */
        if (timer == 20) {
            slope = getSlope();
        }

        // Needs all three circles: circle 1 is the vertex and circles 0 and 2 are the arm ends, so
        // angleMeasure stays between 0 and 180.
        if (actors.size == 3) {
            point1X = actors.get(0).getOriginX();
            point1Y = actors.get(0).getOriginY();
            point2X = actors.get(2).getOriginX();
            point2Y = actors.get(2).getOriginY();
            fixedX = actors.get(1).getOriginX();
            fixedY = actors.get(1).getOriginY();
            angleMeasure = (float) angleBetween2Lines(point1X, point1Y, point2X, point2Y, fixedX, fixedY);
        }
    }

    public void addAngleMeasurement() {
        addAngleMeasurement = true;
    }

    public void drawCircles(SpriteBatch batch) {
        if (actors != null) {
            if (actors.size > 0) {
                for (DragableCircleActor actor : actors) {
                    actor.draw(batch);
                }
            }
        }
    }

    public void drawLines(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(Color.RED);
        // Two circles get one segment. Three circles get a second segment starting at circle 1,
        // giving two arms 3 units wide that meet at the vertex. Any other count draws nothing.
        if (actors.size == 2) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.rectLine(actors.first().getOriginX(), actors.first().getOriginY(), actors.get(1).getOriginX(), actors.get(1).getOriginY(), 3);
            shapeRenderer.end();
        } else if (actors.size == 3) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.rectLine(actors.first().getOriginX(), actors.first().getOriginY(), actors.get(1).getOriginX(), actors.get(1).getOriginY(), 3);
            shapeRenderer.rectLine(actors.get(1).getOriginX(), actors.get(1).getOriginY(), actors.get(2).getOriginX(), actors.get(2).getOriginY(), 3);
            shapeRenderer.end();
        }
    }

    @Override
    public void dispose() {
        // Disposes the circles that addCircles created.
        for (DragableCircleActor actor : actors) {
            actor.dispose();
        }
    }
}
