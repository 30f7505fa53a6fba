package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.camera.ActivityHost;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

/**
 * Receives host lifecycle steps; the WithState variants also get a saved-state Bundle.
 */
public interface LifecycleNode extends NodeListener {

    void onCreate(ActivityHost host);

    void onCreateWithState(ActivityHost host, Bundle savedInstanceState);

    void onStart(ActivityHost host);

    void onStartWithState(ActivityHost host, Bundle savedInstanceState);

    void onResume(ActivityHost host);

    void onResumeWithState(ActivityHost host, Bundle savedInstanceState);

    void onPause(ActivityHost host);

    void onStop(ActivityHost host);
}
