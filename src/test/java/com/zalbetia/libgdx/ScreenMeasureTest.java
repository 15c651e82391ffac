/*
 * Drives the libGDX measuring screen inside ActivityLaserLevel through TestApp and Host. The tests
 * tilt the device, click scene2d buttons, send touches, step frames and then read the text the
 * screen shows. reading pulls the number after a label out of TestApp.shown(), so shown roll,
 * pitch and azimuth can be compared with Gdx.input values and sprite rotations. Preferences are
 * written before TestApp.start so that the new activity reads them. The tests cover the angle tool
 * and its reset, calibration kept across starts, the hand-off of readings to ActivityImageRecord
 * and the database, and the camera buttons.
 */
package com.zalbetia.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalbetia.TestApp;
import com.zalbetia.camera.AndroidDeviceCameraControl;
import com.zalbetia.constants.ConstantsApp;
import com.zalbetia.data.Measure;
import com.zalbetia.databases.DatabaseManager;
import com.zalbetia.libgdx.gui.AssetLoader;
import com.zalbetia.smarttoollaserpro.ActivityImageRecord;
import com.zalbetia.smarttoollaserpro.ActivityLaserLevel;
import com.zalbetia.smarttoollaserpro.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class ScreenMeasureTest {

    /** The number the screen shows after "name: ". */
    private static float reading(String name) {
        // The label is followed by ": " and an optional minus with digits and dots; the first
        // match wins, so "Roll: -18.3" gives -18.3. The name is put into the pattern as regex
        // text.
        Matcher matcher = Pattern.compile(name + ": (-?[0-9.]+)").matcher(TestApp.shown());
        // Fails with the label as message when the screen does not show it.
        assertTrue(name, matcher.find());
        return Float.parseFloat(matcher.group(1));
    }

    /**
     * commit writes the value synchronously, so it is stored before the next start reads it.
     */
    private static void savePreference(int key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
    }

    @Test
    public void levelAndReadingsTurnWithTheDeviceLessTheCalibration() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat(RuntimeEnvironment.getApplication().getString(R.string.key_angle_calibration), 2f).commit();
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        TestApp.tilt(app, 20);

        // The shown roll is the negated libGDX pitch less the stored calibration: a 20° tilt gives
        // a pitch near -20, so 20 - 2 = 18.
        float roll = -Gdx.input.getPitch() - 2f;
        assertEquals(18f, roll, 0.5f);
        assertEquals(roll, AssetLoader.spriteLineLevel.getRotation(), 0.2f);
        assertEquals(roll, reading("Roll"), 0.2f);
        // The text begins with the level sprite's rotation as Java prints a float, then "°" and a
        // newline.
        assertTrue(TestApp.shown().startsWith(AssetLoader.spriteLineLevel.getRotation() + "°\n"));
        // The shown azimuth is the input azimuth shifted by 90 and wrapped: an input of -30 gives
        // (-30 + 450) % 360 = 60.
        assertEquals((Gdx.input.getAzimuth() + 450) % 360, reading("Azimuth"), 0.2f);
        // The shown pitch is -(roll + 90): an input roll of -90 shows 0.
        assertEquals(-(Gdx.input.getRoll() + 90), reading("Pitch"), 0.2f);
        // At this tilt the azimuth lies between north and east, so the bearing is N, its whole
        // degrees, then E.
        assertTrue(TestApp.shown().contains("Bearing: N" + (int) reading("Azimuth") + "E\n"));
        // South-east bearings count from south, north-west ones from north.
        Host.orient(app.get(), new float[]{9.81f, 0, 0.5f}, new float[]{0, 40, 20});
        Host.frames(80);
        // South-east: 180 less the whole azimuth, so an azimuth of 130 reads S50E.
        assertTrue(TestApp.shown().contains("Bearing: S" + (180 - (int) reading("Azimuth")) + "E\n"));
        Host.orient(app.get(), new float[]{9.81f, 0, 0.5f}, new float[]{0, -40, -20});
        Host.frames(80);
        // North-west: 360 less the whole azimuth, so 300 reads N60W.
        assertTrue(TestApp.shown().contains("Bearing: N" + (360 - (int) reading("Azimuth")) + "W\n"));

        // The square level, with the compass readings off.
        savePreference(R.string.key_leveling, "Square");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.key_compass), false).commit();
        // A new start is needed for the leveling style and compass settings to be read.
        app = TestApp.start();
        TestApp.tilt(app, -30);
        // The square sprite turns with the tilt less the 2° calibration still stored (-30 - 2 =
        // -32), while the line sprite stays at 0.
        assertEquals(-32f, AssetLoader.spriteSquareLevel.getRotation(), 0.5f);
        assertEquals(0f, AssetLoader.spriteLineLevel.getRotation(), 0f);
        assertFalse(TestApp.shown().contains("Azimuth"));
    }

    @Test
    public void dragInAngle1MeasuresTheAngleAndResetClearsIt() throws Exception {
        TestApp.start();
        TestApp.click(AssetLoader.buttonMeasure);
        // The angle tool is reached through buttonMeasure and then buttonMAngle1.
        TestApp.click(AssetLoader.buttonMAngle1);

        // The first arm runs right; the turn down starts the second arm, at a right angle.
        TestApp.touch(new Vector2(300, 400), MotionEvent.ACTION_DOWN);
        TestApp.touch(new Vector2(600, 400), MotionEvent.ACTION_MOVE);
        // The frames pass while the touch rests at the first arm's end, before the direction
        // changes.
        Host.frames(35);
        TestApp.touch(new Vector2(600, 370), MotionEvent.ACTION_MOVE);
        TestApp.touch(new Vector2(570, 70), MotionEvent.ACTION_MOVE);
        TestApp.touch(new Vector2(570, 70), MotionEvent.ACTION_UP);
        assertTrue(TestApp.shown().contains("90.0°\n"));
        // After the drag, three DragableCircleActor instances are on the stage.
        assertEquals(3, circles());

        TestApp.click(AssetLoader.buttonReset);
        // Reset brings the shown angle back to 0.0° and removes every circle.
        assertTrue(TestApp.shown().contains("0.0°\n"));
        assertEquals(0, circles());
    }

    @Test
    public void calibrateTakesTheRollAsZeroAcrossStarts() throws Exception {
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        TestApp.tilt(app, 15);
        TestApp.click(AssetLoader.buttonMeasure);
        TestApp.click(AssetLoader.buttonMCalibrate);
        TestApp.click(AssetLoader.buttonCal);
        // One frame lets the screen redraw with the new zero before the roll is read.
        Host.frames(1);
        // Calibrating takes the current 15° roll as zero.
        assertEquals(0f, reading("Roll"), 0.1f);
        TestApp.click(AssetLoader.buttonCalOk);
        // Confirming calibration leaves the laser button checked and hides the calibrate button.
        assertTrue(AssetLoader.buttonMLaser.isChecked());
        assertFalse(AssetLoader.buttonCal.isVisible());

        app = TestApp.start();
        // A new start reads the stored calibration of about 15, so the same 15° tilt shows a roll
        // of 0.
        assertEquals(15f, TestApp.game(app).angleCalibration, 0.5f);
        TestApp.tilt(app, 15);
        assertEquals(0f, reading("Roll"), 0.2f);

        TestApp.click(AssetLoader.buttonMeasure);
        TestApp.click(AssetLoader.buttonMCalibrate);
        TestApp.click(AssetLoader.buttonCalReset);
        // Reset clears the calibration both in the game and in the preferences.
        assertEquals(0f, TestApp.game(app).angleCalibration, 0f);
        // The default of 1f makes this fail if the key is missing, rather than pass on a default
        // of 0.
        assertEquals(0f, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getFloat(RuntimeEnvironment.getApplication().getString(R.string.key_angle_calibration), 1f), 0f);
    }

    private static int circles() {
        int count = 0;
        // The input processor is the screen's Stage, so its actors can be counted.
        for (Actor actor : ((Stage) Gdx.input.getInputProcessor()).getActors()) {
            if (actor instanceof DragableCircleActor) count++;
        }
        return count;
    }

    @Test
    public void recordHandsTheReadingsToTheRecordScreenWhichSavesThem() throws Exception {
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        TestApp.tilt(app, 10);
        TestApp.click(AssetLoader.buttonRecord);
        // Record starts ActivityImageRecord with the readings in a Bundle under the extra
        // "bundle".
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(ActivityImageRecord.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        // anglePhoto is 0 since no angle was measured in this test.
        assertEquals(0f, bundle.getFloat("anglePhoto"), 0f);
        // A delta of 0 means the float handed over prints as exactly the text the screen shows.
        assertEquals(reading("Azimuth"), bundle.getFloat("azimuth"), 0f);
        assertEquals(reading("Pitch"), bundle.getFloat("pitch"), 0f);
        assertEquals(reading("Roll"), bundle.getFloat("roll"), 0f);
        assertTrue(TestApp.shown().contains("Bearing: " + bundle.getString("bearing") + "\n"));

        ActivityImageRecord record = Robolectric.buildActivity(ActivityImageRecord.class, intent).setup().get();
        // The record screen shows the handed-over roll as "Roll: " plus the float and "°".
        assertTrue(((TextView) record.findViewById(R.id.tvAnglePhoto)).getText().toString().contains("Roll: " + bundle.getFloat("roll") + "°"));
        ((EditText) record.findViewById(R.id.etTitle)).setText("Wall");
        ((EditText) record.findViewById(R.id.etNote)).setText("north side");
        // Clicking record stores one measure built from the bundle and the two edit texts.
        record.findViewById(R.id.btnRecord).performClick();
        List<Measure> measures = DatabaseManager.getDatabaseManager(record).getMeasureListAnglePhoto();
        assertEquals(1, measures.size());
        assertEquals("Wall", measures.get(0).getTitle());
        assertEquals("north side", measures.get(0).getNote());
        assertEquals(bundle.getFloat("roll"), measures.get(0).getAngleRoll(), 0f);
        assertEquals(bundle.getFloat("azimuth"), measures.get(0).getAngleAzimuth(), 0f);
        assertEquals(bundle.getString("bearing"), measures.get(0).getBearing());
        // The activity does not finish at once; only after the main looper idles for five seconds
        // is it finishing.
        assertFalse(record.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(record.isFinishing());
    }

    @Test
    public void cameraButtonsDriveTheDeviceCamera() throws Exception {
        ActivityController<ActivityLaserLevel> app = TestApp.start();
        // Reflection reads the control's private camera field to check the flash mode and preview.
        Field field = AndroidDeviceCameraControl.class.getDeclaredField("camera");
        field.setAccessible(true);
        // The camera preview control is the first child of layoutMain.
        AndroidDeviceCameraControl control = (AndroidDeviceCameraControl) app.get().layoutMain.getChildAt(0);

        // Each click switches between front and back cameras and shows a toast naming the one
        // opened.
        TestApp.click(AssetLoader.buttonSwitchCam);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Front camera", ShadowToast.getTextOfLatestToast());
        TestApp.click(AssetLoader.buttonSwitchCam);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Back camera", ShadowToast.getTextOfLatestToast());

        // Each flash click toggles the open camera between torch and off.
        TestApp.click(AssetLoader.buttonFLash);
        Camera camera = (Camera) field.get(control);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        TestApp.click(AssetLoader.buttonFLash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        TestApp.tilt(app, 10);
        // Freeze stops the preview and holds the readings: a tilt to 40 after freezing at 10 still
        // shows 10.
        TestApp.click(AssetLoader.buttonFreeze);
        assertFalse(shadowOf(camera).isPreviewing());
        TestApp.tilt(app, 40);
        assertEquals(10f, reading("Roll"), 0.5f);
        TestApp.click(AssetLoader.buttonFreeze);
        assertTrue(shadowOf(camera).isPreviewing());
        // After unfreezing, the preview runs again and a new tilt shows 40.
        TestApp.tilt(app, 40);
        assertEquals(40f, reading("Roll"), 0.5f);

        TestApp.click(AssetLoader.buttonCapture);
        // Capture writes one .jpg into the save folder and the toast gives its absolute path.
        File[] pictures = new File(Environment.getExternalStorageDirectory(), ConstantsApp.FOLDER_SAVE).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".jpg"));
        assertEquals("Image saved: " + pictures[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
