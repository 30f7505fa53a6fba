/*
 * Turns accelerometer samples into motion start and stop callbacks. Each sample's vector magnitude
 * is compared with the previous one. A jump above the threshold marks the device as moving and
 * notifies the listener. A later small-change sample that arrives more than two seconds after the
 * last jump flips the state back to still and notifies once. Registration and unregistration come
 * from the SensorMonitor base through start() and stop().
 */
package com.renvozo.library.account.camera.library.focusmanager.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MotionDetector extends SensorMonitor {

    /**
     * 运动柔数据和静止的运动量之差的绝对值大于这个值的时候，表示有运动
     */
    private static final float LOW_THRESHOLD = 0.399f;

    private static final float MEDIUM_THRESHOLD = 0.599f;

    private static final float HIGH_THRESHOLD = 0.799f;

    /**
     * Detection compares against LOW_THRESHOLD. Example: at rest the magnitude is near 9.81; a
     * sample of 10.3 differs by about 0.49, which exceeds 0.399 and counts as motion.
     */
    private final float threshold = LOW_THRESHOLD;

    private final long stillDelayMs = 2000;

    private final long settleDelayMs = 2000;

    private boolean moving = false;

    private long lastChangeTime = System.currentTimeMillis();

    /**
     * Starts at standard gravity, so the very first sample is compared against a device lying
     * still rather than against zero.
     */
    private float lastAcceleration = SensorManager.GRAVITY_EARTH;

    private MotionListener listener;

    /**
     * The listener may be null; every callback site checks it before calling.
     */
    public MotionDetector(@NonNull Context context, @Nullable MotionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    @MainThread
    public void onSensorChanged(SensorEvent event) {

        // For the accelerometer, values[0..2] are the x, y and z components in m/s², gravity
        // included.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float lastAcceleration2 = lastAcceleration;
        lastAcceleration = (float) Math.sqrt(x * x + y * y + z * z);

        // onMotionStarted fires on every sample over the threshold, not only on the transition, so
        // a listener can receive it many times while moving. The stop check runs only when a
        // sample arrives, so the stop callback can come later than two seconds after the last
        // jump.
        if (Math.abs(lastAcceleration - lastAcceleration2) > threshold) {
            // 有新的运动数据加速度更新
            lastChangeTime = System.currentTimeMillis();
            moving = true;
            if (listener != null) {
                listener.onMotionStarted();
            }
        } else if (System.currentTimeMillis() - lastChangeTime > stillDelayMs && moving) {
            // 上一次运动量改变的时间距现在已超过stillDelayMs，并且moving状态为true，说明已经静止
            moving = false;
            if (listener != null) {
                listener.onMotionStopped();
            }
        }

    }

    @Override
    int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @AnyThread
    public interface MotionListener {
        /**
         * 检测到运动时回调
         */
        void onMotionStarted();

        /**
         * 运动后静止超过设定时间时回调
         */
        void onMotionStopped();

    }
}
