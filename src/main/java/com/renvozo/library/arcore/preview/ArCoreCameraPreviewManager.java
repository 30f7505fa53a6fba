/*
 * Preview manager for ARCore that has the ArCoreCamera prepare when the shutter callback fires. It
 * keeps the ArCoreCamera passed to onSessionReady and drops it on onArCoreError or onRelease. It
 * gives the base class a single FirstFrameCallback, created lazily, whose onShutter calls prepare
 * on that camera if one is still held. Apart from these, its ArCore and node callbacks do nothing.
 */
package com.renvozo.library.arcore.preview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.arcore.ArCoreCamera.CameraInfo;
import com.renvozo.library.arcore.camera.node.ArCoreCameraListener;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.preview.CameraPreviewManager;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.render.producer.CaptureCallbacks;
import com.renvozo.library.renderarch.arch.input.camerainput.RenderManagerBase;

/**
 * ArCore的相机预览管理器。
 */
public class ArCoreCameraPreviewManager extends CameraPreviewManager implements ArCoreCameraListener, LifecycleNode {

    /**
     * ArCoreCamera 的引用。
     */
    private ArCoreCamera arCoreCallback;

    /**
     * Created by the first getShutterCallback call and returned by every later call.
     */
    private FirstFrameCallback firstFrameCallback;

    public ArCoreCameraPreviewManager(Builder builder) {
        super(builder);
    }

    @Override
    protected String getLogTag() {
        return "MTArCoreCameraPreviewManager";
    }

    @Override
    public void onTrackingStateChanged(@Nullable TrackingState previous, TrackingState current) {

    }

    /**
     * Only the camera reference is kept; the session and camera info are not used here.
     */
    @Override
    public void onSessionReady(ArCoreCamera callback, Session session, CameraInfo cameraInfo) {
        this.arCoreCallback = callback;
    }

    @Override
    public void onCameraConfigured(@NonNull MTCamera.AspectRatio cameraRatio) {
    }

    @Override
    public void onCameraSizeChanged(@NonNull MTCamera.AspectRatio oldAspectRatio, @NonNull MTCamera.AspectRatio aspectRatio) {
    }

    @Override
    public void onArCoreStart() {
    }

    @Override
    public void onArCorePause() {
    }

    /**
     * With the reference cleared after an error, a later shutter callback skips prepare.
     */
    @Override
    public void onArCoreError(String reason) {
        arCoreCallback = null;
    }

    @Override
    public void onArCoreResume() {

    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onPreviewStop() {
    }

    @Override
    protected CaptureCallbacks.ShutterCallback getShutterCallback() {
        if (firstFrameCallback == null) {
            firstFrameCallback = new FirstFrameCallback();
        }
        return firstFrameCallback;
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onFrameUpdate() {
    }

    @Override
    public void onDrawFrame() {
    }

    @Override
    public void onSurfaceChanged() {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onRelease() {
        arCoreCallback = null;
    }

    @Override
    public void onStop() {

    }

    /**
     * Reads arCoreCallback when it runs, so it acts on the camera from the latest onSessionReady.
     */
    private final class FirstFrameCallback implements CaptureCallbacks.ShutterCallback {
        @Override
        @RenderThread
        public void onShutter() {
            if (CameraLog.isEnabled()) {
                CameraLog.d("MTArCoreCameraPreviewManager", "FirstFrameRenderCallback onFirstFrameRendered ");
            }
            // No camera is held before onSessionReady or after onArCoreError or onRelease; in
            // those cases the callback only logs.
            if (arCoreCallback != null) {
                arCoreCallback.prepare();
            }
        }
    }

    /**
     * Passes owner, camera id and render input to the base builder; build creates the manager from
     * it.
     */
    public static class Builder extends CameraPreviewManager.Builder<Builder> {

        public Builder(Object owner, int cameraId, RenderManagerBase input) {
            super(owner, cameraId, input);
        }

        @Override
        public ArCoreCameraPreviewManager build() {
            return new ArCoreCameraPreviewManager(this);
        }

    }
}
