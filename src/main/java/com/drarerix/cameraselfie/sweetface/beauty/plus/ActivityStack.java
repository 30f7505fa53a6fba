/*
 * Keeps weak references to each created activity of the process, in creation order, so the app can
 * find the newest one or finish them all. Registered as a lifecycle callback, it appends an entry
 * when an activity is created and drops the matching entry when it is destroyed. The weak
 * references let collected activities go without being held by the list. Lifecycle callbacks
 * arrive on the main thread, and the list itself has no locking.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance call and shared by every caller, including the
     * application's finishAllActivities.
     */
    private static ActivityStack INSTANCE;

    /**
     * Ordered oldest to newest, so the last entry is the top activity; an entry's referent can
     * read null once its activity has been collected.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    private ActivityStack() {

    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two racing first callers from each creating one.
     */
    public static ActivityStack getInstance() {
        if (INSTANCE == null) {
            synchronized (ActivityStack.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityStack();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 关闭所有的已启动的 Activity。
     */
    public void finishAll() {
        // Entries whose referent is gone are skipped; clearing afterwards means later
        // onActivityDestroyed calls find no match and remove nothing.
        for (int i = 0; i < activityRefs.size(); i++) {
            Activity a = activityRefs.get(i).get();
            if (a != null) {
                a.finish();
            }
        }
        activityRefs.clear();
    }

    public Activity getTopActivity() {
        if (activityRefs.isEmpty()) {
            return null;
        }
        // Gives null both for an empty list and when the newest activity has already been
        // collected.
        return activityRefs.get(activityRefs.size() - 1).get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Matches by identity, removes only the first hit and stops at once, so shifting indices
        // after the removal never matter.
        for (int i = 0; i < activityRefs.size(); i++) {
            if (activityRefs.get(i).get() == activity) {
                activityRefs.remove(i);
                break;
            }
        }
    }
}
