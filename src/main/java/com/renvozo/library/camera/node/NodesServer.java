/*
 * Registry that sorts each added node into one list per interface it implements. It also keeps a
 * NodeGraph holding the LifecycleNode and LayoutChangeNode subsets without duplicates. Nodes come
 * in through the Builder or addNode, which also points each node back at this server. The getters
 * return the internal lists themselves, so callers see later additions and can change them.
 * setGraph swaps in a new graph while keeping the old graph's members.
 */
package com.renvozo.library.camera.node;

import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.nodes.listeners.FrameNodeListener;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered nodes, grouped by the interfaces they implement.
 */
public class NodesServer {
    private final ArrayList<PassiveNode> passiveNodes = new ArrayList<>();
    private final ArrayList<FrameNode> frameNodes = new ArrayList<>();
    private final ArrayList<EventNode> eventNodes = new ArrayList<>();
    private final ArrayList<NodeListener> stateNodes = new ArrayList<>();
    private final ArrayList<FrameNodeListener> lifecycleNodes = new ArrayList<>();
    /**
     * Replaced by setGraph; registerGraphNodes always writes to whichever instance is current.
     */
    private NodeGraph graph = new NodeGraph();

    public static class NodeGraph {
        public List<LifecycleNode> lifecycleNodeList = new ArrayList<>();
        public List<LayoutChangeNode> eventNodeList = new ArrayList<>();
    }

    private NodesServer(Builder builder) {
        int count = builder.nodes.size();
        for (int i = 0; i < count; ++i) {
            addNode(builder.nodes.get(i));
        }
    }

    /**
     * The two checks are independent, so a node implementing both interfaces lands in both lists.
     * contains compares with equals, so an equal node already present is skipped.
     */
    private void registerGraphNodes(NodeAttachable node) {
        if (node instanceof LifecycleNode){
            if (!graph.lifecycleNodeList.contains(node)){
                graph.lifecycleNodeList.add((LifecycleNode) node);
            }
        }
        if (node instanceof LayoutChangeNode){
            if (!graph.eventNodeList.contains(node)){
                graph.eventNodeList.add((LayoutChangeNode) node);
            }
        }
    }

    public NodeGraph getGraph() {
        return graph;
    }

    /**
     * A null node is logged and ignored. The flat lists have no duplicate check, so a node added
     * twice appears twice there, while the graph lists hold it once. CameraNode.onCameraChanged
     * checks getFrameNodes before calling this.
     */
    public void addNode(NodeAttachable node) {
        if (node == null) {
            CameraLog.error("NodesServer", "add node is NULL!!");
            return;
        }
        // Set before the type checks, so a node implementing none of the listed interfaces is
        // still attached to this server.
        node.setNodesServer(this);
        registerGraphNodes(node);
        if (node instanceof FrameNode) {
            FrameNode frameNode = (FrameNode) node;
            frameNodes.add(frameNode);
        }
        if (node instanceof EventNode) {
            EventNode eventNode = (EventNode) node;
            eventNodes.add(eventNode);
        }
        if (node instanceof PassiveNode) {
            passiveNodes.add((PassiveNode) node);
        }
        if (node instanceof FrameNodeListener) {
            lifecycleNodes.add((FrameNodeListener) node);
        }
        if (node instanceof NodeListener) {
            stateNodes.add((NodeListener) node);
        }

    }

    /**
     * Mutates the graph passed in: old entries not already present are appended after its own, in
     * their old order. Example: old lifecycle list [A, B] and new [B, C] give [B, C, A].
     */
    public void setGraph(NodeGraph graph) {
        List<LifecycleNode> oldLifecycleNodes = this.graph.lifecycleNodeList;
        for (int i = 0, m = oldLifecycleNodes.size(); i < m; i++){
            if ( !graph.lifecycleNodeList.contains(oldLifecycleNodes.get(i))){
                graph.lifecycleNodeList.add(oldLifecycleNodes.get(i));
            }
        }

        List<LayoutChangeNode> oldEventNodes = this.graph.eventNodeList;
        for (int i = 0, m = oldEventNodes.size(); i < m; i++){
            if (!graph.eventNodeList.contains(oldEventNodes.get(i))){
                graph.eventNodeList.add(oldEventNodes.get(i));
            }
        }
        this.graph = graph;

    }

    public ArrayList<FrameNodeListener> getLifecycleNodes() {
        return lifecycleNodes;
    }

    public ArrayList<FrameNode> getFrameNodes() {
        return frameNodes;
    }

    public ArrayList<NodeListener> getStateNodes() {
        return stateNodes;
    }

    public ArrayList<PassiveNode> getPassiveNodes() {
        return passiveNodes;
    }

    public ArrayList<EventNode> getEventNodes() {
        return eventNodes;
    }

    public static class Builder {
        private final ArrayList<NodeAttachable> nodes = new ArrayList<>();

        public Builder add(NodeAttachable node) {
            nodes.add(node);
            return this;
        }

        /**
         * The constructor adds nodes in the order given, and addNode logs and skips null entries.
         */
        public NodesServer build() {
            return new NodesServer(this);
        }
    }
}
