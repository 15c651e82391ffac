/*
 * Shows the device camera's live picture on this view's own surface and carries out the camera
 * commands of DeviceCameraControl. The surface callbacks bound the camera's life: surfaceCreated
 * opens the camera chosen by facing, attaches the preview, reapplies the torch state and starts
 * the preview, and surfaceDestroyed stops and releases it. facing and isFlashOn keep the wanted
 * state while no camera is open, so choices made before the surface exists take effect when it
 * appears. The command methods act only when camera is non-null, and they and both surface
 * callbacks are synchronized on this view, so no command runs while the camera is being swapped.
 */
package com.zalbetia.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zalbetia.constants.ConstantsApp;
import com.zalbetia.smarttoollaserpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera preview that lies under the game view, over android.hardware.Camera. The camera is
 * open while the preview surface exists.
 */
public class AndroidDeviceCameraControl extends SurfaceView implements DeviceCameraControl, SurfaceHolder.Callback {

	/**
	 * Null whenever the preview surface does not exist; every method that uses it checks for null
	 * first.
	 */
	private Camera camera;
	/**
	 * Which way the camera to open faces; kept while no camera is open, so the choice holds for
	 * the next surfaceCreated.
	 */
	private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Last torch state asked for; surfaceCreated reapplies it so the setting carries over to each
	 * newly opened camera.
	 */
	private boolean isFlashOn = false;

	public AndroidDeviceCameraControl(Context context) {
		super(context);
		// Registers this view for its own surface callbacks, which open and close the camera.
		getHolder().addCallback(this);
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		// getCameraId picks by facing, so setFrontCamera only has to change facing and reopen.
		camera = Camera.open(getCameraId());
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// A failed attach is only logged; the torch is still set and the preview still
			// started.
			Log.e("DeviceCameraControl", "Preview display", e);
		}
		// The torch can only be set once the camera is open, since setFlash skips the parameters
		// while camera is null.
		setFlash(isFlashOn);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		// The null check lets both setFrontCamera and the system call this without releasing
		// twice.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field makes the other methods skip their work until the next
			// surfaceCreated.
			camera = null;
		}
	}

	/** The id of the first camera that faces the chosen way, else camera 0. */
	private int getCameraId() {
		// One info object is reused and refilled for each id.
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return id;
			}
		}
		// Fallback when no camera faces the chosen way, e.g. asking for the front one on a device
		// with only a back camera opens camera 0.
		return 0;
	}

	@Override
	public synchronized void setFrontCamera(boolean isFront) {
		facing = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		// Reopens only if a camera is open; otherwise the new facing waits for the next
		// surfaceCreated. Destroying first releases the old camera before the other is opened.
		if (camera != null) {
			surfaceDestroyed(getHolder());
			surfaceCreated(getHolder());
		}
	}

	@Override
	public synchronized void setFlash(boolean isOn) {
		isFlashOn = isOn;
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			// Torch mode keeps the light on steadily during the preview.
			parameters.setFlashMode(isOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	@Override
	public synchronized void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public synchronized void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public synchronized void takePicture() {
		if (camera != null) {
			// Only the JPEG callback is given; the shutter and raw callbacks are null, so data
			// holds the JPEG bytes.
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					savePicture(data);
					// Taking a picture stops the preview.
					camera.startPreview();
				}
			});
		}
	}

	/**
	 * Writes the JPEG under external storage's save folder with a time-stamped name, and tells
	 * the user where it went.
	 */
	private void savePicture(byte[] data) {
		// The mkdirs result is ignored; if the folder cannot be made, opening the stream fails and
		// the error toast shows.
		File folder = new File(Environment.getExternalStorageDirectory(), ConstantsApp.FOLDER_SAVE);
		folder.mkdirs();
		// Locale.ROOT keeps the date digits plain ASCII whatever the device language; names carry
		// the date and time to the second.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
		File file = new File(folder, "image" + timeStamp + ".jpg");
		// try-with-resources closes the stream both after the write and after a failure.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
			Toast.makeText(getContext(), getContext().getString(R.string.cam_ctrl_image_saved_successfully_) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// Any write failure ends in this short toast, which gives no path.
			Toast.makeText(getContext(), R.string.cam_ctrl_could_not_save_the_image_, Toast.LENGTH_SHORT).show();
		}
	}
}
