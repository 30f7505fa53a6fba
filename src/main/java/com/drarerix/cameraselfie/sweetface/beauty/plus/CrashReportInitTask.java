/*
 * Background task that queries the test-mode switch and asks ArCoreCamera for ARCore availability
 * using the application.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;

import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;

final class CrashReportInitTask extends NamedTask {
    final Application application;
    CrashReportInitTask(String taskName, Application application) {
        super(taskName);
        this.application = application;
    }

    @Override
    public void run() {
        // Only Exception is caught and logged; an Error would still reach the task runner.
        try {
            DebugSwitch.isTestMode();
            ArCoreCamera.getAvailability(application);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
