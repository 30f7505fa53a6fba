/*
 * Adds a result key and a name to an attachable node.
 */
package com.renvozo.library.camera.node;

public interface NamedNode extends NodeAttachable {
    String getResultKey();

    String getName();
}
