/*
 * Frame processor that shows one of two textures in a small TextureView through its own EGL window
 * surface. onFrame, called with the GL context, stores it, creates a Handler on that thread and
 * builds the window surface once the TextureView's SurfaceTexture is available; the SurfaceTexture
 * callbacks post later creation and release work to that handler. process then draws either the
 * paired renderer's copy texture, when mirrored, or the frame source's texture, scaled by 1.3 and
 * rotated for the frame, and swaps buffers. toggleMirror flips that choice here and in the
 * renderer, so the small window and the main output trade textures. The activity-lifecycle and
 * node methods do nothing.
 */
package com.elrovio.camera.movingaverage;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ActivityLifecycleNode;
import com.renvozo.library.camera.support.DeviceModelUtil;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.WindowSurface;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.util.Debug.Debug;

import java.util.concurrent.atomic.AtomicBoolean;

public class PipWindowController extends FrameProcessor implements ActivityLifecycleNode,
        TextureView.SurfaceTextureListener {
    private EglHelper glContext;
    private Handler handler;
    private PicInPicRenderer renderer;
    private SurfaceStateListener surfaceListener;
    private TextureView textureView;
    private WindowSurface windowSurface;
    /**
     * rendering is set by onFrame and cleared by reset, surfaceReady means a valid window surface
     * was built, and surfaceAvailable follows the TextureView callbacks; they are volatile because
     * the UI thread and the GL thread both write them.
     */
    private volatile boolean rendering = false;
    private volatile boolean surfaceReady;
    private volatile boolean surfaceAvailable = false;
    private Matrix transform = new Matrix();
    /**
     * MVP matrix scaled by applyScale and passed to each draw in process.
     */
    private float[] mappedPoints = new float[16];
    private int[] textureIds;
    /**
     * false shows the frame source's texture, true the renderer's copy of the input.
     */
    private AtomicBoolean mirrored = new AtomicBoolean(false);
    private TextureFramebufferRender frameSource;

    @Override
    public void onActivityPaused(CameraContainer camera) {
    }

    @Override
    public void onActivityCreated(CameraContainer camera, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(CameraContainer camera) {
    }

    @Override
    public void onActivityResumed(CameraContainer camera) {
    }

    @Override
    public void onActivityStarted(CameraContainer camera, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(CameraContainer camera) {
    }

    @Override
    public void onActivitySaveState(CameraContainer camera, Bundle bundle) {
    }

    @Override
    public void onActivityViewReady(CameraContainer camera) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
    }

    /**
     * Registers itself for surface callbacks and fixes the draw scale at 1.3.
     */
    PipWindowController(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        applyScale(1.3f);
    }

    /**
     * Right angles map to the matching rotation matrix; any other value gives null, which is
     * passed straight to the draw call.
     */
    private float[] pickRotationMatrix(int rotation) {
        if (rotation != 0) {
            if (rotation != 90) {
                if (rotation != 180) {
                    if (rotation != 270) {
                        return null;
                    }
                    return GlConstants.ROTATION_270;
                }
                return GlConstants.ROTATION_180;
            }
            return GlConstants.ROTATION_90;
        }
        return GlConstants.ROTATION_0;
    }

    /**
     * Acts only with a GL context, while rendering and not yet ready; it drops any old window
     * surface and marks ready only if the new one is valid, so a failed build is retried on the
     * next onFrame or availability callback.
     */
    private void createWindowSurface() {
        TextureView textureView = this.textureView;
        if (textureView == null || this.glContext == null || this.surfaceReady) {
            return;
        }
        if (!this.rendering) {
            return;
        }
        WindowSurface windowSurface = this.windowSurface;
        if (windowSurface != null) {
            windowSurface.release();
            this.windowSurface = null;
        }
        if (this.surfaceAvailable) {
            this.windowSurface = new WindowSurface(this.glContext, textureView.getSurfaceTexture(), false);
            if (this.windowSurface.isValid()) {
                this.surfaceReady = true;
                Debug.b("PicInPicWindowSurfaceCreated");
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return this.rendering && this.surfaceReady && this.surfaceAvailable && this.windowSurface != null && this.windowSurface.isValid();
    }

    public void setFrameSource(TextureFramebufferRender textureFramebufferRender) {
        this.frameSource = textureFramebufferRender;
    }

    @Override
    public void reset() {
        this.rendering = false;
        if (this.frameSource != null) {
            this.frameSource.releaseResources();
        }
        if (this.renderer != null) {
            this.renderer.releaseTargets();
        }
        this.surfaceReady = false;
        if (this.windowSurface != null) {
            this.windowSurface.release();
            this.windowSurface = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    boolean isUnflipped() {
        return !this.mirrored.get();
    }

    void toggleMirror() {
        // The renderer gets the new value so its output swaps to match; with no renderer set only
        // this window changes.
        if (this.mirrored != null) {
            this.mirrored.set(!this.mirrored.get());
            if (this.renderer != null) {
                this.renderer.setMirrored(this.mirrored.get());
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceAvailable = true;
        if (this.handler != null) {
            // Surface creation is posted to the handler created in onFrame, on the thread that made
            // the GL context; before that no handler exists and onFrame creates the surface.
            this.handler.post(() -> {
                PipWindowController.this.createWindowSurface();
            });
        }
        // The listener hears of availability even when the surface build is left to the next
        // onFrame.
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Flags are cleared first so process stops drawing into the surface before its release
        // runs.
        this.surfaceAvailable = false;
        this.surfaceReady = false;
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceDestroyed();
        }
        // The window surface and the SurfaceTexture are released on the GL thread after any
        // frame in progress has finished; otherwise the TextureView releases the SurfaceTexture.
        if (this.handler != null && this.handler.post(() -> {
            if (this.windowSurface != null) {
                this.windowSurface.release();
                this.windowSurface = null;
            }
            surfaceTexture.release();
        })) {
            return false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setRenderer(PicInPicRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onFrame(EglHelper eglHelper) {
        // Each call clears surfaceReady, so the window surface is rebuilt against the given
        // context.
        this.glContext = eglHelper;
        this.surfaceReady = false;
        if (this.handler == null) {
            // new Handler() binds to the calling thread's Looper, so onFrame must run on a thread
            // that has one; that thread then runs the posted surface tasks.
            this.handler = new Handler();
        }
        this.rendering = true;
        createWindowSurface();
    }

    @Override
    public boolean process(FrameInput frameInputInfo, FrameData frameData, int params) {
        int textureId;
        if (!this.rendering || !this.surfaceReady || !this.surfaceAvailable) {
            return false;
        }
        if (this.mirrored.get()) {
            textureId = this.renderer.getTextureId();
        } else {
            textureId = this.frameSource.getTextureId();
        }
        if (textureId == 0 || this.windowSurface == null) {
            return false;
        }
        if (this.textureIds == null) {
            this.textureIds = new int[1];
        }
        this.textureIds[0] = textureId;
        GLES20.glViewport(0, 0, this.windowSurface.getWidth(), this.windowSurface.getHeight());
        FrameSource drawer = frameInputInfo.getOutputSource();
        int deviceRotation = frameData.rotation;
        // On models that DeviceModelUtil flags, the rotation turns by 180 degrees: 90 becomes 270
        // and 270 becomes 90.
        if (DeviceModelUtil.isSpecialModel(isCameraFlipped(frameData))) {
            deviceRotation = (deviceRotation + 180) % 360;
        }
        // Drawn into framebuffer 0 with the scaled MVP matrix; swapBuffers then presents it on the
        // window surface.
        drawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, this.textureIds, 3553, 0, this.mappedPoints, pickRotationMatrix(deviceRotation));
        this.windowSurface.swapBuffers();
        return true;
    }

    private boolean isCameraFlipped(FrameData params) {
        // True only for a non-null frame whose camera is not front-facing.
        return (params == null || params.isFrontCamera) ? false : true;
    }

    /**
     * With a pure scale, mapPoints reads the 16 floats of MVP_MATRIX as 8 x,y points and
     * multiplies every entry by the factor, so an entry of 1.0 becomes 1.3.
     */
    private void applyScale(float scale) {
        this.transform.reset();
        this.transform.postScale(scale, scale);
        this.transform.mapPoints(this.mappedPoints, GlConstants.MVP_MATRIX);
    }

    public void setSurfaceListener(SurfaceStateListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * Called from the TextureView surface callbacks when the window's surface appears or goes
     * away.
     */
    public interface SurfaceStateListener {
        void onSurfaceAvailable();

        void onSurfaceDestroyed();
    }
}
