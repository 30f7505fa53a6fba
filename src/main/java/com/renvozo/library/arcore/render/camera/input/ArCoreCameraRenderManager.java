/*
 * Render manager that feeds ARCore camera frames into the render controller and keeps the
 * ArCoreCamera informed of render-thread state. When a session is ready, it sizes the preview from
 * the session's texture size, resumes the render queue and connects the camera's frame listener to
 * the ArCoreInput. That input then has each frame rendered on onFrameAvailable. A
 * RenderStateListener registered in the constructor writes handler and sessionActive, and
 * applyHandler and notifyArCoreState push those values to the held ArCoreCamera, so whichever
 * comes first, session or render thread, the camera ends up with the latest values.
 */
package com.renvozo.library.arcore.render.camera.input;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;

import com.google.ar.core.CameraConfig;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.arcore.ArCoreCamera.CameraInfo;
import com.renvozo.library.arcore.camera.node.ArCoreCameraListener;
import com.renvozo.library.arcore.camera.node.ArCoreSessionAware;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.render.core.Renderer;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.renderarch.arch.input.camerainput.AbstractRenderManager;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraNodesFactory;
import com.renvozo.library.renderarch.arch.input.camerainput.RenderManagerBase;

import java.util.ArrayList;

/**
 * ArCore相机接入的渲染管理类。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint({"ClassNameUpperCameCase"})
public class ArCoreCameraRenderManager extends RenderManagerBase implements ArCoreCameraListener, ArCoreSessionAware {

    private ArCoreCamera arCoreCallback;

    // Render-thread handler and EGL state, written by RenderStateListener and read inside the
    // synchronized push methods below.
    Handler handler;
    boolean sessionActive;

    /**
     * ArCoreInput 的引用。
     */
    private final ArCoreInput arCoreInput = (ArCoreInput) getRenderController().getInputEngine();
    // Incremented once for each onSessionReady call.
    private int sessionCount;

    public ArCoreCameraRenderManager(Builder builder) {
        super(builder, new CameraNodesFactory());
        // Registering on the primary engine routes handler and EGL changes to this manager through
        // RenderStateListener.
        getRenderController().getEngineManager().getPrimaryEngine().addListener(new RenderStateListener(this));
    }

    // Sends sessionActive to the camera as setOptimized; until a camera is held this does nothing,
    // and the value is sent again once one is attached.
    final synchronized void notifyArCoreState() {
        if (arCoreCallback != null) {
            arCoreCallback.setOptimized(sessionActive);
        }
    }

    // Passes the current handler to the camera; after the render thread is released this is null.
    synchronized void applyHandler() {
        if (arCoreCallback != null) {
            arCoreCallback.setHandler(handler);
        }
    }

    @Override
    protected String getTag() {
        return "MTARCoreCameraRenderManager";
    }

    // Each available frame asks the input to post another frame task to the render thread.
    @Override
    protected void onFrameAvailable() {
        arCoreInput.renderFrame();
    }

    // The producer is built on the primary engine with texture type 2 and wrapped in an
    // ArCoreRenderInput that keeps a reference back to this manager.
    @Override
    protected Renderer createRenderer(EngineManager engineManager, boolean initGl) {
        return new ArCoreRenderInput(this, engineManager, initGl,
                new ArCoreInput(engineManager.getPrimaryEngine(), 2));
    }

    @Override
    public void onTrackingStateChanged(@Nullable TrackingState previous, TrackingState current) {
    }

    // Attaching a camera replays the stored handler and EGL state, so a camera attached after the
    // render thread started still receives them.
    @Override
    public void onSessionAttached(ArCoreCamera arCameraCallback) {
        this.arCoreCallback = arCameraCallback;
        applyHandler();
        notifyArCoreState();
    }

    @Override
    public void onSessionReady(ArCoreCamera callback, Session session, CameraInfo cameraInfo) {
        this.arCoreCallback = callback;
        applyHandler();
        notifyArCoreState();

        // The preview is sized from the session's texture size; for example, a texture of
        // 1920x1080 sets both preview params and preview size to 1920 by 1080.
        CameraConfig config = session.getCameraConfig();
        Size size = config.getTextureSize();
        getRenderController().initSurface();
        getRenderController().setPreviewParams(new MTCamera.PreviewSize(size.getWidth(), size.getHeight()));
        getRenderController().setPreviewSize(size.getWidth(), size.getHeight());
        sessionCount++;
        // The queue is synced and resumed only after the surface and sizes are set, and the frame
        // listener is connected last, which also reports the input's stopped flag to it.
        getRenderController().syncQueue();
        getRenderController().resumeRenderQueue();
        arCoreInput.setFrameListener(callback.getFrameListener());
        // Facing is true only for a FRONT session camera; any other direction counts as not front.
        arCoreInput.setCameraFacing(session.getCameraConfig().getFacingDirection() == CameraConfig.FacingDirection.FRONT);
    }

    @Override
    public void onCameraConfigured(@NonNull MTCamera.AspectRatio cameraRatio) {}

    @Override
    public void onCameraSizeChanged(@NonNull final MTCamera.AspectRatio previousRatio, @NonNull final MTCamera.AspectRatio aspectRatio) {
    }

    public void onPreviewFrame(byte[] data, int cameraStatus, int cameraID) {
    }

    @Override
    public void onArCoreStart() {
    }

    @Override
    public void onArCorePause() {
    }

    @Override
    public void onArCoreError(String reason) {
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

    // True marks this manager as supplying its own input; needPreviewData returning false fits
    // that, as no preview byte data is requested.
    @Override
    protected boolean isCustomInput() {
        return true;
    }

    // Only state nodes that implement ArCoreCameraListener hear of the preview start; with no
    // nodes server, nothing is sent.
    @Override
    protected void notifyNodesStart() {
        if (getNodesServer() != null) {
            ArrayList<NodeListener> nodes = getNodesServer().getStateNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof ArCoreCameraListener) {
                    ((ArCoreCameraListener) nodes.get(i)).onPreviewStart();
                }
            }
        }
    }

    public boolean needPreviewData() {
        return false;
    }

    @Override
    public void onCameraOpened() {
    }

    // Same filtering as notifyNodesStart, sending onPreviewStop instead.
    @Override
    protected void notifyNodesStop() {
        if (getNodesServer() != null) {
            ArrayList<NodeListener> nodes = getNodesServer().getStateNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof ArCoreCameraListener) {
                    ((ArCoreCameraListener) nodes.get(i)).onPreviewStop();
                }
            }
        }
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
    }

    @Override
    public void onStop() {
    }

    // build creates the manager from this builder's settings.
    public static class Builder extends AbstractRenderManager.Builder<Builder> {

        @Override
        public ArCoreCameraRenderManager build() {
            return new ArCoreCameraRenderManager(this);
        }
    }
}
