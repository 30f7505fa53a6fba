/*
 * Delivers the latest ARCore face list to the AugmentedFaceNode passive nodes once per frame.
 * updateFaces copies the caller's list into the long-lived facesData, and doProcess makes a pooled
 * copy of it for the current frame. onEvent passes that copy's list to the face nodes, and
 * onResult empties it and returns it to the pool. facesData is kept after each frame, so the same
 * faces are sent on every frame until the next updateFaces.
 */
package com.renvozo.library.arcore.detect;

import android.support.annotation.Nullable;

import com.google.ar.core.AugmentedFace;
import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * update AugmentedFaces from arCore libs
 */
public class AugmentedFacesProvider extends CameraNode {
    private static final String TAG = "AugmentedFacesProvider";

    private NodesServer nodesServer;

    /**
     * Holds FacesData objects for reuse; obtainData creates a new one whenever acquire returns
     * null.
     */
    private ObjectPool<FacesData> dataPool = new ObjectPool<>(4);

    /**
     * Most recent faces; created on the first updateFaces and then reused, so an empty update
     * makes later frames carry an empty list rather than null.
     */
    private FacesData facesData;

    /**
     * Empties the list before release so a reused FacesData starts with no faces.
     */
    private void recycle(Object object) {
        if (object != null) {
            FacesData data = (FacesData) object;
            data.faces.clear();
            dataPool.release(data);
        }
    }

    private FacesData obtainData() {
        FacesData data = dataPool.acquire();
        if (data == null) {
            data = new FacesData();
        }
        return data;
    }

    /**
     * Returns true at the first AugmentedFaceNode whose hasFaces is true, and false when no
     * passive node qualifies.
     */
    private boolean hasFaceNode() {
        ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof AugmentedFaceNode) {
                if (((AugmentedFaceNode) nodes.get(i)).hasFaces()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object doProcess(FrameContext frame, Map<String, Object> stringObjectMap) {
        // Returns a copy of the faces last set by updateFaces, or null before the first update.
        if (facesData == null) {
            return null;
        }
        // Each frame gets its own copy, so emptying it in onResult leaves the stored faces intact.
        FacesData data = obtainData();
        data.faces.addAll(facesData.faces);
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

        FacesData detectData = (FacesData) data;
        // Dispatch happens only if some node reports faces, but then every AugmentedFaceNode
        // receives the list, including those whose hasFaces is false.
        if (hasFaceNode()) {
            ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof AugmentedFaceNode) {
                    ((AugmentedFaceNode) nodes.get(i)).onFacesUpdated(detectData.faces);
                }
            }
        }
    }

    public void updateFaces(List<AugmentedFace> faces) {
        if (facesData == null) {
            facesData = new FacesData();
        }
        // The face list is copied into the provider's own list, so later changes to the caller's
        // list do not affect the stored data.
        facesData.faces.clear();
        facesData.faces.addAll(faces);
    }

    @Override
    public String getName() {
        return "AugmentedFacesProvider";
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public String getResultKey() {
        return "AugmentedFacesProvider";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public static class FacesData {
        private List<AugmentedFace> faces = new ArrayList<>();
    }
}
