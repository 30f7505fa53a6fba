/*
 * Ties camera lifecycle events to the render controller and to the camera input engine's shared
 * SurfaceTexture. On create it registers a RenderSurfaceListener, so creating or destroying the
 * input texture sets or clears this manager's preview SurfaceTexture; on destroy it removes it.
 * Before preview it applies render mode and preview size and resumes the render queue; when the
 * camera opens it announces the preview surface and queues startPreview on the input engine. A
 * start that arrives before any camera is known waits in startPending.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.CameraChangeNode;
import com.renvozo.library.camera.node.listener.CameraEventNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.core.Renderer;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;

import java.util.ArrayList;

/**
 * 相机-渲染模块管理入口
 */
public class CameraRenderManager extends RenderManagerBase implements CameraEventNode, CameraChangeNode {
    private static String TAG = "MTCameraRenderManager";
    /**
     * Keeps the currentCamera check in onStart and the startPending check in onCameraOpenSuccess
     * from interleaving.
     */
    private final Object lock = new Object();

    /**
     * Set by onStart when no camera is known yet; only onStop clears it.
     */
    private volatile boolean startPending;

    private CameraRenderManager(Builder builder) {
        super(builder, new CameraNodesFactory());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public static class Builder extends AbstractRenderManager.Builder<CameraRenderManager.Builder> {

        @Override
        public CameraRenderManager build() {
            return new CameraRenderManager(this);
        }
    }

    private CameraInputEngine.SurfaceTextureListener surfaceListener = new RenderSurfaceListener(this);
    /**
     * Field initializers run after the base constructor, so the render controller must exist by
     * then; the cast throws ClassCastException if the input engine is another type.
     */
    private CameraInputEngine cameraInput = (CameraInputEngine) getRenderController().getInputEngine();

    @Override
    public Renderer getRenderer() {
        return super.getRenderer();
    }


    @Override
    protected void releaseRender() {
        // Latches any pending camera image through the input engine.
        cameraInput.updateTexImage();
    }

    @Override
    protected Renderer createRenderer(EngineManager engineManager, boolean multiThreadRendering) {
        return new Renderer(engineManager, multiThreadRendering);
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraSettings cameraSettings) {
        super.beforeCameraStartPreview(cameraSettings);
        getRenderController().setRenderMode(getConfig().getRenderMode());
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "beforeCameraStartPreview");
        }
        // With null settings only the render mode changes; with a null preview size only a warning
        // is logged.
        if (cameraSettings != null) {
            MTCamera.ImageSize previewSize = cameraSettings.getPreviewSize();
            if (previewSize != null) {
                // The surface is set up and sized before the queue is synced and resumed.
                getRenderController().initSurface();
                getRenderController().setPreviewSize(previewSize.width, previewSize.height);
                getRenderController().syncQueue();
                getRenderController().resumeRenderQueue();
            } else if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "Failed to setup preview size.");
            }
        }
    }

    @Override
    public void onConfigure(@NonNull MTCamera.PictureSize pictureSize) {

    }

    @Override
    public void onConfigure(@NonNull MTCamera.PreviewSize previewSize) {
        getRenderController().setPreviewParams(previewSize);
    }

    @Override
    public void onConfigure(@NonNull MTCamera.ImageSize imageSize) {

    }

    @Override
    public void onCameraChanged(MTCamera camera) {
        // Stores the new camera, then announces the preview surface again for it.
        currentCamera = camera;
        notifyPreviewSurfaceCreated();
    }


    @Override
    public void onCameraOpenSuccess(MTCamera mtCamera, MTCamera.CameraSettings cameraSettings) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "onCameraOpenSuccess:" + this);
        }
        super.onCameraOpenSuccess(mtCamera, cameraSettings);
        synchronized (lock) {
            // A start seen before the camera opened is answered here by posting CameraStopTask,
            // which stops preview on the current camera.
            if (startPending) {
                getRenderController().post(new CameraStopTask(this));
            }
        }
        notifyPreviewSurfaceCreated();
        // startPreview runs on the input engine's task queue, not on the calling thread.
        cameraInput.queueTask(mtCamera::startPreview);
    }


    @Override
    public void onCreate(CameraContainer container, Bundle savedInstanceState) {
        super.onCreate(container, savedInstanceState);
        cameraInput.addSurfaceTextureListener(surfaceListener);
    }

    @Override
    public void onStop(CameraContainer container) {
        super.onStop(container);
        startPending = false;
    }

    @Override
    public void onDestroy(CameraContainer container) {
        super.onDestroy(container);
        cameraInput.removeSurfaceTextureListener(surfaceListener);
    }

    @Override
    void onStart() {
        super.onStart();
        synchronized (lock) {
            // With a camera set, SafeCameraStopTask stops its preview via the render controller;
            // otherwise the request waits in startPending.
            if (null != currentCamera) {
                getRenderController().post(new SafeCameraStopTask(this));
            } else {
                startPending = true;
            }
        }
    }

    @Override
    protected boolean isCameraReady() {
        // Reads currentCamera once so the null check and isOpened use the same object.
        MTCamera camera = currentCamera;
        return null != camera && camera.isOpened();
    }

    @Override
    protected void notifyNodesStart() {
        if (getNodesServer() != null) {
            ArrayList<NodeListener> list = getNodesServer().getStateNodes();
            // Only state nodes that are CameraActionNode get onShow; the list size is reread on
            // each pass.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CameraActionNode) {
                    ((CameraActionNode) list.get(i)).onShow();
                }
            }
        }
    }

    @Override
    protected void notifyNodesStop() {

        if (getNodesServer() != null) {
            ArrayList<NodeListener> list = getNodesServer().getStateNodes();
            // Mirrors notifyNodesStart, calling onHide on each CameraActionNode.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CameraActionNode) {
                    ((CameraActionNode) list.get(i)).onHide();
                }
            }
        }
    }
}
