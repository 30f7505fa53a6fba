/*
 * Every node passed to addNode gets that server through setNodesServer.
 */
package com.renvozo.library.camera.node;

/**
 * 关联 NodesServer 的接口
 */
public interface NodeAttachable {
    NodesServer getNodesServer();

    void setNodesServer(NodesServer nodesServer);
}
