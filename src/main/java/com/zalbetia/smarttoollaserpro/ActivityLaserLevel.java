/*
 * Builds the launcher screen from two stacked views: the camera preview below and the libGDX game
 * view above it, made translucent so the camera shows through, with ads set into the same layout
 * at the bottom. One camera control object is both shown in the layout and handed to the game,
 * which drives it from the measuring screen.
 */
package com.zalbetia.smarttoollaserpro;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalbetia.admob.AdMobAndroidApplication;
import com.zalbetia.apprater.AppRater;
import com.zalbetia.camera.AndroidDeviceCameraControl;
import com.zalbetia.libgdx.CameraLibGDX;

/**
 * The launcher: the game's view laid over the camera preview.
 */
public class ActivityLaserLevel extends AdMobAndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRater.startAppRater(this);

        // Compass reads the orientation from these two sensors. The alpha channel lets the
        // preview show through the game.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = true;
        config.useAccelerometer = true;
        // Eight alpha bits give the game surface a transparent background.
        config.a = 8;

        AndroidDeviceCameraControl cameraControl = new AndroidDeviceCameraControl(this);
        View gameView = initializeForView(new CameraLibGDX(this, cameraControl, this, config.useImmersiveMode), config);
        // Only a SurfaceView has a holder format and a media overlay order; any other view is used
        // as it is.
        if (gameView instanceof SurfaceView) {
            ((SurfaceView) gameView).getHolder().setFormat(PixelFormat.TRANSLUCENT);
            ((SurfaceView) gameView).setZOrderMediaOverlay(true);
        }

        RelativeLayout layout = new RelativeLayout(this);
        // Adding the preview first and marking the game surface as a media overlay both keep the
        // game drawn above the camera.
        layout.addView(cameraControl);
        layout.addView(gameView);
        setContentView(layout);
        setUpAds(layout, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
}
