/*
 * Connects an on-screen MTSurfaceView to the render engine's screen output receiver, following the
 * host lifecycle. On resume-with-state it builds the surface view, registers SurfaceCallback and
 * inserts the view into the camera layout found by id; onResume then clears the paused flag. The
 * surface is handed over only when it exists and the host is not paused. When the engine is active
 * it goes through SurfaceReadyTask on the render thread; otherwise it is parked until
 * onEglCoreChanged. On destruction, the callback thread waits on a two-party barrier until the
 * render thread has torn the surface down.
 */
package com.renvozo.library.frame.preview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.component.preview.ScreenTextureOutputReceiver;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LayoutNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.producer.input.ImageInputController;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.lifecycle.EglLifecycleListener;
import com.renvozo.library.render.engine.CameraEngine;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class PreviewViewManager implements LayoutNode, RectUpdateNode, LifecycleNode, EglLifecycleListener {
    private static final String TAG = "MTPreviewViewManager";

    /**
     * Set through setNodesServer; obtainCameraLayout registers the layout with it, so it must be
     * set before createLayout runs.
     */
    private NodesServer nodesServer;

    private MTCameraLayout cameraLayout;
    /**
     * 监听Surface事件的回调
     */
    private SurfaceCallback surfaceCallback = new SurfaceCallback();
    /**
     * 显示CameraEngine预览的View
     */
    MTSurfaceView surfaceView;
    /**
     * Surface状态
     */
    private volatile boolean surfaceCreated = false;
    /*
        是否生命周期在暂停状态
     */
    private boolean paused = true;

    /**
     * Selects the size source: when true, surfaceChanged dimensions drive setScreenSize; when
     * false, the final rect from preview-rect updates does.
     */
    private boolean useSurfaceSize = true;

    private boolean layoutPending = false;
    private CameraContainer cameraContext;
    private int layoutId;
    private ImageInputController surfaceEngine;

    /**
     * The two parties are the thread in surfaceDestroyed and SurfaceDestroyTask on the render
     * thread. This keeps surfaceDestroyed from returning before the render thread has destroyed
     * the surface, since Android does not allow the surface to be used after that callback
     * returns.
     */
    final CyclicBarrier resetBarrier = new CyclicBarrier(2);

    /**
     * Holder parked when the surface appears while the render engine is inactive; it is guarded by
     * lock and consumed once by onEglCoreChanged.
     */
    private SurfaceHolder surfaceHolder;
    private final Object lock = new Object();
    /**
     * Render engine taken from the input controller's preview info at construction; it is used to
     * check whether the engine is active and to post the surface tasks.
     */
    private CameraEngine renderThread;
    /**
     * Package-private so that SurfaceReadyTask and SurfaceDestroyTask can reach the receiver.
     */
    ScreenTextureOutputReceiver surfaceController;

    /**
     * Collects the owner (wrapped in a CameraContainer), the layout id and the input controller;
     * build passes them to the private constructor.
     */
    public static class Builder {
        private ImageInputController surfaceEngine;
        private CameraContainer cameraContext;
        private int layoutId;

        public Builder(@NonNull Object owner, int layoutId, @NonNull ImageInputController surfaceEngine) {
            this.cameraContext = new CameraContainer(owner);
            this.layoutId = layoutId;
            this.surfaceEngine = surfaceEngine;
        }

        public PreviewViewManager build() {
            return new PreviewViewManager(this);
        }
    }

    private PreviewViewManager(Builder builder) {
        surfaceEngine = builder.surfaceEngine;
        cameraContext = builder.cameraContext;
        layoutId = builder.layoutId;
        // The render engine is read immediately, so the controller's preview info must already be
        // available when build is called.
        renderThread = surfaceEngine.getPreviewInfo().getRenderEngine();
        surfaceController = new ScreenTextureOutputReceiver();
    }

    class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (CameraLog.isDebug()) {
                CameraLog.log(TAG, "[LifeCycle] surfaceChanged");
            }
            // Size changes reach the output receiver only while useSurfaceSize is true.
            PreviewViewManager.this.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (CameraLog.isDebug()) {
                CameraLog.log(TAG, "[LifeCycle] surfaceCreated");
            }
            // Set before the check so that tryNotifySurfaceCreated sees the surface; if the host
            // is still paused, the later onResume finishes the hand-off.
            surfaceCreated = true;
            tryNotifySurfaceCreated();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (CameraLog.isDebug()) {
                CameraLog.log(TAG, "[LifeCycle] surfaceDestroyed");
            }
            surfaceCreated = false;

            // With an active engine, destruction runs on the render thread, and this thread blocks
            // until SurfaceDestroyTask reaches the barrier; the reset first clears any broken
            // state from an earlier wait. Otherwise the receiver destroys the surface here,
            // passing false where the render-thread path passes true.
            if (renderThread.isActive()) {
                resetBarrier.reset();
                renderThread.runOnRenderThread(new SurfaceDestroyTask(PreviewViewManager.this, holder));
                try {
                    resetBarrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            } else {
                surfaceController.onDestroySurface(holder, false);
            }
            // On both paths the input controller gets the stop event only after the surface has
            // been destroyed.
            surfaceEngine.onStopEvent(surfaceController);
        }
    }

    private void onSurfaceSizeChanged(int width, int height) {
        if (useSurfaceSize) {
            updateSurfaceSize(width, height);
        }
    }

    /**
     * Counterpart of onSurfaceSizeChanged: it applies only when useSurfaceSize is false and uses
     * the rect's width and height.
     */
    private void onPreviewRectChanged(final Rect r) {
        if (!useSurfaceSize) {
            updateSurfaceSize(r.width(), r.height());
        }
    }

    /**
     * Looks the layout up by id in the container. When found, it is registered as a node and its
     * automatic preview orientation correction is turned off; when the id is absent, null is
     * returned.
     */
    private MTCameraLayout obtainCameraLayout() {
        MTCameraLayout layout = (MTCameraLayout) cameraContext.findViewById(layoutId);
        if (layout != null) {
            getNodesServer().addNode(layout);
            layout.setEnableAutoCorrectPreviewOrientation(false);
        }
        return layout;
    }

    private void updateSurfaceSize(final int width, final int height) {
        if (surfaceController != null) {
            surfaceController.setScreenSize(width, height);
        }
    }

    /**
     * Called from both surfaceCreated and onResume, so the hand-off happens once the surface
     * exists and the host is resumed, whichever comes second.
     */
    private void tryNotifySurfaceCreated() {
        if (CameraLog.isDebug()) {
            CameraLog.log(TAG, "[LifeCycle] tryNotifySurfaceCreated invoked");
        }
        if (surfaceCreated && !paused) {
            CameraLog.log(TAG, "[LifeCycle] notify MTSurfaceEngine surface is created");

            // The lock makes the engine check and the parking of the holder atomic with respect to
            // onEglCoreChanged, which reads and clears the same holder.
            synchronized (lock) {
                if (renderThread.isActive()) {
                    renderThread.runOnRenderThread(new SurfaceReadyTask(PreviewViewManager.this));
                } else {
                    surfaceHolder = surfaceView.getHolder();
                }
            }

            // Options are applied on both branches, right after the surface is either delivered or
            // parked.
            surfaceEngine.applyOptions(surfaceController);
        } else if (CameraLog.isDebug()) {
            CameraLog.log(TAG, "[LifeCycle] can not notify MTSurfaceEngine surfaceCreated due to mIsPaused="
                    + paused + " mSurfaceCreated=" + surfaceCreated);
        }
    }

    @Override
    public MTCameraLayout createLayout(MTSurfaceView mtSurfaceView) {
        cameraLayout = obtainCameraLayout();
        if (cameraLayout != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cameraLayout.addPreviewView(surfaceView, layoutParams);
        }
        return cameraLayout;
    }

    @Override
    public void onPreviewRectUpdated(RectF previewRect, boolean overPreviewEdge, Rect cropRect, boolean overCropEdge, Rect finalRect) {
        // Only a final rect that crosses the crop edge is forwarded, and it takes effect only when
        // useSurfaceSize is false.
        if (overCropEdge) {
            onPreviewRectChanged(finalRect);
        }
    }

    @Override
    public void onCreate(CameraContainer context) {
        // Starts paused so that no surface hand-off happens before onResume.
        paused = true;
    }

    @Override
    public void onCreateWithState(CameraContainer context, Bundle state) {

    }

    @Override
    public void setNodesServer(NodesServer server) {
        this.nodesServer = server;
    }

    @Override
    public void onEglCoreChanged(EglHelper mtEglCore) {
        // Delivers a holder parked while the engine was inactive, then clears it so that it is set
        // only once.
        synchronized (lock) {
            if (surfaceHolder != null) {
                surfaceController.setSurface(surfaceHolder);
                surfaceHolder = null;
            }
        }
    }

    @Override
    public void onPause(CameraContainer context) {
        // Marks the lifecycle as paused; tryNotifySurfaceCreated reads this flag.
        paused = true;
    }

    @Override
    public void onStartWithState(CameraContainer context, Bundle state) {
        // Registers for EGL lifecycle events; onStop unregisters.
        renderThread.addListener(this);
    }

    @Override
    public void onStart(CameraContainer context) {

    }

    @Override
    public void onResumeWithState(CameraContainer context, Bundle state) {
        // Each call creates a new surface view and registers the callback on it before inserting
        // the view into the layout.
        surfaceView = new MTSurfaceView(context.getContext());
        surfaceView.getHolder().addCallback(surfaceCallback);
        createLayout(null);
    }

    @Override
    public void onResume(CameraContainer context) {
        // Clearing paused before the check lets a surface that already exists be handed over now.
        paused = false;
        tryNotifySurfaceCreated();
    }

    @Override
    public void onStop(CameraContainer context) {
        renderThread.removeListener(this);
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onCreate() {

    }
}
