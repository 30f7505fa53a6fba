package com.renvozo.library.camera.nodes.listeners;

import com.renvozo.library.camera.node.NodeAttachable;

/***
 * По сути этот интерфейс определяет только имя.
 */
public interface NodeListener extends NodeAttachable {

}
