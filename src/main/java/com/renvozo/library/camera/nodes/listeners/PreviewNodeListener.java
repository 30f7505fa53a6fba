/*
 * Declares an interface adding no members beyond NodeAttachable's own.
 */
package com.renvozo.library.camera.nodes.listeners;

import com.renvozo.library.camera.node.NodeAttachable;

public interface PreviewNodeListener extends NodeAttachable {
}
