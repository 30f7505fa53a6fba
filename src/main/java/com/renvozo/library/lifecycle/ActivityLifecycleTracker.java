/*
 * Turns per-activity callbacks into app-wide events by counting activities under one lock: the
 * created count drives launch and termination, and the started count drives foreground and
 * background. Both counters begin at -1, meaning unset, and are reset to 0 on the first create or
 * start.
 */
package com.renvozo.library.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ApplicationLifecycle";

    private final Object lock = new Object();

    private static final int STATE_UNSET = -1;
    private static final int STATE_STOPPED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_IDLE = 0;
    private int createdCount = -1;
    private int startedCount = -1;

    /**
     * Registering here means counting starts as soon as the tracker is built.
     */
    public ActivityLifecycleTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (lock) {
            if (createdCount == -1) {
                createdCount = 0;
            }
            ++createdCount;
            // Only the 0 to 1 transition fires. For example, with activities A and B, creating A
            // launches, and destroying both brings the count back to 0 and terminates.
            if (createdCount == 1) {
                onAppLaunched();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (lock) {
            if (startedCount == -1) {
                startedCount = 0;
            }
            ++startedCount;
            if (startedCount == 1) {
                onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (lock) {
            --startedCount;
            if (startedCount == 0) {
                onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (lock) {
            --createdCount;
            if (createdCount == 0) {
                onAppTerminated();
            }
        }
    }

    /**
     * These hooks are empty here, so the transitions only have an effect when a subclass overrides
     * them.
     */
    public void onAppLaunched() {

    }

    public void onAppTerminated() {

    }

    public void onAppForeground(Activity activity) {

    }

    public void onAppBackground() {

    }
}
