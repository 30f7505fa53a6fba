/*
 * Camera pipeline node that runs animal detection on frames and passes the results to enabled
 * AnimalDetectListener nodes. doProcess detects synchronously and returns a pooled MTAnimalData,
 * or null when the frame is skipped. onEvent sends a result to the listeners, and onResult puts it
 * back into the pool. The native detector is built lazily by a background DetectorInitTask the
 * first time a frame arrives without one. Frames are skipped until that task publishes it. lock
 * orders detection, publication and the destruction in onStop.
 */
package com.renvozo.mt_animal_detection_manager;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.FrameNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.threads.TaskExecutor;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.media.core.frame.data.YuvFrame;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;
import com.renvozo.mtobjdetect.MTAnimalData;
import com.renvozo.mtobjdetect.MTThingsDetectorNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnimalDetectionManager extends CameraNode implements LifecycleNode, OrientationNode {

    private static final String TAG = "MTAnimalDetectionManage";

    private NodesServer nodesServer;

    /**
     * Reuses result objects; acquireData creates a new one when the pool yields none.
     */
    private ObjectPool<MTAnimalData> dataPool = new ObjectPool<>(4);

    /**
     * Set after the init task is submitted and never cleared, so each manager submits at most one
     * init task.
     */
    private boolean initScheduled = false;
    /**
     * Volatile because the init task assigns it on another thread, while detect reads it without
     * the lock.
     */
    volatile MTThingsDetectorNative detector;
    /**
     * Read by DetectorInitTask on its background thread; a null or empty list disables
     * initialization.
     */
    List<String> modelPaths;
    final Object lock = new Object();
    /**
     * Set under lock by onStop. The init task checks it so that a detector finished after stop is
     * destroyed instead of published. It is never reset.
     */
    boolean destroyed = false;
    /**
     * Updated by onOrientationChanged; landscape makes applyResult swap the region's axes.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Reused by applyResult for each frame instead of allocating a new rectangle.
     */
    private final RectF scratchRect = new RectF();

    public AnimalDetectionManager(Builder builder) {
        modelPaths = builder.modelPaths;
    }

    private void initDetector() {
        if (modelPaths == null || modelPaths.isEmpty() || initScheduled) {
            return;
        }
        TaskExecutor.execute(new DetectorInitTask(this, "InitAnimalDetect"));
        initScheduled = true;
    }

    /**
     * True if any passive node is an AnimalDetectListener whose isEnabled is true; isEnabled
     * reports this value.
     */
    private boolean hasEnabledListener() {
        ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof AnimalDetectListener) {
                AnimalDetectListener listener = (AnimalDetectListener) nodes.get(i);
                if (listener.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public String getResultKey() {
        return incrementCounters();
    }

    @Override
    public boolean isEnabled() {
        return hasEnabledListener();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public MTAnimalData acquireData() {
        MTAnimalData data = dataPool.acquire();
        return data == null ? new MTAnimalData() : data;
    }

    /**
     * The cast means a non-null object of any other type throws ClassCastException.
     */
    private void releaseData(Object data) {
        if (data != null) {
            dataPool.release((MTAnimalData) data);
        }
    }

    public void setModelPaths(List<String> modelPaths) {
        this.modelPaths = modelPaths;
    }

    /**
     * 同步调用
     */
    private MTAnimalData detect(FrameContext request) {
        // A frame without YUV data is skipped even when the RGBA path would be used.
        if (request.yuvFrame.data == null) {
            return null;
        }

        // Reads the volatile field once, so the null check and the detection calls use the same
        // instance.
        MTThingsDetectorNative detector = this.detector;
        if (detector == null) {
            // Frames before the detector is ready start lazy init and produce no result.
            initDetector();
            return null;
        }
        MTAnimalData data = acquireData();

        synchronized (lock) {
            // The detector may have been destroyed by onStop since it was read.
            if (this.detector == null) {
                // Returns the unused object to the pool so it is not lost.
                releaseData(data);
                return null;
            }
            // Direct buffers go to detectRgba; heap buffers pass their backing array instead.
            if (request.useRgbaFrame) {
                if (request.rgbaFrame.buffer.isDirect()) {
                    detector.detectRgba(data.nativeHandle,
                            request.rgbaFrame.buffer, request.rgbaFrame.orientation, request.rgbaFrame.width, request.rgbaFrame.height, request.rgbaFrame.stride);
                } else {
                    detector.detectRgbaBytes(data.nativeHandle,
                            request.rgbaFrame.buffer.array(), request.rgbaFrame.orientation, request.rgbaFrame.width, request.rgbaFrame.height, request.rgbaFrame.stride);
                }
            } else {
                // NV21 frames pass the width as the stride.
                detector.detectNv21(data.nativeHandle,
                        request.yuvFrame.data, request.yuvFrame.orientation, request.yuvFrame.width, request.yuvFrame.height, request.yuvFrame.width);
            }
        }

        // Normalization runs outside the lock, since it only touches data and this node's fields.
        if (request.useRgbaFrame) {
            applyResult(data, request.rgbaFrame.width, request.rgbaFrame.height, request.rgbaFrame.orientation, request.regionRect);
        } else {
            applyResult(data, request.yuvFrame.width, request.yuvFrame.height, request.yuvFrame.orientation, request.regionRect);
        }

        return data;
    }

    /**
     * Maps the region to pixels and sets the normalize params. Example: a 640x480 frame with rect
     * (0.25,0,0.75,1) in portrait scales to (160,0,480,480), giving width 320, height 480, top 0,
     * left 160. In landscape the same rect becomes (0,0.25,1,0.75) and scales to (0,120,640,360),
     * giving width 640, height 240, top 120. A null rect covers the full 640x480.
     */
    private void applyResult(MTAnimalData data, int width, int height, int rotation, RectF rect) {
        // 横屏时交换横纵坐标
        if (rect == null) {
            // Without a region the full frame is used.
            scratchRect.set(0f, 0f, 1f, 1f);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scratchRect.set(rect.top, rect.left, rect.bottom, rect.right);
        } else {
            scratchRect.set(rect.left, rect.top, rect.right, rect.bottom);
        }
        RectF scaledRect = scaleRect(scratchRect, width, height);

        // 带镜像的方向需要镜像特征点
        if (rotation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || rotation == ExifInterface.ORIENTATION_TRANSVERSE
                || rotation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || rotation == ExifInterface.ORIENTATION_TRANSPOSE) {
            // The four EXIF orientations checked here are those that include a flip; feature
            // points are mirrored across the frame width.
            data.setFeatureMirror(width);
        }

        // The scaled width and height are truncated to int, while top and left stay fractional.
        data.setNormalizeParams((int) scaledRect.width(), (int) scaledRect.height(),
                scaledRect.top, scaledRect.left,
                rotation);
    }

    /**
     * Null results from skipped frames dispatch nothing.
     */
    private void dispatchResult(@Nullable Object data, int width, int height) {
        if (data != null) {
            dispatchToListeners((MTAnimalData) data, width, height);
        }
    }

    private void dispatchToListeners(MTAnimalData data, int previewWidth, int previewHeight) {
        if (data != null) {
            ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof AnimalDetectListener) {
                    AnimalDetectListener listener = (AnimalDetectListener) nodes.get(i);
                    if (listener.isEnabled()) {
                        listener.onAnimalDetected(data, previewWidth, previewHeight);
                    }
                }
            }
        }
    }

    /**
     * Returns a new rectangle; the input is left unchanged. Coordinates are fractions of the frame
     * size.
     */
    private RectF scaleRect(RectF rectF, int previewWidth, int previewHeight) {
        float scaleLeft = rectF.left * previewWidth;
        float scaleTop = rectF.top * previewHeight;
        float scaledRight = rectF.right * previewWidth;
        float scaledBottom = rectF.bottom * previewHeight;
        return new RectF(scaleLeft, scaleTop, scaledRight, scaledBottom);
    }

    /**
     * Keeps its own reference because the listener lookups read passive nodes from this server.
     */
    @Override
    public void setNodesServer(NodesServer server) {
        super.setNodesServer(server);
        nodesServer = server;
    }

    @Override
    public void onCreate(CameraContainer camera) {

    }

    @Override
    public void onCreateWithState(CameraContainer camera, Bundle bundle) {

    }

    @Override
    public void onStart(CameraContainer camera) {

    }

    @Override
    public void onStartWithState(CameraContainer camera, Bundle bundle) {

    }

    @Override
    public void onResume(CameraContainer camera) {

    }

    @Override
    public void onResumeWithState(CameraContainer camera, Bundle bundle) {

    }

    @Override
    public void onPause(CameraContainer camera) {

    }

    /**
     * Holding lock makes onStop wait for a running detection before destroying. It also makes a
     * later init task see destroyed and discard its detector. After this, no detector is used
     * again.
     */
    @Override
    public void onStop(CameraContainer camera) {
        synchronized (lock) {
            destroyed = true;
            if (detector != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "Animal Detector destroyed in main thread.");
                }
                detector.destroy();
                detector = null;
            }
        }
    }

    @Override
    public void onResult(Object o) {
        // Puts the pipeline's result back into the pool once the pipeline is done with it.
        releaseData(o);
    }

    @Override
    public Object doProcess(FrameContext frameInfo, Map<String, Object> params) {
        return detect(frameInfo);
    }

    @Override
    public void onEvent(Object result, DetectionEvent event) {
        // Listeners receive the size of the event's YUV frame as the preview size.
        YuvFrame size = event.frame;
        dispatchResult(result, size.width, size.height);

    }

    @Override
    public String getName() {
        return "AnimalDetect";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public static String incrementCounters() {
        return "MTAnimalDetectionManager";
    }

    public static class Builder {
        private List<String> modelPaths;

        public Builder() {
        }

        public Builder setModelPaths(List<String> modelPaths) {
            this.modelPaths = modelPaths;
            return this;
        }

        public AnimalDetectionManager build() {
            return new AnimalDetectionManager(this);
        }
    }

}
