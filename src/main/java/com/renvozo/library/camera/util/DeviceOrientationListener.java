/*
 * Turns raw sensor angles into quarter-turn orientations and, on the same sensor events, polls the
 * display rotation, calling back only when either changes.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * Reports the device orientation snapped to 0, 90, 180 or 270 degrees, and the display rotation,
 * each only when it changes; enable and disable start and stop the sensor.
 */
public class DeviceOrientationListener extends OrientationEventListener {
    private final Context context;
    private final Callback callback;
    /**
     * Both start at -1, which no reading equals, so the first known values always reach the
     * callback.
     */
    private int orientation = -1;
    private int displayRotation = -1;

    public DeviceOrientationListener(Context context, Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn: 44 gives 89 / 90 = 0, so 0; 45 gives 90; 350 gives
        // 395 / 90 = 4, which % 4 wraps to 0.
        int snapped = ((degrees + 45) / 90 % 4) * 90;
        if (snapped != orientation) {
            orientation = snapped;
            callback.onOrientationChanged(snapped);
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRotation returns a quarter-turn index 0 to 3, so times 90 yields degrees; without a
        // window manager the rotation counts as 0.
        int rotation = windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation() * 90;
        if (rotation != displayRotation) {
            displayRotation = rotation;
            callback.onDisplayRotationChanged(rotation);
        }
    }

    public interface Callback {
        void onOrientationChanged(int orientation);

        void onDisplayRotationChanged(int rotation);
    }
}
