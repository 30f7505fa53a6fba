package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.camera.ActivityHost;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

/**
 * Receives host activity lifecycle callbacks, some with a saved-state Bundle.
 */
public interface ActivityLifecycleNode extends NodeListener {
    void onActivityCreated(ActivityHost activity, Bundle savedInstanceState);

    void onActivityStarted(ActivityHost activity, Bundle savedInstanceState);

    void onActivityPaused(ActivityHost activity);

    void onActivitySaveState(ActivityHost host, Bundle outState);

    void onActivityStopped(ActivityHost activity);

    void onActivityResumed(ActivityHost activity);

    void onActivityDestroyed(ActivityHost activity);

    void onActivityViewReady(ActivityHost activityHost);
}
