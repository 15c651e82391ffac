/*
 * Acts as the libGDX game object that the Android side constructs and that screens share. The
 * constructor opens the database, reads the user's preferences and overwrites the static English
 * labels with localized resource strings. create then loads assets in the chosen button style,
 * builds a fixed-size camera, viewport and SpriteBatch for all screens, and shows ScreenMeasure.
 * The lifecycle callbacks close the database on pause and reopen it on resume. resume also rereads
 * preferences and reapplies the button style, and dispose releases the database, the batch and the
 * assets.
 */
package com.zalbetia.libgdx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalbetia.admob.AdController;
import com.zalbetia.camera.DeviceCameraControl;
import com.zalbetia.databases.DatabaseManager;
import com.zalbetia.libgdx.gui.AssetLoader;
import com.zalbetia.smarttoollaserpro.R;

/*-----------------------------------Main Class CameraLibGDX ------------------------------------*/
public class CameraLibGDX extends Game {
    /**
     * Virtual world size, held statically for use outside the instance; setCameraViewportBatch
     * sets it to 1280 by 720.
     */
    public static float SCREEN_WIDTH, SCREEN_HEIGHT;
    /**
     * English defaults that the constructor replaces with localized strings; because they are
     * static, the most recently constructed instance decides them for every reader.
     */
    public static String stringNoAddress = "No address info available", stringFront = "Front", stringBack = "Back", stringAzimuth = "Azimuth", stringBearing = "Bearing", stringPitch = "Pitch", stringRoll = "Roll";
    public static String stringButtonSwitch = "Switch", stringButtonFlash = "Flash", stringButtonSave = "Save", stringButtonCapture = "Capture", stringButtonFreeze = "Freeze", stringButtonReset = "Reset", stringButtonRecord = "Record", stringButtonMeasure = "Measure", stringButtonLaser = "Laser", stringButtonAngle1 = "Angle1", stringButtonAngle2 = "Angle2", stringButtonCalibrate = "Calibrate", stringButtonOk = "Ok";
    public final Color RED_TRANSLUCENT = new Color(1, 0, 0, 0.5f);
    public final DeviceCameraControl deviceCameraControl;
    /**
     * Read from preferences in getSettings with 0 as the fallback; saveCalibrationAngle writes
     * only the preference, so this field picks up the new value at the next getSettings call, for
     * example on resume.
     */
    public float angleCalibration = 0;
    public String buttonStyle;
    public boolean isLocationEnabled = true, isDateEnabled = true, isAddressEnabled = true,
            isSoundPlay = true, isCompassEnabled = true, isAccuracyDigit, isFontCenterEnabled, isQuickSave;
    public String levelingStyle = "Line";
    public DatabaseManager mDatabaseManager;
    public OrthographicCamera camera;
    public Viewport viewport;
    public SpriteBatch batch;
    public String stringColorText;
    public Color colorText;
    public boolean isAlertEnabled;
    public Context context;
    public AdController adController;
    private SharedPreferences mSharedPreferences;
    private boolean isImmersive = false;

    /*---------------------------- Constructor ----------------------------*/
    public CameraLibGDX(Context context, DeviceCameraControl deviceCameraControl, AdController adController, boolean isImmersive) {
        super();
        this.context = context;
        this.deviceCameraControl = deviceCameraControl;
        this.adController = adController;
        this.isImmersive = isImmersive;
        // Each open of the database, here and in resume, is paired with a close in pause or
        // dispose.
        mDatabaseManager = DatabaseManager.getDatabaseManager(context);
        mDatabaseManager.openDatabase();

        // getSettings reads resources through this.context, so context must be assigned first, as
        // it is above.
        getSettings(context);
        setButtonStringLocalication(context);
    }

    /**
     * Set up strings for the button localized in phone language
     *
     * @param context
     */
    private void setButtonStringLocalication(Context context) {
        stringNoAddress = context.getString(R.string.record_no_address_info_available);
        stringFront = context.getString(R.string.lib_ms_front);
        stringBack = context.getString(R.string.lib_ms_back);
        stringAzimuth = context.getString(R.string.azimuth);
        stringBearing = context.getString(R.string.bearing);
        stringPitch = context.getString(R.string.pitch);
        stringRoll = context.getString(R.string.roll);
        stringButtonSwitch = context.getString(R.string.button_switch);
        stringButtonFlash = context.getString(R.string.button_flash);
        stringButtonSave = context.getString(R.string.button_save);
        stringButtonCapture = context.getString(R.string.button_capture);
        stringButtonFreeze = context.getString(R.string.button_freeze);
        stringButtonReset = context.getString(R.string.button_reset);
        stringButtonRecord = context.getString(R.string.record);
        stringButtonMeasure = context.getString(R.string.button_measure);
        stringButtonLaser = context.getString(R.string.button_laser);
        stringButtonAngle1 = context.getString(R.string.button_angle1);
        stringButtonAngle2 = context.getString(R.string.button_angle2);
        stringButtonCalibrate = context.getString(R.string.button_calibrate);
        stringButtonOk = context.getString(R.string.location_ok);
    }

    /*--------------------------------- How to apply the settings ----------------------------------*/
    private void getSettings(Context context) {

        //Uses the default name assigned to the preferences file;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        angleCalibration = mSharedPreferences.getFloat(context.getString(R.string.key_angle_calibration), 0);

        // Each flag falls back to its default when its key is absent; all default to true except
        // the centred-font option.
        isFontCenterEnabled = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_font_center), false);
        isQuickSave = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_save_quick), true);
        isAccuracyDigit = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_accuracy), true);

        isCompassEnabled = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_compass), true);
        isSoundPlay = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_sounds), true);
        isDateEnabled = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_date), true);
        isLocationEnabled = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_location), true);
        isAddressEnabled = mSharedPreferences.getBoolean(getStringFromResources(R.string.key_address), true);

        getLevelingStyle();

        stringColorText = mSharedPreferences.getString(getStringFromResources(R.string.key_font_color), "#FFFFFFFF");
        // libGDX reads hex as RRGGBB or RRGGBBAA with an optional leading '#', so the default is
        // opaque white.
        colorText = Color.valueOf(stringColorText);

        // Style id handed to AssetLoader.load in create and to changeButtonStyle in resume; it
        // defaults to "0".
        buttonStyle = mSharedPreferences.getString(getStringFromResources(R.string.key_button_style), "0");
    }

    /**
     * Rereads the preference on every call and caches it in levelingStyle, so callers see changes
     * saved elsewhere; mSharedPreferences must already be set by getSettings.
     */
    public String getLevelingStyle() {
        levelingStyle = mSharedPreferences.getString(getStringFromResources(R.string.key_leveling), "Line");
        return levelingStyle;
    }

    private String getStringFromResources(int resourceId) {
        return context.getResources().getString(resourceId);
    }

    @Override
    public void create() {
        // Assets and the shared camera, viewport and batch must exist before the first screen is
        // built, since screens such as ScreenSplash build their Stage from game.viewport and
        // game.batch.
        AssetLoader.load(buttonStyle);
        setCameraViewportBatch();
        setScreen(new ScreenMeasure(this));
    }

    private void setCameraViewportBatch() {
        SCREEN_WIDTH = Gdx.graphics.getWidth();
        SCREEN_HEIGHT = Gdx.graphics.getHeight();

        // The world is a fixed 1280 by 720 units whatever the device resolution; StretchViewport
        // scales it to fill the screen without keeping the aspect ratio.
        SCREEN_WIDTH = 1280;
        SCREEN_HEIGHT = 720;

        camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
        viewport = new StretchViewport(SCREEN_WIDTH, SCREEN_HEIGHT, camera);
        viewport.apply();

        // Centring the camera at (640, 360) puts world point (0,0) at the bottom-left corner, so
        // drawing coordinates run from zero up to the world size.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
        camera.update();

        batch = new SpriteBatch();
        // The batch draws in world units through the camera's combined matrix, which is set once
        // here.
        batch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void render() {
        // Game.render forwards the frame delta to the current screen.
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        // Updates the shared viewport that every screen built on it uses.
        viewport.update(width, height);
    }

    @Override
    public void pause() {
        mDatabaseManager.closeDatabase();
    }

    @Override
    public void resume() {
        mDatabaseManager.openDatabase();
        // Preferences may have changed while the game was paused, so settings are reread and the
        // button style is reapplied to the loaded assets.
        getSettings(context);
        AssetLoader.changeButtonStyle(buttonStyle);
    }

    @Override
    public void dispose() {
        mDatabaseManager.closeDatabase();
        // The null check and reset stop a second dispose call from disposing the batch twice.
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        AssetLoader.dispose();
    }

    public void saveCalibrationAngle(float newAngleValue) {
        // The preferences object is set once the constructor has run getSettings; commit writes
        // synchronously before returning.
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putFloat(context.getString(R.string.key_angle_calibration), newAngleValue);
            editor.commit();
        }
    }
}// ----------------------------------Main Class CameraLibGDX ------------------------------------
