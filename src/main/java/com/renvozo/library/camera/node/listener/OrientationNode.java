/*
 * Receives the new orientation as an int.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface OrientationNode extends NodeListener {
    void onOrientationChanged(int newOrientation);
}
