package com.elrovio.camera.movingaverage;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;

import com.renvozo.library.g.a.e.a.g_2;
import com.renvozo.library.g.a.i_2;
import com.renvozo.library.g.a.k;
import com.renvozo.library.g.b.e_2;
import com.renvozo.library.g.b.h_2;
import com.renvozo.library.util.Debug.Debug;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the camera frame in the small preview window, drawing either the renderer output or the
 * original frame depending on the mirror flag.
 */
public class PipWindowController extends com.renvozo.library.g.a.i.a_2 implements com.renvozo.library.camera.c.a.v,
        TextureView.SurfaceTextureListener {
    private e_2 glContext;
    private Handler handler;
    private PicInPicRenderer renderer;
    private SurfaceStateListener surfaceListener;
    private TextureView textureView;
    private h_2 windowSurface;
    /**
     * volatile because the flag is written by GL lifecycle callbacks and read on the draw path.
     */
    private volatile boolean rendering = false;
    private boolean surfaceReady;
    private boolean surfaceAvailable = false;
    private Matrix transform = new Matrix();
    private float[] mappedPoints = new float[4];
    private int[] textureIds;
    private AtomicBoolean mirrored = new AtomicBoolean(false);
    private TextureFramebufferRender frameSource;

    @Override
    public void a(com.renvozo.library.camera.b_2 camera) {
    }

    @Override
    public void a(com.renvozo.library.camera.b_2 camera, Bundle bundle) {
    }

    @Override
    public void b(com.renvozo.library.camera.b_2 camera) {
    }

    @Override
    public void c(com.renvozo.library.camera.b_2 camera) {
    }

    @Override
    public void b(com.renvozo.library.camera.b_2 camera, Bundle bundle) {
    }

    @Override
    public void d(com.renvozo.library.camera.b_2 camera) {
    }

    @Override
    public void c(com.renvozo.library.camera.b_2 camera, Bundle bundle) {
    }

    @Override
    public void e(com.renvozo.library.camera.b_2 camera) {
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public com.renvozo.library.camera.c.h_2 getNodesServer() {
        return null;
    }

    @Override
    public void a(com.renvozo.library.camera.c.h_2 nodesServer) {
    }

    /**
     * Scale 1.3 enlarges the vertex positions so the window content is slightly zoomed.
     */
    PipWindowController(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        applyScale(1.3f);
    }

    /**
     * Only 0, 90, 180 and 270 are mapped; any other rotation returns null.
     */
    private float[] pickRotationMatrix(int rotation) {
        if (rotation != 0) {
            if (rotation != 90) {
                if (rotation != 180) {
                    if (rotation != 270) {
                        return null;
                    }
                    return com.renvozo.library.g.a.e_2.v;
                }
                return com.renvozo.library.g.a.e_2.t;
            }
            return com.renvozo.library.g.a.e_2.s;
        }
        return com.renvozo.library.g.a.e_2.x;
    }

    /**
     * The window surface is built only once the GL context exists, rendering has started and the
     * texture is available; any stale surface is released first.
     */
    private void createWindowSurface() {
        TextureView textureView = this.textureView;
        if (textureView == null || this.glContext == null || this.surfaceReady) {
            return;
        }
        if (!this.rendering) {
            return;
        }
        h_2 windowSurface = this.windowSurface;
        if (windowSurface != null) {
            windowSurface.f();
            this.windowSurface = null;
        }
        if (this.surfaceAvailable) {
            this.windowSurface = new h_2(this.glContext, textureView.getSurfaceTexture(), false);
            if (this.windowSurface.c()) {
                this.surfaceReady = true;
                Debug.b("PicInPicWindowSurfaceCreated");
            }
        }
    }

    @Override
    public boolean c() {
        return this.rendering && this.surfaceReady && this.surfaceAvailable && this.windowSurface != null && this.windowSurface.c();
    }

    public void setFrameSource(TextureFramebufferRender textureFramebufferRender) {
        this.frameSource = textureFramebufferRender;
    }

    /**
     * Stopping clears the flags first so draw calls return early while GL objects are released.
     */
    @Override
    public void d() {
        this.rendering = false;
        if (this.frameSource != null) {
            this.frameSource.releaseResources();
        }
        if (this.renderer != null) {
            this.renderer.releaseTargets();
        }
        this.surfaceReady = false;
        if (this.windowSurface != null) {
            this.windowSurface.f();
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
            // Surface creation is posted to the handler created in a(e_2), on the thread that made
            // the GL context; before that no handler exists and a(e_2) creates the surface.
            this.handler.post(() -> {
                PipWindowController.this.createWindowSurface();
            });
        }
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.surfaceAvailable = false;
        this.surfaceReady = false;
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setRenderer(PicInPicRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void a(e_2 eglHelper) {
        this.glContext = eglHelper;
        this.surfaceReady = false;
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.rendering = true;
        createWindowSurface();
    }

    @Override
    public boolean a(i_2 frameInputInfo, g_2 frameData, int params) {
        int textureId;
        if (!this.rendering || !this.surfaceReady || !this.surfaceAvailable) {
            return false;
        }
        // Mirrored draws the processed texture; otherwise the unprocessed frame source texture.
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
        GLES20.glViewport(0, 0, this.windowSurface.b(), this.windowSurface.a());
        k drawer = frameInputInfo.b();
        int deviceRotation = frameData.h;
        // A flipped camera frame is turned an extra 180 degrees, e.g. 270 becomes 90.
        if (com.renvozo.library.g.c.g_2.a(isCameraFlipped(frameData))) {
            deviceRotation = (deviceRotation + 180) % 360;
        }
        drawer.a(com.renvozo.library.g.a.e_2.d, com.renvozo.library.g.a.e_2.e, this.textureIds, 3553, 0, this.mappedPoints, pickRotationMatrix(deviceRotation));
        this.windowSurface.e();
        return true;
    }

    private boolean isCameraFlipped(g_2 params) {
        return (params == null || params.o == null || params.o.a) ? false : true;
    }

    private void applyScale(float scale) {
        this.transform.reset();
        this.transform.postScale(scale, scale);
        this.transform.mapPoints(this.mappedPoints, com.renvozo.library.g.a.e_2.i);
    }

    public void setSurfaceListener(SurfaceStateListener listener) {
        this.surfaceListener = listener;
    }

    public interface SurfaceStateListener {
        void onSurfaceAvailable();

        void onSurfaceDestroyed();
    }
}
