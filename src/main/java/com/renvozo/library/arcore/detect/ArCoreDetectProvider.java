/*
 * Passes the camera's projection and view matrices from updateMatrices through the node pipeline
 * to the ArCoreDetectNode passive nodes. updateMatrices stores the two arrays in a pooled
 * DetectData, and doProcess hands that object out once for the frame. onEvent forwards its
 * matrices to the detect nodes, and onResult clears the arrays and returns the object to the pool.
 * The pending object in detectData is the state shared between the updating side and these
 * per-frame calls.
 */
package com.renvozo.library.arcore.detect;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;

import java.util.ArrayList;
import java.util.Map;

/**
 * dispatch arCore camera matrices to detect nodes
 */
public class ArCoreDetectProvider extends CameraNode {
    private static final String TAG = "ArCoreDetectProvider";

    private NodesServer nodesServer;

    /**
     * Holds DetectData objects for reuse; obtainData creates a new one whenever acquire returns
     * null.
     */
    private ObjectPool<DetectData> dataPool = new ObjectPool<>(4);

    /**
     * Matrices set by updateMatrices and not yet taken; doProcess takes them and sets this back to
     * null, so null means nothing new since the last frame.
     */
    private DetectData detectData;

    /**
     * Drops both matrix references before release so a pooled object keeps no arrays alive; null
     * input is ignored.
     */
    private void recycle(Object object) {
        if (object != null) {
            ArCoreDetectProvider.DetectData data = (ArCoreDetectProvider.DetectData) object;
            data.projectionMatrix = null;
            data.viewMatrix = null;
            dataPool.release(data);
        }
    }

    private DetectData obtainData() {
        ArCoreDetectProvider.DetectData data = dataPool.acquire();
        if (data == null) {
            data = new ArCoreDetectProvider.DetectData();
        }
        return data;
    }

    /**
     * Returns true at the first ArCoreDetectNode whose hasDetection is true, and false when no
     * passive node qualifies.
     */
    private boolean hasDetectingNode() {
        ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof ArCoreDetectNode) {
                if (((ArCoreDetectNode) nodes.get(i)).hasDetection()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object doProcess(FrameContext frame, Map<String, Object> stringObjectMap) {
        // Hands over the object set by updateMatrices once; it is null until the next
        // update, and onEvent then logs and returns.
        DetectData data = detectData;
        detectData = null;
        return data;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public void onResult(Object data) {
        // 数据处理后回收数据
        recycle(data);
    }

    @Override
    public void onEvent(@Nullable Object data, DetectionEvent targetEvent) {
        if (data == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.w(TAG, "detect data is null");
            }
            return;
        }

        ArCoreDetectProvider.DetectData detectData = (ArCoreDetectProvider.DetectData) data;
        // Dispatch happens only if at least one node is detecting, but then every ArCoreDetectNode
        // receives the matrices, including those whose hasDetection is false.
        if (hasDetectingNode()) {
            ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof ArCoreDetectNode) {
                    ((ArCoreDetectNode) nodes.get(i)).onMatricesUpdated(detectData.projectionMatrix, detectData.viewMatrix);
                }
            }
        }
    }

    /**
     * The arrays are stored by reference, not copied, so changes made to them before the frame is
     * processed reach the detect nodes.
     */
    public void updateMatrices(float[] projectionMatrix, float[] viewMatrix) {
        detectData = obtainData();
        detectData.projectionMatrix = projectionMatrix;
        detectData.viewMatrix = viewMatrix;
    }

    @Override
    public String getName() {
        return "ArCoreDetectProvider";
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public String getResultKey() {
        return "ArCoreDetectProvider";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public static class DetectData {

        private float[] projectionMatrix;
        private float[] viewMatrix;
    }
}
