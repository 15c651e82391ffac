package com.zalbetia;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zalbetia.databases.DatabaseManager;
import com.zalbetia.libgdx.CameraLibGDX;
import com.zalbetia.smarttoollaserpro.ActivityLaserLevel;

import java.lang.reflect.Field;

import org.robolectric.android.controller.ActivityController;

import stubs.Host;

/** Starts the app as the host does, and touches and reads the measuring screen. */
public class TestApp {

    /** DatabaseManager is a process-wide singleton; each test opens its own database. */
    public static void freshDatabase() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static ActivityController<ActivityLaserLevel> start() throws Exception {
        freshDatabase();
        ActivityController<ActivityLaserLevel> controller = Host.start(ActivityLaserLevel.class);
        Host.frames(1);
        return controller;
    }

    public static CameraLibGDX game(ActivityController<ActivityLaserLevel> controller) {
        return (CameraLibGDX) controller.get().getApplicationListener();
    }

    /** The device turned by degrees about the camera's axis from level in landscape. */
    public static void tilt(ActivityController<ActivityLaserLevel> controller, double degrees) {
        double radians = Math.toRadians(degrees);
        Host.orient(controller.get(), new float[]{(float) (9.81 * Math.cos(radians)), (float) (9.81 * Math.sin(radians)), 0.5f},
                new float[]{0, 20, -40});
        // Compass smooths the readings over the frames.
        Host.frames(80);
    }

    public static void click(Actor actor) {
        touch(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)), MotionEvent.ACTION_DOWN);
        touch(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)), MotionEvent.ACTION_UP);
    }

    /** A touch at a point of the stage, whose y grows upwards, then a frame. */
    public static void touch(Vector2 point, int action) {
        Host.touch(action, point.x, Host.HEIGHT - point.y);
        Host.frames(1);
    }

    /** The texts of the visible labels on the screen, a line each. */
    public static String shown() {
        return shown(((Stage) Gdx.input.getInputProcessor()).getRoot());
    }

    private static String shown(Actor actor) {
        if (!actor.isVisible()) return "";
        if (actor instanceof Label) return ((Label) actor).getText() + "\n";
        String text = "";
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) text += shown(child);
        }
        return text;
    }
}
