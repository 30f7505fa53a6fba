/*
 * Receives orientation and transform values as ints.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface ParameterNode extends NodeListener {

    void setOrientation(int orientation);

    void updateTransform(int transform);
}
