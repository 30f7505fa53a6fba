/*
 * Renders camera frames into this view's own surface. The view listens to its SurfaceTexture and
 * forwards each surface event to an inner FrameProcessor. It hands that processor to the receiver
 * listener when the surface appears and withdraws it when the surface is destroyed. The processor
 * builds a window surface from the EglHelper given in onFrame plus the latest SurfaceTexture, and
 * draws only once both are present. Surface events arrive on the UI thread and reach the thread
 * that called onFrame through a Handler, with a lock guarding the shared SurfaceTexture. Each
 * processed frame is drawn with a rotation, swapped to the screen and reported to the frame
 * listener.
 */
package com.elrovio.camera.movingaverage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.TextureView;

import com.renvozo.library.camera.support.DeviceModelUtil;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.WindowSurface;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.processor.FrameProcessor;

/**
 * 首页横幅使用的 TextureView，将相机帧渲染到自身表面
 */
public class BannerTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private BannerRenderer renderer;
    private ReceiverListener receiverListener;
    private FrameListener frameListener;

    /**
     * Every constructor registers the view as its own SurfaceTextureListener, so surface events
     * reach the renderer whichever way the view is inflated.
     */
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
        // The renderer is created on the first available surface and reused for later ones, so its
        // EGL source and handler survive a surface being recreated.
        if (renderer == null) {
            renderer = new BannerRenderer();
        }
        renderer.onSurfaceTextureAvailable(surface, width, height);
        if (receiverListener != null) {
            // The receiver argument is passed as null; only the processor is handed over.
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
        // When a renderer exists it releases the SurfaceTexture itself and returns false, which
        // tells TextureView not to release it again.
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
        void onReceiverAdded(RenderPipeline.FrameRenderer receiver, FrameProcessor processor);

        void onReceiverRemoved(RenderPipeline.FrameRenderer receiver, FrameProcessor processor);
    }

    public interface FrameListener {
        void onFrame();
    }

    private class BannerRenderer extends FrameProcessor implements TextureView.SurfaceTextureListener {

        /**
         * Created in onFrame, so it posts to the looper of whichever thread delivers onFrame; it
         * stays null until then.
         */
        private Handler handler;
        /**
         * ready is true only while a valid WindowSurface exists; attached is true from onFrame
         * until reset.
         */
        private boolean ready = false;
        private boolean attached = false;
        /**
         * Guards surfaceTexture, which the UI thread writes and the handler thread reads during a
         * rebuild.
         */
        private final Object lock = new Object();

        private SurfaceTexture surfaceTexture;
        private EglHelper textureSource;
        private WindowSurface renderer;

        @Override
        public String getName() {
            return "HomeBanner";
        }

        /**
         * Enabled only when attached and holding a ready, valid window surface, so the pipeline
         * can skip this processor until rebuildRenderer succeeds.
         */
        @Override
        public boolean isEnabled() {
            if (!ready) {
                return false;
            }
            if (!attached) {
                return false;
            }
            return renderer != null && renderer.isValid();
        }

        /**
         * The old window surface was built on the previous EGL source, so it is released before
         * the source is replaced, and a rebuild is then tried with whatever SurfaceTexture is
         * already known.
         */
        @Override
        public void onFrame(EglHelper textureSource) {
            handler = new Handler();
            releaseRenderer();
            clearPending();

            this.textureSource = textureSource;
            attached = true;
            rebuildRenderer();
        }

        /**
         * Detaches completely and drops any posted rebuild or release, so nothing queued earlier
         * runs against the cleared source.
         */
        @Override
        public void reset() {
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
                // render thread. If onFrame has not run yet there is no handler, and the rebuild
                // waits for onFrame instead.
                handler.post(this::rebuildRenderer);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        /**
         * The SurfaceTexture is released at once on the UI thread, while the EGL window surface
         * built on it is released later on the handler thread that created it.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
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

        /**
         * Returns true on every path, and draws nothing until attached with a ready renderer.
         */
        @Override
        public boolean process(FrameInput session, FrameData frameData, int textureId) {
            if (!ready) {
                return true;
            }
            if (!attached) {
                return true;
            }
            if (renderer == null) {
                return true;
            }
            // The viewport is set to the window surface's size so the frame fills this view.
            GLES20.glViewport(0, 0, renderer.getWidth(), renderer.getHeight());

            FrameSource am = session.getOutputSource();
            int orientation = frameData.rotation;
            // isSpecialModel is fed true for back-camera frames; when it answers true the frame
            // turns a further half turn, e.g. rotation 270 becomes 450 % 360 = 90.
            boolean useBase = DeviceModelUtil.isSpecialModel(hasVisibleLayer(frameData));
            if (useBase) {
                orientation += 180;
                orientation %= 360;
            }
            am.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[] {textureId},
                    GLES20.GL_TEXTURE_2D, 0, GlConstants.MVP_MATRIX, coordsForRotation(orientation));

            // swapBuffers presents the drawn frame on the view, and the frame listener is told
            // only after that.
            renderer.swapBuffers();
            if (frameListener != null) {
                frameListener.onFrame();
            }
            return true;
        }

        /**
         * True only for a non-null frame from a camera other than the front one.
         */
        private boolean hasVisibleLayer(FrameData frameData) {
            if (frameData != null) {
                if (!frameData.isFrontCamera) {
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

        /**
         * ready is cleared first so isEnabled and process stop using the renderer before it is
         * released.
         */
        private void releaseRenderer() {
            ready = false;
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
        }

        /**
         * Runs from onFrame and from the post queued by a new surface, and builds only once the
         * EGL source and the SurfaceTexture are both known, whichever arrives last.
         */
        private void rebuildRenderer() {
            synchronized (lock) {
                if (surfaceTexture == null) {
                    return;
                }
                if (textureSource == null) {
                    return;
                }
                // The ready check stops a second build for the same surface when both onFrame and the
                // posted rebuild run.
                if (ready) {
                    return;
                }
                if (!attached) {
                    return;
                }

                releaseRenderer();
                clearPending();
                renderer = new WindowSurface(textureSource, surfaceTexture, false);
                // A WindowSurface that is not valid leaves ready false, so a later rebuild call
                // can try again.
                ready = renderer.isValid();
            }
        }

        private void clearPending() {

        }

        /**
         * Maps a rotation in degrees to matching texture coordinates; only 0, 90, 180 and 270 have
         * entries, and any other value gives null.
         */
        private float[] coordsForRotation(int rotation) {
            switch (rotation) {
                case 0:
                    return GlConstants.ROTATION_0;
                case 90:
                    return GlConstants.ROTATION_90;
                case 180:
                    return GlConstants.ROTATION_180;
                case 270:
                    return GlConstants.ROTATION_270;
            }
            return null;
        }
    }
}
