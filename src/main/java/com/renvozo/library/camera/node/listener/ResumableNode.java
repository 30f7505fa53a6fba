/*
 * Frame listener with pause, resume and a readiness check.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.FrameNodeListener;

public interface ResumableNode extends FrameNodeListener {
    void onResume();

    boolean isReady();

    void onPause();
}
