/*
 * Interface with no methods of its own; addNode collects implementers into the passive node list.
 */
package com.renvozo.library.camera.node;

public interface PassiveNode  extends NodeAttachable{
}
