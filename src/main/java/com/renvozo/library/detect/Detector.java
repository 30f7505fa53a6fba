/*
 * Runs the frame nodes supplied by a NodesServer over one frame and collects their output in a
 * single pooled DetectResult. detect is the entry point: while paused it skips all nodes;
 * otherwise it resets pending state on camera nodes and runs the selected nodes. With two or more
 * enabled nodes, each runs as a DetectTask on the parallel executor while the calling thread waits
 * on a CyclicBarrier sized for the nodes plus itself. With one or none, nodes run inline on the
 * caller. Results go back to the pool through release.
 */
package com.renvozo.library.detect;

import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.FrameNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.PerfLog;
import com.renvozo.library.camera.support.TraceUtil;
import com.renvozo.library.camera.util.threads.TaskExecutor;
import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.annotation.CallbackMarker;
import com.renvozo.library.gl.engine.process.PerformanceTracer;
import com.renvozo.library.gl.engine.process.data.FrameContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public class Detector implements DetectionNode {

    /**
     * Static, so every Detector instance shares the same pool; obtainResult allocates a new result
     * when acquire yields null.
     */
    private static ObjectPool<DetectResult> resultPool = new ObjectPool<>(4);
    private NodesServer nodesServer;

    /**
     * Rebuilt by prepareNodes only when the enabled-node count changes; otherwise it is reused
     * from frame to frame.
     */
    private CyclicBarrier barrier;
    /**
     * Number of node tasks the current barrier was built for, not counting the waiting caller.
     */
    private int barrierParties;
    /**
     * Enabled nodes of the current frame, refilled by prepareNodes and iterated by the parallel
     * path of runDetection.
     */
    private ArrayList<FrameNode> activeNodes = new ArrayList<>();

    /**
     * When non-null, getEnabledNodes returns this list instead of building one from the server.
     */
    private List<FrameNode> cachedNodes;

    /**
     * Volatile so that a pause set from one thread is seen by detect running on another.
     */
    private volatile boolean paused = false;

    public void setNodesServer(NodesServer server) {
        nodesServer = server;
    }

    /**
     * Runs one node's onProcess on the shared result, wrapped in a system trace section and an
     * optional tracer section named after the node; timing is recorded only when PerfLog is
     * enabled. It is called both inline and from DetectTask, so concurrent nodes write into the
     * same result.
     */
    final void processNode(FrameContext frameContext, DetectResult result, FrameNode node) {
        String nodeTag = node.getName();
        PerformanceTracer tracer = frameContext.tracer;
        TraceUtil.beginTrace(nodeTag);
        if (tracer != null) {
            tracer.begin(nodeTag);
        }

        long startTime = 0;
        if (PerfLog.isEnabled()) {
            startTime = System.currentTimeMillis();
        }
        node.onProcess(frameContext, result);
        if (PerfLog.isEnabled()) {
            PerfLog.record(node, "process", startTime);
        }

        if (tracer != null) {
            tracer.end(nodeTag);
        }
        TraceUtil.endTrace();
    }

    public void runDetection(FrameContext frameContext, DetectResult result) {
        List<FrameNode> nodesProviders = getEnabledNodes();

        boolean isEmpty = prepareNodes(nodesProviders);

        // Parallel path: one task per enabled node, with this thread as the extra party on the
        // barrier. For example, three enabled nodes give a four-party barrier that opens once all
        // three tasks and this thread arrive.
        if (!isEmpty && isParallel()) {
            int count = activeNodes.size();
            for (int i = 0; i < count; i++) {
                FrameNode node = activeNodes.get(i);
                // The task name is the node name plus the node count for this frame; for example,
                // node A among three gives A_Count_3.
                DetectTask detectTask = new DetectTask(this, node.getName() + "_Count_" + count, node, frameContext, result);
                TaskExecutor.executeParallel(detectTask);
            }
            awaitBarrier();
            // Returns the barrier to its initial state before the next frame, clearing any broken
            // state left by an interrupted or failed wait.
            barrier.reset();
        } else {
            // Inline path for zero or one enabled node; it walks the selected list rather than
            // activeNodes, so each node's enabled flag is checked again here.
            int count = nodesProviders.size();
            for (int i = 0; i < count; i++) {
                FrameNode node = nodesProviders.get(i);
                if (!node.isEnabled()) {
                    continue;
                }
                processNode(frameContext, result, node);
            }
        }

    }

    /**
     * Obtains a result and resets pending state on every CameraNode among all server nodes, not
     * only the roots. It then runs detection inside a trace section named for the whole pass.
     */
    @CallbackMarker
    private DetectResult runAllDetections(FrameContext frameContext) {
        DetectResult result = obtainResult();
        String nodeTag = "All_Required_Detections";

        TraceUtil.beginTrace(nodeTag);
        PerformanceTracer tracer = frameContext.tracer;
        if (tracer != null) {
            tracer.begin(nodeTag);
        }

        List<FrameNode> nodesProviders = nodesServer.getFrameNodes();

        // With no node list, the result is returned without any node having run.
        if (nodesProviders == null) {
            CameraLog.warn("Detector", "run detect but nodesProviders is null");
            return result;
        }

        int count = nodesProviders.size();
        for (int i = 0; i < count; i++) {
            if (nodesProviders.get(i) instanceof CameraNode) {
                ((CameraNode) nodesProviders.get(i)).resetPending();
            }
        }

        runDetection(frameContext, result);

        if (tracer != null) {
            tracer.end(nodeTag);
        }
        TraceUtil.endTrace();

        return result;
    }

    /**
     * Fills activeNodes with the enabled nodes and returns true when there is at most one, which
     * sends runDetection down the inline path.
     */
    private boolean prepareNodes(List<FrameNode> nodes) {
        int count = nodes.size();
        activeNodes.clear();
        int barrierSize = 0;
        for (int i = 0; i < count; i++) {
            if (nodes.get(i).isEnabled()) {
                barrierSize++;
                activeNodes.add(nodes.get(i));
            }
        }

        //with at most one enabled node no barrier is needed, nodes are processed on the calling thread.
        if (barrierSize <= 1) {
            return true;
        }

        // A new barrier with one extra party for the caller is built only when the enabled count
        // differs from last time; for example, going from 2 to 3 nodes replaces a 3-party barrier
        // with a 4-party one.
        if (barrier == null || barrierSize != barrierParties) {
            barrier = new CyclicBarrier(barrierSize + 1);
            barrierParties = barrierSize;
        }

        return false;
    }

    /**
     * Newly allocated results get a ResultExtras so that release can cast extras back to that type
     * and clear it.
     */
    private DetectResult obtainResult() {
        DetectResult result = resultPool.acquire();
        if (result == null) {
            result = new DetectResult();
            result.extras = new ResultExtras();
        }
        return result;
    }

    final void awaitBarrier() {
        // The field is read once into a local so that a replacement made by prepareNodes cannot
        // switch barriers mid-call. With no barrier yet, the method returns immediately.
        // Interrupted or broken waits are only printed, and the caller continues.
        CyclicBarrier barrier = this.barrier;
        if (barrier != null) {
            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The extras map is cleared before pooling so that values from the previous frame do not show
     * up on reuse; null is ignored.
     */
    public void release(DetectResult result) {
        if (result != null) {
            ((ResultExtras) result.extras).values.clear();
            resultPool.release(result);
        }
    }

    @Override
    public int getFlags() {
        // ORs the priority of every server node into one bitmask; for example, priorities 0x1 and
        // 0x4 give 0x5, and a null list gives 0.
        List<FrameNode> nodesProviders = nodesServer.getFrameNodes();
        int result = 0;
        if (nodesProviders != null) {
            for (FrameNode node : nodesProviders) {
                result |= node.getPriority();
            }
        }
        return result;
    }

    @CallbackMarker
    @Override
    public DetectResult detect(FrameContext frameContext) {
        // While paused, no node runs, but a pooled or new result is still returned, so callers
        // release it the same way.
        if (paused) {
            if (CameraLog.isDebug()) CameraLog.log("Detector", "Stop Detection after onPause() is called.");
            return obtainResult();
        }
        return runAllDetections(frameContext);
    }

    private List<FrameNode> getEnabledNodes() {
        if (cachedNodes == null) {
            List<FrameNode> nodes = nodesServer.getFrameNodes();
            List<FrameNode> processNodes = new ArrayList<>();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof CameraNode) {
                    if (((CameraNode) nodes.get(i)).isRoot()) {
                        processNodes.add(nodes.get(i));
                    }
                } else {
                    processNodes.add(nodes.get(i));
                }
            }
            return processNodes;

        } else {
            return cachedNodes;
        }
    }

    /**
     * Returns true, so runDetection takes the task path whenever two or more nodes are enabled.
     */
    private boolean isParallel() {
        return true;
    }

    public void setCachedNodes(List<FrameNode> nodes) {
        cachedNodes = nodes;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void clearNodes() {
        activeNodes.clear();
    }

    /**
     * Holds extra per-result values in a concurrent map, since parallel node tasks may write into
     * the same result at once.
     */
    public static class ResultExtras {
        public final Map<String, Object> values = new ConcurrentHashMap<>(8);
    }

}
