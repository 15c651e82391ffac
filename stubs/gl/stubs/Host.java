/*
 * Stand-in for the host's part that Robolectric does not play: the GL thread that drives libGDX's
 * own AndroidGraphics, the surfaces a device creates, its touch screen, cameras and orientation
 * sensors.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class Host {
    public static final int WIDTH = 1280, HEIGHT = 720;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /**
     * Starts the activity on a device with a back and a front camera, an accelerometer and a
     * magnetic sensor, then creates its surfaces.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass) {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ActivityController<T> controller = Robolectric.buildActivity(activityClass);
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        controller.setup();
        createSurfaces(controller.get());
        return controller;
    }

    /** The sensors read the given gravity and magnetic field, in the device's axes. */
    public static void orient(Activity activity, float[] gravity, float[] magneticField) {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(gravity).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(magneticField).build());
    }

    /**
     * Creates the surfaces: the plain ones (the camera preview) get surfaceCreated, and the GL
     * surface is created at WIDTH x HEIGHT, which runs the game's create() and resize().
     */
    private static void createSurfaces(Activity activity) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof SurfaceView && !(child instanceof GLSurfaceView)) {
                SurfaceHolder holder = ((SurfaceView) child).getHolder();
                for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) child).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        graphics().onSurfaceCreated(GL, null);
        graphics().onSurfaceChanged(GL, WIDTH, HEIGHT);
    }

    /** Draws count frames; each hands the game the input that came before it. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics().onDrawFrame(GL);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Pauses the activity. libGDX hands the game's pause to the view's GL thread, and wakes the
     * main thread before it has run; this returns once the GL thread has run all that was queued.
     */
    public static <T extends Activity> ActivityController<T> pause(ActivityController<T> controller) throws InterruptedException {
        controller.pause();
        CountDownLatch queued = new CountDownLatch(1);
        ((GLSurfaceView) graphics().getView()).queueEvent(queued::countDown);
        queued.await();
        return controller;
    }

    /** A finger on the game view at x, y in pixels from the top left; the next frame reads it. */
    public static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics().getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }
}
