/*
 * Tests ActivityLaserLevel at start-up and in its helpers. They check that the camera preview and
 * the libGDX view sit in layoutMain, that the start count and texture atlas are set up, and that
 * the measuring screen shows first. Settings are written to default preferences before
 * TestApp.start, and the game's fields and button drawables are compared with them, including
 * after a pause and resume. Further tests cover showToast and isOnline under a changed network
 * state, and the splash screen leaving on a tap or after 500 frames.
 */
package com.zalbetia.smarttoollaserpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalbetia.TestApp;
import com.zalbetia.camera.AndroidDeviceCameraControl;
import com.zalbetia.libgdx.CameraLibGDX;
import com.zalbetia.libgdx.ScreenMeasure;
import com.zalbetia.libgdx.ScreenSplash;
import com.zalbetia.libgdx.gui.AssetLoader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class ActivityLaserLevelTest {

    /**
     * Resolves a preference key from its string resource.
     */
    private static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startLaysTheGameOverThePreviewAndShowsTheMeasuringScreen() throws Exception {
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        ActivityLaserLevel activity = app.get();
        // layoutMain is the content root; its child 0 is the camera preview and child 1 the libGDX
        // view, and a later child draws on top, so the game shows over the preview.
        assertSame(activity.layoutMain, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.layoutMain.getChildAt(0) instanceof AndroidDeviceCameraControl);
        assertSame(Host.graphics().getView(), activity.layoutMain.getChildAt(1));
        // After one start the stored use count is 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt(key(R.string.key_app_rater_use_count), 0));

        CameraLibGDX game = TestApp.game(app);
        assertTrue(game.getScreen() instanceof ScreenMeasure);
        // Each of these fourteen regions must be found in the atlas.
        for (String region : new String[]{"button_idle0", "button_pressed0", "button_idle1", "button_pressed1", "button_idle2",
                "button_pressed2", "button_idle3", "button_pressed3", "circle", "line", "line_horizontal", "rectangle", "iconAngle2",
                "circle_drag"}) {
            assertNotNull(region, AssetLoader.atlas.findRegion(region));
        }
        assertNotNull(AssetLoader.fontCenter);
        assertNotNull(AssetLoader.soundShutter);

        // pause and resume close and reopen the database
        SQLiteDatabase database = game.mDatabaseManager.openDatabase();
        game.mDatabaseManager.closeDatabase();
        Host.pause(app);
        assertFalse(database.isOpen());
        app.resume();
        Host.frames(1);
        // After resume and one frame, the manager hands out an open database again.
        assertTrue(game.mDatabaseManager.openDatabase().isOpen());
    }

    @Test
    public void savedSettingsAreReadAndTheButtonStyleFollowsOnResume() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Every setting is stored before start so the game reads them while it starts.
        prefs.edit().putFloat(key(R.string.key_angle_calibration), 3.5f).putString(key(R.string.key_leveling), "Circle")
                .putString(key(R.string.key_button_style), "2").putString(key(R.string.key_font_color), "FF0000FF")
                .putBoolean(key(R.string.key_compass), false).putBoolean(key(R.string.key_sounds), false)
                .putBoolean(key(R.string.key_accuracy), false).putBoolean(key(R.string.key_font_center), true).commit();
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        CameraLibGDX game = TestApp.game(app);
        assertEquals(3.5f, game.angleCalibration, 0f);
        assertEquals("Circle", game.levelingStyle);
        assertEquals("2", game.buttonStyle);
        // "FF0000FF" read as RRGGBBAA is red 1, green 0, blue 0, alpha 1, which equals Color.RED.
        assertEquals(Color.RED, game.colorText);
        // Compass, sounds and accuracy are all stored as false.
        assertFalse(game.isCompassEnabled || game.isSoundPlay || game.isAccuracyDigit);
        assertTrue(game.isFontCenterEnabled);
        // Button style "2" selects the button_idle2 region as the up drawable.
        assertSame(AssetLoader.atlas.findRegion("button_idle2"), ((TextureRegionDrawable) AssetLoader.buttonRecord.getStyle().up).getRegion());

        prefs.edit().putString(key(R.string.key_button_style), "3").commit();
        // The style change is only taken up on resume; one frame then applies the style "3"
        // regions.
        Host.pause(app).resume();
        Host.frames(1);
        assertSame(AssetLoader.atlas.findRegion("button_idle3"), ((TextureRegionDrawable) AssetLoader.buttonRecord.getStyle().up).getRegion());
        assertSame(AssetLoader.atlas.findRegion("button_pressed3"), ((TextureRegionDrawable) AssetLoader.buttonSwitchCam.getStyle().checked).getRegion());
    }

    @Test
    public void toastShowsTheTextAndIsOnlineFollowsTheNetwork() throws Exception {
        ActivityLaserLevel activity = TestApp.start().get();
        activity.showToast("Level saved", Toast.LENGTH_SHORT);
        assertEquals("Level saved", ShadowToast.getTextOfLatestToast());

        // The default network state counts as online.
        assertTrue(activity.isOnline());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        assertFalse(activity.isOnline());
    }

    @Test
    public void splashGivesWayToTheMeasuringScreenOnATapOrAfter500Frames() throws Exception {
        CameraLibGDX game = TestApp.game(TestApp.start());
        game.setScreen(new ScreenSplash(game));
        Host.frames(10);
        assertTrue(game.getScreen() instanceof ScreenSplash);
        TestApp.touch(new Vector2(640, 360), MotionEvent.ACTION_DOWN);
        // A tap switches to the measuring screen at once.
        assertTrue(game.getScreen() instanceof ScreenMeasure);

        game.setScreen(new ScreenSplash(game));
        Host.frames(499);
        assertTrue(game.getScreen() instanceof ScreenSplash);
        // After 499 frames the splash is still shown; the 500th frame switches.
        Host.frames(1);
        assertTrue(game.getScreen() instanceof ScreenMeasure);

        // Captions draw with the font's texture after the picture's; a traveler picture has none.
        ScreenSplash splash = new ScreenSplash(game);
        game.setScreen(splash);
        Field selectionBackground = ScreenSplash.class.getDeclaredField("selectionBackground");
        selectionBackground.setAccessible(true);
        selectionBackground.setInt(splash, 3);
        Host.frames(1);
        // renderCalls counts the batch's flushes in the last frame; with background 3 the picture
        // and the font each need one flush, so 2, and with 4 only 1.
        assertEquals(2, game.batch.renderCalls);
        selectionBackground.setInt(splash, 4);
        Host.frames(1);
        assertEquals(1, game.batch.renderCalls);
    }
}
