/*
 * Callbacks for a CameraContainer host's lifecycle and state saving. Created and started also
 * carry the saved Bundle, and onActivityViewReady reports the host's view. Being a NodeListener,
 * implementers go into NodesServer's state node list.
 */
package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface ActivityLifecycleNode extends NodeListener {
    void onActivityCreated(CameraContainer activity, Bundle savedInstanceState);

    void onActivityStarted(CameraContainer activity, Bundle savedInstanceState);

    void onActivityPaused(CameraContainer activity);

    void onActivitySaveState(CameraContainer host, Bundle outState);

    void onActivityStopped(CameraContainer activity);

    void onActivityResumed(CameraContainer activity);

    void onActivityDestroyed(CameraContainer activity);

    void onActivityViewReady(CameraContainer activityHost);
}
