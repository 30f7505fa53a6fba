/*
 * Turns accelerometer readings into a rotation angle and publishes it to Observable observers as
 * an OrientationInfo. getInstance hands out a shared instance. startListening fetches the
 * SensorManager and accelerometer when they are missing, then registers for UI-rate updates.
 * stopListening unregisters, and release drops both references so that the next startListening
 * looks them up again. Call stopListening before release, because once the manager reference is
 * null stopListening returns without unregistering.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean.OrientationInfo;

import java.util.Observable;

/**
 *
 * @description 手机方向传感器
 */

public class OrientationSensor extends Observable implements SensorEventListener {
    /**
     * Converts radians to degrees: 180 / π ≈ 57.2958.
     */
    private static float RAD_TO_DEG = (float) (180 / Math.PI);
    private static OrientationSensor instance;
    private SensorManager sensorManager;
    private Sensor sensor;
    public static OrientationSensor getInstance(){
        if (instance ==null) {
            synchronized (OrientationSensor.class) {
                instance = new OrientationSensor();
            }
        }
        return instance;
    }
    public  void initSensor(Context context){
        if (context == null) {
            return;
        }

        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // On a device with no accelerometer, getDefaultSensor returns null, so sensor stays
            // null while sensorManager is set.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    public void startListening(Context context) {
        if (sensorManager == null) {
            initSensor(context);
        }

        if (sensorManager == null) {
            return ;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public  void stopListening(){
        if (sensorManager == null) {
            return;
        }

        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // Skips readings where the device lies near flat. The x/y part of gravity must be at least
        // half of z, since 4(x²+y²) ≥ z² means √(x²+y²) ≥ |z|/2; flat on a table, (0, 0, 9.8)
        // gives 0 < 96.04 and is ignored.
        float f = 4 * (x * x + y * y);
        if (f >= z * z) {
            // atan2(x, y) measures from the +y axis: (0, 9.8) gives 0°, (9.8, 0) gives 90°, and
            // (-9.8, 0) gives -90°, which the loops below turn into 270°, keeping the angle in [0,
            // 360).
            float angle = (float) Math.atan2(x, y) * RAD_TO_DEG;
            while (angle < 0)
                angle += 360;
            while (angle >= 360)
                angle -= 360;
            OrientationInfo orientationInfo =new OrientationInfo();
            orientationInfo.setX(x);
            orientationInfo.setY(y);
            orientationInfo.setZ(z);
            orientationInfo.setAngle(angle);

            // Observable only delivers notifyObservers after setChanged, so without this line no
            // observer would receive the reading.
            setChanged();
            notifyObservers(orientationInfo);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    public void release(){
        if (sensorManager != null) {
            sensorManager = null;
        }

        if (sensor != null) {
            sensor = null;
        }
    }
}
