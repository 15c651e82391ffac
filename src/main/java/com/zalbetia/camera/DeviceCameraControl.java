package com.zalbetia.camera;

/**
 * The device camera as the measuring screen drives it; the platform side implements it.
 */
public interface DeviceCameraControl {

	/** true opens the front camera, false the back one. */
	void setFrontCamera(boolean isFront);

	/** true turns the torch on, false off. */
	void setFlash(boolean isOn);

	void startPreview();

	void stopPreview();

	/** Takes a picture and saves it as a JPEG file. */
	void takePicture();
}
