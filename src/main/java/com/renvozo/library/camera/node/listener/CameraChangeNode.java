/*
 * Notified when the node's camera changes; the camera may be null. CameraNode implements this to
 * register its children.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface CameraChangeNode extends NodeListener {
    void onCameraChanged(@Nullable MTCamera camera);
}
