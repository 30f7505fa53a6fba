/*
 * Gets the default Bluetooth adapter and checks that it exists and is on, returning early
 * otherwise. Anything thrown, including from isEnabled, is caught and logged via Debug.c.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.bluetooth.BluetoothAdapter;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

class BluetoothProbeTask extends NamedTask {
    final AppLifecycleTracker host;

    BluetoothProbeTask(AppLifecycleTracker probeHost, String name) {
        super(name);
        this.host = probeHost;
    }

    @Override
    public void run() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter means the device has no Bluetooth support.
            if (adapter == null) return;
            boolean on = adapter.isEnabled();
            if (!on) return;
        } catch (Throwable e) {
            Debug.c(e);
        }
    }
}
