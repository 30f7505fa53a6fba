/*
 * Base class for nodes in a processing tree. onProcess waits until the node has been called once
 * per parent, then runs the subclass's doProcess and stores a non-null result in the shared extras
 * map under the node's result key. It then hands the same frame on to the children through a
 * Detector built on first use. addChild links the tree, onCameraChanged registers children with
 * the NodesServer, and resetPending rearms the parent count.
 */
package com.renvozo.library.camera.node;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.CameraChangeNode;
import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.detect.Detector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CameraNode implements FrameNode, CameraChangeNode {
    private List<FrameNode> children = new ArrayList<>();
    /**
     * Calls still awaited before this node processes. onProcess decrements it and resetPending
     * restores it from depth.
     */
    private int pendingCount;
    /**
     * Number of parents that added this node through addChild; zero makes isRoot true.
     */
    private int depth;
    private NodesServer nodesServer;
    private Detector executor;

    private void incrementCounters() {
        ++depth;
        ++pendingCount;
    }

    public abstract Object doProcess(
            FrameContext input,
            Map<String, Object> extras);

    @Override
    public void onCameraChanged(MTCamera camera) {
        // Children are registered with the server and given it only when both exist; otherwise
        // this call does nothing. Each child is added to a given server only once.
        if (children.size() > 0 && nodesServer != null) {
            int s = children.size();
            for (int i = 0; i < s; ++i) {
                if (!nodesServer.getFrameNodes().contains(children.get(i))) {
                    nodesServer.addNode(children.get(i));
                }
                children.get(i).setNodesServer(nodesServer);
            }
        }
    }

    public void addChild(CameraNode node) {
        if (!children.contains(node)) {
            children.add(node);
            // Only the child's counters change. A node added to two parents reaches depth 2 and
            // needs two onProcess calls after resetPending.
            node.incrementCounters();
        }
    }

    @Override
    public void setNodesServer(NodesServer server) {
        nodesServer = server;
    }

    @Override
    public synchronized final void onProcess(
            FrameContext input,
            DetectResult result) {
        // Example: depth 2 after resetPending gives 2; the first call drops it to 1 and returns,
        // and the second drops it to 0 and processes. A root with depth 0 drops to -1 and
        // processes at once.
        --pendingCount;
        if (pendingCount > 0) {
            return;
        }
        // This throws ClassCastException unless result.extras is a Detector.ResultExtras. The same
        // result, and so this map, is passed on to the children below.
        Map<String, Object> details = ((Detector.ResultExtras) result.extras).values;
        Object processResult = doProcess(input, details);
        // A null from doProcess leaves any existing entry under the result key untouched.
        if (processResult != null) {
            details.put(getResultKey(), processResult);
        }

        // Built once, on the first processing call that finds children, and reused for later
        // frames.
        if (executor == null && children.size() > 0) {
            executor = new Detector();
            executor.setCachedNodes(children);
        }
        // A node that never had children has no executor, so the frame goes no further from here.
        if (executor != null) {
            executor.runDetection(input, result);
        }
    }

    public boolean isRoot() {
        return depth <= 0;
    }

    public final void resetPending() {
        pendingCount = depth;
    }

    /**
     * Until the executor exists, pause and resume do nothing.
     */
    public final void pauseGraph() {
        if (executor != null) {
            executor.onPause();
        }
    }

    public final void resumeGraph() {
        if (executor != null) {
            executor.onResume();
        }
    }
}
