// Stand-in for the phone's motion sensor (the host declares none): an accelerometer, the default one of its type, whose readings are the sensor events that the host delivers to the listeners registered for it.
package nativehost;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@Implements(SensorManager.class)
public class ShadowSensorDevice extends ShadowSensorManager {

    @Implementation
    @Override
    protected Sensor getDefaultSensor(int type) {
        Sensor sensor = super.getDefaultSensor(type);
        if (sensor == null && type == Sensor.TYPE_ACCELEROMETER) {
            sensor = ShadowSensor.newInstance(type);
            addSensor(sensor);
        }
        return sensor;
    }
}
