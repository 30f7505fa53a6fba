/*
 * Tracks whether the app is in the foreground by counting started activities. activeCount follows
 * real starts and stops, while configChangeCount absorbs stops caused by configuration changes, so
 * recreating an activity does not look like leaving the app. The last real stop calls
 * onEnterBackground, a start with no active activities calls onEnterForeground, and each
 * transition schedules a named task on TaskRunner.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.TaskRunner;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private int activeCount = 0;
    private int configChangeCount = 0;

    private long foregroundStartTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(activeCount <= 0) {
            onEnterForeground();
        }
        // A negative count means a configuration-change stop is pending, so this start repays it
        // instead of raising activeCount. Example with one activity rotating: the stop gives
        // config -1 and active 1, the restart gives config 0 and active 1, and neither callback
        // fires.
        if(configChangeCount < 0) {
            configChangeCount++;
        }
        else {
            activeCount++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            configChangeCount--;
        }
        else {
            activeCount--;
            if(activeCount <= 0) {
                onEnterBackground();
            }
        }
    }

    public void onEnterBackground() {
        if (BaseApplication.getApplication() != null) {
            Bundle bundle = new Bundle();
            // Milliseconds spent in the foreground, measured from the time stored by
            // onEnterForeground.
            long duration = System.currentTimeMillis() - foregroundStartTime;
            bundle.putString("\u4f7f\u7528\u65f6\u957f",
                String.valueOf(duration));
        }
        TaskRunner.executeFast(new BluetoothProbeRetryTask(this, "logBluetoothTask"));
    }

    public void onEnterForeground() {
        if (BaseApplication.getApplication() != null) {
            foregroundStartTime = System.currentTimeMillis();
        }
        TaskRunner.executeFast(new BluetoothProbeTask(this, "logBluetoothTask"));
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

}
