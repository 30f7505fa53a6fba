/*
 * Looks up the default Bluetooth adapter and reads whether it is enabled, returning early when
 * there is no adapter or it is off. Any Throwable is logged through Debug.c rather than passed to
 * the task runner.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.bluetooth.BluetoothAdapter;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

class BluetoothProbeRetryTask extends NamedTask {
    final AppLifecycleTracker host;

    BluetoothProbeRetryTask(AppLifecycleTracker probeHost, String name) {
        super(name);
        host = probeHost;
    }

    @Override
    public void run() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter gives null on devices without Bluetooth hardware.
            if (adapter == null) return;
            boolean on = adapter.isEnabled();
            if (!on) return;
        } catch (Throwable e) {
            Debug.c(e);
        }
    }
}
