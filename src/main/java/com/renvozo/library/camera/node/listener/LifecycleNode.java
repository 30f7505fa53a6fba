/*
 * Host lifecycle callbacks. Create, start and resume come in plain and saved-state forms, while
 * pause and stop take only the host. NodesServer keeps implementers, once each, in the graph's
 * lifecycleNodeList.
 */
package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface LifecycleNode extends NodeListener {

    void onCreate(CameraContainer host);

    void onCreateWithState(CameraContainer host, Bundle savedInstanceState);

    void onStart(CameraContainer host);

    void onStartWithState(CameraContainer host, Bundle savedInstanceState);

    void onResume(CameraContainer host);

    void onResumeWithState(CameraContainer host, Bundle savedInstanceState);

    void onPause(CameraContainer host);

    void onStop(CameraContainer host);
}
