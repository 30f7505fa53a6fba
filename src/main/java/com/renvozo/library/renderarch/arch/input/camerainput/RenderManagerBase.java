/*
 * Builds the renderer once in the constructor and, unless a subclass supplies its own input,
 * attaches an input engine made on the primary GL engine. Host lifecycle callbacks are routed into
 * onCreate, onStart, onStop and onDestroy. Camera callbacks record the open camera in
 * currentCamera, which isCapturing and the preview-surface methods read. The active flag gates
 * both rendering and the handling of a newly opened camera. Readers of the volatile camera and
 * surface fields copy them to a local first, so a concurrent close between the null check and the
 * use cannot cause a null dereference.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ActivityLifecycleNode;
import com.renvozo.library.camera.node.listener.CameraLifecycleNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.render.core.Renderer;

/**
 * A camera node that renders the camera preview through the GL engine: it makes the renderer and
 * its input, follows the host's lifecycle and the camera's opening, and hands the input's
 * SurfaceTexture to the camera as its preview target.
 */
public abstract class RenderManagerBase extends AbstractRenderManager implements ActivityLifecycleNode, CameraLifecycleNode {
    /**
     * Made once and never replaced; getRenderer and getRenderController return this same object.
     */
    private final Renderer renderer;
    private NodesServer nodesServer;
    private volatile SurfaceTexture previewSurface;
    /**
     * Starts true, so a newly built manager renders and accepts the camera without a setActive
     * call.
     */
    private volatile boolean active = true;
    /**
     * Set by onCameraOpenSuccess and cleared by onCameraClosed; null means no camera is open.
     */
    protected volatile MTCamera currentCamera;

    protected RenderManagerBase(Builder<?> builder, NodesFactory nodesFactory) {
        super(builder);
        // createRenderer is abstract and runs inside this constructor, so a subclass's own fields
        // are not yet initialised when it runs; implementations should rely only on their
        // arguments.
        renderer = createRenderer(getEngine(), builder.multiThreadRendering);
        // isCustomInput is also called during construction, so an override must not depend on
        // subclass fields.
        if (!isCustomInput()) {
            renderer.setInputEngine(nodesFactory.createInputEngine(getEngine().getPrimaryEngine()));
        }
    }

    protected abstract String getTag();

    protected abstract Renderer createRenderer(EngineManager engineManager, boolean multiThreadRendering);

    /**
     * True when the renderer brings its own input; otherwise the nodes factory makes one.
     */
    protected boolean isCustomInput() {
        return false;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public Renderer getRenderController() {
        return renderer;
    }

    /**
     * This is the primary GL engine's handler, the one that GL work for this manager can be posted
     * to.
     */
    public Handler getRenderThread() {
        return getEngine().getPrimaryEngine().getHandler();
    }

    /**
     * Makes the GL threads and context of the engine, if they do not exist yet.
     */
    public void prepare() {
        // Each step is guarded, so repeated prepare calls do not redo work; the EGL threads are
        // set up before the EGL core.
        if (!getEngine().getPrimaryEngine().isReady()) {
            getEngine().prepareEglThreads(false);
        }
        if (!getEngine().getPrimaryEngine().isActive()) {
            getEngine().prepareEglCore();
        }
    }

    /**
     * Only the active manager reacts to the camera; an inactive one stops rendering.
     */
    public void setActive(boolean active) {
        // The flag is written before the renderer is started or stopped. Turning it off leaves
        // currentCamera and the preview surface as they are.
        this.active = active;
        if (active) {
            renderer.startRender();
        } else {
            renderer.stopRender();
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCapturing() {
        // The local copy keeps an onCameraClosed that runs between the null check and the call
        // from causing a null dereference.
        MTCamera camera = currentCamera;
        return camera != null && camera.isCapturing();
    }

    protected boolean isCameraReady() {
        return currentCamera != null;
    }

    protected void releaseRender() {
    }

    /**
     * Called when rendering starts, after the nodes were told.
     */
    protected void onFrameAvailable() {
    }

    protected void notifyNodesStart() {
    }

    protected void notifyNodesStop() {
    }

    public void beforeCameraStartPreview(MTCamera.CameraSettings cameraSettings) {
    }

    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraSettings cameraSettings) {
        currentCamera = camera;
    }

    public void onCreate(CameraContainer container, Bundle savedInstanceState) {
    }

    /**
     * Reached from onActivityStarted. Rendering restarts only when the manager is active, but the
     * nodes are told and onFrameAvailable runs either way.
     */
    void onStart() {
        if (active) {
            renderer.startRender();
        }
        notifyNodesStart();
        onFrameAvailable();
    }

    public void onStop(CameraContainer container) {
        // releaseRender is posted to the renderer's queue rather than run on the calling thread,
        // and it is queued before stopRender is called.
        renderer.post(new Runnable() {
            @Override
            public void run() {
                releaseRender();
            }
        });
        renderer.stopRender();
        notifyNodesStop();
    }

    public void onDestroy(CameraContainer container) {
    }

    public SurfaceTexture getPreviewSurface() {
        return previewSurface;
    }

    public void setPreviewSurfaceTexture(SurfaceTexture surfaceTexture) {
        previewSurface = surfaceTexture;
    }

    /**
     * Gives the new SurfaceTexture to the camera as its preview target.
     */
    public void notifyPreviewSurfaceCreated() {
        MTCamera camera = currentCamera;
        SurfaceTexture surface = previewSurface;
        // While inactive, the surface is stored but not handed to the camera. setActive(true) does
        // not call this method, so it must be called again afterwards.
        if (camera != null && surface != null && active) {
            camera.setSurfaceTexture(surface);
        }
    }

    public void releasePreviewSurface(SurfaceTexture surfaceTexture) {
        MTCamera camera = currentCamera;
        // There is no active check here, so an inactive manager still tells the camera that its
        // surface is gone.
        if (camera != null && surfaceTexture != null) {
            camera.onSurfaceDestroyed(surfaceTexture);
        }
    }

    @Override
    public void onActivityCreated(CameraContainer activity, Bundle savedInstanceState) {
        onCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(CameraContainer activity, Bundle savedInstanceState) {
        onStart();
    }

    @Override
    public void onActivityPaused(CameraContainer activity) {
    }

    @Override
    public void onActivitySaveState(CameraContainer host, Bundle outState) {
    }

    @Override
    public void onActivityStopped(CameraContainer activity) {
        onStop(activity);
    }

    @Override
    public void onActivityResumed(CameraContainer activity) {
    }

    @Override
    public void onActivityDestroyed(CameraContainer activity) {
        onDestroy(activity);
    }

    @Override
    public void onActivityViewReady(CameraContainer activityHost) {
    }

    @Override
    public void onCameraOpened(MTCamera camera) {
        // An inactive manager ignores the open, so currentCamera keeps its previous value.
        if (!active) {
            return;
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "onCameraOpened");
        }
        // This hook runs before onCameraOpenSuccess records the camera, so inside it currentCamera
        // still holds the earlier value, which is null after a close.
        beforeCameraStartPreview(camera.getCameraSettings());
        onCameraOpenSuccess(camera, camera.getCameraSettings());
    }

    @Override
    public void onCameraClosed(MTCamera camera) {
        // Cleared even when the manager is inactive, unlike the open path.
        currentCamera = null;
    }

    @Override
    public void onPictureTaken(MTCamera camera, MTCamera.PictureInfo info) {
    }

    @Override
    public void onCameraError(MTCamera camera) {
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }
}
