/*
 * Base for sensor-driven detectors. It holds the system SensorManager and asks the subclass which
 * sensor type to use. start() registers this object as the event listener at game rate, and stop()
 * unregisters it.
 */
package com.renvozo.library.account.camera.library.focusmanager.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

/**
 * 传感器基类
 *
 */

public abstract class SensorMonitor implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    SensorMonitor(@NonNull Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    @AnyThread
    @CallSuper
    public void start() {
        // A repeated start() first unregisters the current sensor, so this listener is not left
        // registered twice.
        if (sensor != null) {
            stop();
        }
        sensor = sensorManager.getDefaultSensor(getSensorType());
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 获取传感器类型
     *
     * @return 传感器类型
     * @see Sensor
     */
    abstract int getSensorType();

    @AnyThread
    @CallSuper
    public void stop() {
        // Clearing sensor afterwards tells a later start() or stop() that there is no registration
        // to undo.
        if (sensor != null && sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
        if (sensor != null) {
            sensor = null;
        }
    }
}
