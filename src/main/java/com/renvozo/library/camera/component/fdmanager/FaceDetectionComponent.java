package com.renvozo.library.camera.component.fdmanager;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.PreviewControlNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.RectUtil;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * make sure there are one FaceManager exists at least otherwise this component is invalidated.
 */
@Deprecated
public class FaceDetectionComponent implements FaceDetectionListener, PreviewControlNode, LifecycleNode, RectUpdateNode {

    /**
     * The id is resolved to a node only in onResumeWithState; until then manager stays null and
     * detection is disabled.
     */
    private int managerId;
    private boolean enabled = true;
    @Nullable
    private FaceRectsCallback manager;

    private final Rect cameraRect = new Rect();
    private final RectF normalizedRect = new RectF();
    private final RectF scratchRect = new RectF();
    /**
     * Lists and rects are pooled to avoid allocating per frame. acquire may return null when a
     * pool is empty, so the obtain methods fall back to new instances.
     */
    private ObjectPool<List<RectF>> listPool = new ObjectPool<>(4);
    private ObjectPool<RectF> rectPool = new ObjectPool<>(8);

    private Matrix matrix;
    private int displayOrientation;
    private NodesServer nodesServer;

    private RectF obtainRect() {
        RectF rect = rectPool.acquire();
        if (rect == null) {
            rect = new RectF();
        }
        return rect;
    }

    private List<RectF> obtainRectList() {
        List<RectF> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * @param previewParams data container
     */
    @Override
    public void configure(DetectionConfig previewParams) {
        displayOrientation = previewParams.displayOrientation;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * if face manager has not existed or someone else doesn't enable the face detection,
     * this component should not away be enabled.
     *
     * @return true if enabled
     */
    @Override
    public boolean isFaceDetectionEnabled() {
        // Detection is off until a manager has been found, even when enabled is true.
        return manager != null && this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param builder builder instance
     */
    private FaceDetectionComponent(FaceDetectionComponentBuilder builder) {
        managerId = builder.managerId;
    }

    /**
     * recycle the rect container
     *
     * @param rect rect obj
     */
    private void recycleRect(RectF rect) {
        if (rect != null) {
            rect.setEmpty();
            rectPool.release(rect);
        }
    }

    /**
     * recycle list of rects
     *
     * @param list rect list
     */
    public void recycleRects(List<RectF> list) {
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                recycleRect(list.get(i));
            }
            list.clear();
            listPool.release(list);
        }
    }

    @Override
    public void onCreate(CameraContainer camera) {
        //empty
    }

    @Override
    public void onCreateWithState(CameraContainer camera, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(CameraContainer camera) {
        //empty
    }

    @Override
    public void onStartWithState(CameraContainer camera, Bundle savedInstanceState) {

    }

    /**
     * find a manager object which supplies face detection services.
     *
     * @param camera    camera instance
     */
    @Override
    public void onResumeWithState(CameraContainer camera, Bundle state) {
        // The cast throws ClassCastException if the node with this id does not implement
        // FaceRectsCallback, and gives null if no node has the id.
        manager = (FaceRectsCallback) camera.findViewById(managerId);
    }

    @Override
    public void onResume(CameraContainer camera) {
        //empty
    }

    @Override
    public void onPause(CameraContainer camera) {
        //empty
    }

    @Override
    public void onStop(CameraContainer camera) {
        //empty
    }

    @Override
    public void onStartPreview() {
        //empty
    }

    @Override
    public void onStopPreview() {
        //empty
    }

    @Override
    public void onFaceDataDetected(MTFaceData data) {
        if (data == null) {
            return;
        }
        ArrayList<RectF> originRects = data.getFaceRects();
        List<RectF> mappingRects = obtainRectList();
        int count = data.getFaceCounts();
        // Converts display orientation into the rotation to undo. For example, a display
        // orientation of 0 gives (0 - 90 + 360) % 360 = 270. The source size is 1x1 because the
        // face rects are treated as normalized.
        mapRects(originRects, mappingRects, 1, 1, (displayOrientation - 90 + 360) % 360);
        FaceRectsCallback manager = this.manager;
        if (manager != null) {
            // With no faces, null is sent instead of the empty list, and that pooled list is not
            // returned here.
            if (count == 0) {
                manager.onFaceRectsReady(null);
            } else {
                manager.onFaceRectsReady(mappingRects);
            }
        }
    }

    /**
     * <p>Map all rects between different sized rects.All rects are "map" without modified themselves,
     * the caller is responsible for releasing these rects.
     *
     * @param originRects    - Rect list need to be mapped
     * @param mappedRects    - Map result
     * @param widthWithRot   - origin width
     * @param heightWithRot  - origin height
     * @param rotationDegree - Rotate degree
     */
    @WorkerThread
    private void mapRects(List<RectF> originRects, List<RectF> mappedRects, int widthWithRot, int heightWithRot, int rotationDegree) {
        // An empty or null input leaves mappedRects unchanged.
        if (originRects == null || originRects.isEmpty()) {
            return;
        }
        if (matrix == null) {
            matrix = new Matrix();
        }
        // Rotates normalizedRect into scratchRect; the matrix below does not use scratchRect.
        RectUtil.rotateRect(rotationDegree, normalizedRect, scratchRect);
        /*
         *  Rotate back by the given degree, then translate the result into positive coordinates.
         */
        Matrix matrix = this.matrix;
        matrix.reset();
        // The matrix first rotates back and then translates by the source size, so coordinates
        // stay positive. It then scales to the camera rect and offsets to its top-left corner.
        // Rotations other than 90, 180 or 270 get no translation.
        matrix.setRotate(-rotationDegree);
        switch (rotationDegree) {
            case 90:
                matrix.postTranslate(0, widthWithRot);
                break;
            case 180:
                matrix.postTranslate(heightWithRot, widthWithRot);
                break;
            case 270:
                matrix.postTranslate(heightWithRot, 0);
                break;
            default:
                break;
        }
        // The camera rect is updated only by normal preview rects; if none has arrived, it is
        // empty and every mapped rect collapses to zero size.
        matrix.postScale((float) cameraRect.width() / widthWithRot, (float) cameraRect.height() / heightWithRot);
        matrix.postTranslate(cameraRect.left, cameraRect.top);
        for (int i = 0; i < originRects.size(); i++) {
            RectF originRect = originRects.get(i);
            // Null entries are skipped, so the output can be shorter than the input.
            if (originRect == null) {
                continue;
            }

            RectF mappedRect = obtainRect();
            mappedRect.set(originRect);
            matrix.mapRect(mappedRect);
            mappedRects.add(mappedRect);
        }
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public void onPreviewRectUpdated(RectF previewRect, boolean isNormalRect, Rect cameraDisplayRect, boolean changed, Rect previewCover) {
        // cameraRect changes only when isNormalRect is true, but normalizedRect is updated every
        // time.
        if (isNormalRect) {
            cameraRect.set(cameraDisplayRect);
        }
        normalizedRect.set(previewRect);
    }

    public interface FaceRectsCallback {

        /**
         * dispatch rects data to subclass to deal with
         *
         * @param rects mapping back rects list
         */
        @WorkerThread
        void onFaceRectsReady(@Nullable List<RectF> rects);

    }

    public static class FaceDetectionComponentBuilder {

        @IdRes
        private int managerId;

        public FaceDetectionComponent build() {
            return new FaceDetectionComponent(this);
        }

        public FaceDetectionComponentBuilder setManagerId(@IdRes int managerId) {
            this.managerId = managerId;
            return this;
        }
    }
}
