/*
 * Watches the accelerometer through a lazily built singleton and opens the web feedback page when
 * a strong back-and-forth shake is seen. register attaches the listener; onSensorChanged drops
 * events when the shake switch is off or too close in time, then needs the x-axis value past the
 * threshold with a sign opposite to the last accepted swing, and launches WebActivity over the top
 * activity only if the debug switch, network and tracker checks pass. release detaches the
 * listener and clears the singleton, so a new one is built on the next getInstance.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityStack;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.pref.ActivityTracker;

/**
 * 摇一摇
 *
 */

public class ShakeDetector implements SensorEventListener {

    /**
     * Compared with the absolute x-axis acceleration in m/s²; 15 is above standard gravity of
     * about 9.8, so resting tilt alone does not count.
     */
    private static final float SHAKE_THRESHOLD = 15.0f;//值越大难摇晃
    /**
     * volatile so the double-checked getInstance never hands out a half-built object.
     */
    private static volatile ShakeDetector instance;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Event time in nanoseconds of the last event that passed the interval check.
     */
    private long lastTimestamp;
    /**
     * Value of the last accepted swing; it starts at 0, which lets the first strong swing pass the
     * direction test.
     */
    private float lastShakeValue;
    private final int DELAY_MS = 5000;
    /**
     * SensorEvent timestamps are nanoseconds, so this is a 50 ns minimum gap between processed
     * events.
     */
    private final int MIN_INTERVAL_NS = 50;

    private ShakeDetector(Context context) {
        //初始化传感器
        if (context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    /**
     * The context matters only on first creation; later calls return the existing instance
     * whatever context they pass.
     */
    public static ShakeDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector(context);
                }
            }
        }
        return instance;
    }

    /**
     * 反注册传感器
     */
    private void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    /**
     * The accelerometer is looked up on each call; with no sensor manager or no accelerometer
     * nothing is registered.
     */
    public void register() {
        //注册传感器：加速度，速度越快加速度越大
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //判断打开开关
        if (!DebugSwitch.isShakeEnabled()) {
            return;
        }

        long currentTimestamp = event.timestamp;
        // Events too close to the last processed one are dropped before lastTimestamp moves.
        if ((currentTimestamp - lastTimestamp) < MIN_INTERVAL_NS) {
            return ;
        }

        final float shakeValue = event.values[0];
        lastTimestamp = currentTimestamp;

        // After a swing of 16, a later 18 is skipped because the product is positive, while -17
        // passes because it is negative, so each trigger needs a reversal.
        if (Math.abs(shakeValue) > SHAKE_THRESHOLD) {//边界
            if (lastShakeValue * shakeValue <= 0) {
                // Opening feedback also needs the debug switch, a network and the tracker's
                // permission; the direction below is recorded even when these checks fail.
                if (DebugSwitch.isEnabled()
                        && AiPortraitGate.isNetworkAvailable(BaseApplication.getApplication())
                        && ActivityTracker.canShowFeedback(BaseApplication.getApplication())) {
                    //打开反馈界面
                    Intent intent = new Intent(
                            ActivityStack.getInstance().getTopActivity(),
                            WebActivity.class);
                    // SINGLE_TOP stops repeated shakes from stacking another copy when WebActivity
                    // is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("PARAMETER_FROM_SHAKE", true);
                    intent.putExtra("", "help_feedback");
                    //入参就是反馈界面的url
                    intent.putExtra("url", ResourceUtils.getString(R.string.help_feedback_web_url));
                    ActivityStack.getInstance().getTopActivity().startActivity(intent);
                }
                //记录上一次的方向
                lastShakeValue = shakeValue;

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The instance is dropped along with the sensor references, so the next getInstance builds a
     * fresh detector and register has to be called again.
     */
    public void release() {
        unregister();//反注册
        sensorManager = null;
        sensor = null;
        instance = null;
    }
}
