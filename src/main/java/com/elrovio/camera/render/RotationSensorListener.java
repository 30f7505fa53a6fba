/*
 * Converts each rotation-vector sensor event into a quaternion and stores it in the renderer's
 * rotationQuaternion. Events with null values are ignored, and if the conversion throws, the
 * stored quaternion keeps its previous value.
 */
package com.elrovio.camera.render;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class RotationSensorListener implements SensorEventListener {
    final BaseRender renderer;
    RotationSensorListener(BaseRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values != null) {
            // A new four-element array per event, which getQuaternionFromVector fills in w, x, y,
            // z order.
            float[] mRotationMatrix = new float[4];
            try {
                SensorManager.getQuaternionFromVector(mRotationMatrix, event.values);
            } catch (Exception e) {
                return;
            }
            renderer.rotationQuaternion.set(mRotationMatrix);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
