/*
 * Puts a render manager's frames on the camera layout's preview surface and follows the host
 * lifecycle to do so. A subclass of the generic Builder passes the owner, the layout id and the
 * render manager to the constructor, which wraps the owner in its own container. onCreate
 * registers the subclass's shutter callback on the screen output, onResume finds the layout's
 * surface view and hands its holder to that output, and onStop resets the output. The render
 * manager, preview params and nodes server are only stored and returned here.
 */
package com.renvozo.library.camera.component.preview;

import android.os.Bundle;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.render.producer.CaptureCallbacks;
import com.renvozo.library.renderarch.arch.input.camerainput.RenderManagerBase;

/**
 * Shows the frames of a render manager on screen: it draws them into the camera layout's preview
 * surface through a screen output, keeps the preview layout params, and tells the shutter callback
 * when the first frame of the expected size is on screen.
 */
public class CameraPreviewManager implements LifecycleNode {
    /**
     * Built from the builder's owner, not from the host the lifecycle methods receive; onResume
     * looks up the layout through this container.
     */
    private final CameraContainer container;
    private final int layoutId;
    private final RenderManagerBase renderManager;
    /**
     * One output is kept for the manager's whole life: onStop resets it and the next onResume
     * gives it a surface again.
     */
    private final ScreenTextureOutputReceiver screenOutput = new ScreenTextureOutputReceiver();
    /**
     * Starts as a default instance, so the getter returns non-null until a caller sets null.
     */
    private MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();
    private NodesServer nodesServer;

    protected CameraPreviewManager(Builder<?> builder) {
        container = new CameraContainer(builder.owner);
        layoutId = builder.layoutId;
        renderManager = builder.renderManager;
    }

    protected String getLogTag() {
        return "MTCameraPreviewManager";
    }

    /**
     * The callback told when the first frame is on screen; none by default.
     */
    protected CaptureCallbacks.ShutterCallback getShutterCallback() {
        return null;
    }

    public MTCamera.PreviewParams getPreviewParams() {
        return previewParams;
    }

    public void setPreviewParams(MTCamera.PreviewParams previewParams) {
        this.previewParams = previewParams;
    }

    public ScreenTextureOutputReceiver getScreenOutput() {
        return screenOutput;
    }

    public RenderManagerBase getRenderManager() {
        return renderManager;
    }

    @Override
    public void onCreate(CameraContainer host) {
        // A subclass that returns null here leaves the output with no frame listener.
        CaptureCallbacks.ShutterCallback callback = getShutterCallback();
        if (callback != null) {
            screenOutput.addFrameListener(callback);
        }
    }

    @Override
    public void onCreateWithState(CameraContainer host, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(CameraContainer host) {
    }

    @Override
    public void onStartWithState(CameraContainer host, Bundle savedInstanceState) {
    }

    /**
     * Draws into the preview view of the camera layout once the host is resumed.
     */
    @Override
    public void onResume(CameraContainer host) {
        // If the id finds no MTCameraLayout, or its preview is not an MTSurfaceView, no surface is
        // set and the output stays as it was.
        android.view.View view = container.findViewById(layoutId);
        if (view instanceof com.renvozo.library.camera.MTCameraLayout) {
            android.view.View preview = ((com.renvozo.library.camera.MTCameraLayout) view).getPreviewView();
            if (preview instanceof MTSurfaceView) {
                screenOutput.setSurface(((MTSurfaceView) preview).getHolder());
            }
        }
    }

    @Override
    public void onResumeWithState(CameraContainer host, Bundle savedInstanceState) {
    }

    @Override
    public void onPause(CameraContainer host) {
    }

    @Override
    public void onStop(CameraContainer host) {
        // Paired with setSurface in onResume, so a stop then resume binds the surface afresh.
        screenOutput.reset();
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * The self type B lets a subclass builder's methods return that subclass when chained.
     */
    public abstract static class Builder<B extends Builder<B>> {
        final Object owner;
        final int layoutId;
        final RenderManagerBase renderManager;

        public Builder(Object owner, int layoutId, RenderManagerBase renderManager) {
            this.owner = owner;
            this.layoutId = layoutId;
            this.renderManager = renderManager;
        }

        public abstract CameraPreviewManager build();
    }
}
