/*
 * The start: the host's part in running the app under Robolectric. It starts the launcher,
 * creates the surfaces, plays the GL thread for some frames with the device held level, and
 * prints what the measuring screen shows. Run with: mvn test -Dtest=StartApp
 */
package stubs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalbetia.smarttoollaserpro.ActivityLaserLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ActivityController<ActivityLaserLevel> controller = Host.start(ActivityLaserLevel.class);
        Host.orient(controller.get(), new float[]{9.81f, 0, 0.5f}, new float[]{0, 20, -40});
        Host.frames(60);
        System.out.println("Screen: " + ((Game) controller.get().getApplicationListener()).getScreen().getClass().getSimpleName());
        print(((Stage) Gdx.input.getInputProcessor()).getRoot());
    }

    /** The visible labels' texts and the visible buttons' words, in drawing order. */
    private static void print(Actor actor) {
        if (!actor.isVisible()) {
            return;
        }
        if (actor instanceof TextButton) {
            System.out.println("[" + ((TextButton) actor).getText() + "]" + (((TextButton) actor).isChecked() ? " checked" : ""));
        } else if (actor instanceof Label) {
            System.out.println(((Label) actor).getText());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                print(child);
            }
        }
    }
}
