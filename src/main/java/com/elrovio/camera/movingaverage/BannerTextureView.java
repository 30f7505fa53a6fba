package com.elrovio.camera.movingaverage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.TextureView;

import com.renvozo.library.g.a.e.a.g_2;
import com.renvozo.library.g.a.i_2;
import com.renvozo.library.g.a.k;
import com.renvozo.library.g.b.e_2;
import com.renvozo.library.g.b.h_2;

/**
 * 首页横幅使用的 TextureView，将相机帧渲染到自身表面
 */
public class BannerTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private BannerRenderer renderer;
    private ReceiverListener receiverListener;
    private FrameListener frameListener;

    public BannerTextureView(Context context) {
        super(context);
        registerSurfaceListener();
    }

    public BannerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSurfaceListener();
    }

    public BannerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerSurfaceListener();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerSurfaceListener();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The renderer is created once and reused across surface recreations.
        if (renderer == null) {
            renderer = new BannerRenderer();
        }
        renderer.onSurfaceTextureAvailable(surface, width, height);
        if (receiverListener != null) {
            // The receiver argument is always null here; only the processor is handed over.
            receiverListener.onReceiverAdded(null, renderer);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderer != null) {
            renderer.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (receiverListener != null) {
            receiverListener.onReceiverRemoved(null, renderer);
        }
        // Returns false when no renderer exists, so the system keeps the SurfaceTexture in that
        // case.
        return renderer != null && renderer.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (renderer != null) {
            renderer.onSurfaceTextureUpdated(surface);
        }
    }

    public void setOnAddRemoveReceiverListener(ReceiverListener l) {
        receiverListener = l;
    }

    public void setOnFrameListener(FrameListener l) {
        frameListener = l;
    }

    private void registerSurfaceListener() {
        setSurfaceTextureListener(this);
    }

    public interface ReceiverListener {
        void onReceiverAdded(com.renvozo.library.g.a.c.b_2.b_3 receiver, com.renvozo.library.g.a.i.a_2 processor);

        void onReceiverRemoved(com.renvozo.library.g.a.c.b_2.b_3 receiver, com.renvozo.library.g.a.i.a_2 processor);
    }

    public interface FrameListener {
        void onFrame();
    }

    /**
     * Frame processor that draws the camera texture onto this view's SurfaceTexture. The GL
     * renderer is only built once three things hold: a surface, a texture source and an attached
     * state.
     */
    private class BannerRenderer extends com.renvozo.library.g.a.i.a_2 implements TextureView.SurfaceTextureListener {

        private Handler handler;
        private boolean ready = false;
        private boolean attached = false;
        private final Object lock = new Object();

        private SurfaceTexture surfaceTexture;
        private e_2 textureSource;
        private h_2 renderer;

        @Override
        public String b() {
            return "HomeBanner";
        }

        @Override
        public boolean c() {
            // Reports readiness only after the renderer has been built and its own check has
            // passed.
            if (!ready) {
                return false;
            }
            if (!attached) {
                return false;
            }
            return renderer != null && renderer.c();
        }

        @Override
        public void a(e_2 textureSource) {
            // The Handler binds to the looper of the calling thread; later rebuilds and releases
            // are posted to that thread.
            handler = new Handler();
            releaseRenderer();
            clearPending();

            this.textureSource = textureSource;
            attached = true;
            rebuildRenderer();
        }

        @Override
        public void d() {
            attached = false;
            releaseRenderer();
            clearPending();
            textureSource = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            synchronized (lock) {
                surfaceTexture = surface;
            }
            if (handler != null) {
                // Surface callbacks arrive on the UI thread, so the rebuild is posted to the
                // render thread. If a() has not run yet there is no handler, and the rebuild waits
                // for a() instead.
                handler.post(this::rebuildRenderer);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The SurfaceTexture is released right away under the lock, while the renderer is torn
            // down on the handler thread. Returning false means this object, not the view,
            // releases the surface.
            releaseSurface();
            if (handler != null) {
                handler.post(() -> {
                    releaseRenderer();
                    clearPending();
                });
            }
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

        @Override
        public boolean a(i_2 session, g_2 frameData, int textureId) {
            if (!ready) {
                // Returns true even when nothing was drawn, so the frame is still treated as
                // handled.
                return true;
            }
            if (!attached) {
                return true;
            }
            if (renderer == null) {
                return true;
            }
            GLES20.glViewport(0, 0, renderer.b(), renderer.a());

            k am = session.b();
            int orientation = frameData.h;
            boolean useBase = com.renvozo.library.g.c.g_2.a(hasVisibleLayer(frameData));
            // Flips the orientation by 180 degrees when the helper's result on the visible-layer
            // flag is true. For example, 270 + 180 = 450, and 450 % 360 = 90.
            if (useBase) {
                orientation += 180;
                orientation %= 360;
            }
            am.a(com.renvozo.library.g.a.e_2.d, com.renvozo.library.g.a.e_2.e, new int[] {textureId},
                    GLES20.GL_TEXTURE_2D, 0, com.renvozo.library.g.a.e_2.i, coordsForRotation(orientation));

            renderer.e();
            if (frameListener != null) {
                frameListener.onFrame();
            }
            return true;
        }

        private boolean hasVisibleLayer(g_2 frameData) {
            if (frameData != null) {
                com.renvozo.library.g.a.e.a.b_2 mask = frameData.o;
                if (mask != null && !mask.a) {
                    return true;
                }
            }
            return false;
        }

        private void releaseSurface() {
            synchronized (lock) {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            }
        }

        private void releaseRenderer() {
            ready = false;
            if (renderer != null) {
                renderer.f();
                renderer = null;
            }
        }

        private void rebuildRenderer() {
            synchronized (lock) {
                if (surfaceTexture == null) {
                    return;
                }
                if (textureSource == null) {
                    return;
                }
                // The ready check stops a second build for the same surface when both a() and the
                // posted rebuild run.
                if (ready) {
                    return;
                }
                if (!attached) {
                    return;
                }

                releaseRenderer();
                clearPending();
                renderer = new h_2(textureSource, surfaceTexture);
                ready = renderer.c();
            }
        }

        private void clearPending() {

        }

        private float[] coordsForRotation(int rotation) {
            switch (rotation) {
                case 0:
                    return com.renvozo.library.g.a.e_2.x;
                case 90:
                    return com.renvozo.library.g.a.e_2.t;
                case 180:
                    return com.renvozo.library.g.a.e_2.s;
                case 270:
                    return com.renvozo.library.g.a.e_2.v;
            }
            // Any angle other than 0, 90, 180 or 270 yields null coordinates.
            return null;
        }
    }
}
