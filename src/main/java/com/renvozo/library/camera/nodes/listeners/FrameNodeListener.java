/*
 * Declares an interface adding no members beyond NodeListener's own.
 */
package com.renvozo.library.camera.nodes.listeners;

public interface FrameNodeListener extends NodeListener {
}
