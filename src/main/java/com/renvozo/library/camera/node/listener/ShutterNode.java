/*
 * Receives a shutter callback.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface ShutterNode extends NodeListener {
    void onShutter();
}
