/*
 * Render stage that, on each frame, copies the incoming texture into an offscreen texture of its
 * own, kept at the output size, and exposes that copy through getTextureId. When mirrored is set
 * and the frame source has a texture, it then draws the frame source's texture into the
 * destination framebuffer and returns dstTexture; otherwise it returns srcTexture unchanged. The
 * offscreen targets are built lazily inside render, so they are made on the GL thread, and are
 * rebuilt when missing, when the output size changes or after invalidateFbo.
 */
package com.elrovio.camera.movingaverage;

import android.content.Context;
import android.opengl.GLES20;

import com.elrovio.camera.montage.MontageHelper;
import com.elrovio.camera.render.BaseCameraRenderer;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.gl.util.TextureUtils;
import com.renvozo.library.util.Debug.Debug;

public class PicInPicRenderer extends BaseCameraRenderer {
    private static final String TAG = "PicInPicRenderer";
    /**
     * Set from any thread by invalidateFbo; render reads it to force a rebuild of the targets.
     */
    private volatile boolean needsRebind;
    private TextureFramebufferRender frameSource;
    /**
     * Offscreen framebuffer and its texture; 0 means not allocated, which makes render rebuild
     * both.
     */
    private int framebufferId;
    /**
     * Size the targets were built for, compared with the output size on every frame.
     */
    private int width;
    /**
     * Written under the outer instance's lock by setMirrored and read in render.
     */
    private boolean mirrored;
    private int textureId;
    private int height;
    private FrameSource drawer;
    private MontageHelper.BitmapCallback frameListener;
    private volatile boolean listenerSet;
    private final PicInPicRenderNode renderNode = new PicInPicRenderNode();

    public PicInPicRenderer(Context context, EngineManager engineManager, boolean cb) {
        super(context, engineManager, cb);
        this.framebufferId = 0;
        this.textureId = 0;
        this.width = 0;
        this.height = 0;
        this.needsRebind = false;
        this.listenerSet = false;
    }

    @Override
    public boolean isFlipped() {
        return true;
    }

    @Override
    public void release() {
        super.release();
        releaseTargets();
    }

    public int getTextureId() {
        return this.textureId;
    }

    /**
     * The GL deletes need this renderer's GL context current on the calling thread. Zeroing the
     * ids and size makes the next render call rebuild everything.
     */
    public void releaseTargets() {
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }
        if (this.framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebufferId}, 0);
            this.framebufferId = 0;
        }
        if (this.drawer != null) {
            this.drawer.release();
        }
        this.width = 0;
        this.height = 0;
    }

    public void invalidateFbo() {
        this.needsRebind = true;
    }

    public synchronized void setMirrored(boolean shouldMirror) {
        this.mirrored = shouldMirror;
    }

    public void setFrameListener(MontageHelper.BitmapCallback callback) {
        this.listenerSet = true;
        this.frameListener = callback;
    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return this.renderNode;
    }

    public void setFrameSource(TextureFramebufferRender source) {
        this.frameSource = source;
    }

    public final class PicInPicRenderNode implements RenderPipeline.FrameRenderer {
        @Override
        public synchronized int render(int srcFramebuffer, int dstFramebuffer, int srcTexture, int dstTexture, int outputWidth, int outputHeight) {
            int[] gl = new int[1];
            if (PicInPicRenderer.this.textureId == 0 || PicInPicRenderer.this.framebufferId == 0 ||
                    PicInPicRenderer.this.width != outputWidth || PicInPicRenderer.this.height != outputHeight ||
                    PicInPicRenderer.this.needsRebind) {
                // Old targets are freed before the new size is recorded, so a size change does not
                // keep the previous texture alive.
                PicInPicRenderer.this.releaseTargets();
                PicInPicRenderer.this.width = outputWidth;
                PicInPicRenderer.this.height = outputHeight;
                TextureUtils.createTexture(gl, PicInPicRenderer.this.width, PicInPicRenderer.this.height);
                PicInPicRenderer.this.textureId = gl[0];
                gl[0] = 0;
                GLES20.glGenFramebuffers(1, gl, 0);
                PicInPicRenderer.this.framebufferId = gl[0];
                gl[0] = 0;
                GLES20.glBindFramebuffer(36160, PicInPicRenderer.this.framebufferId);
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, PicInPicRenderer.this.textureId, 0);
                // If the new framebuffer fails the status check, the frame passes through
                // untouched and the drawer is not recreated.
                if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
                    Debug.d(PicInPicRenderer.TAG, "PicInPicRenderer bind fbo error");
                    return srcTexture;
                }
                PicInPicRenderer.this.drawer = new FrameSource(1);
            }
            // Each frame the source texture is drawn into the offscreen framebuffer, so
            // getTextureId holds a copy of the latest input.
            gl[0] = srcTexture;
            if (PicInPicRenderer.this.drawer != null) {
                PicInPicRenderer.this.drawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, gl, 3553, PicInPicRenderer.this.framebufferId, GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
            }
            GLES20.glBindFramebuffer(36160, 0);
            // A frame source id of -1 counts as not ready, so the input passes through.
            if (!PicInPicRenderer.this.mirrored || PicInPicRenderer.this.frameSource == null || PicInPicRenderer.this.frameSource.getTextureId() == -1) {
                return srcTexture;
            }
            int sourceTexture = PicInPicRenderer.this.frameSource.getTextureId();
            // Mirrored path: the frame source's texture is drawn full-size into the destination
            // framebuffer and dstTexture is returned in place of the input.
            GLES20.glBindFramebuffer(36160, dstFramebuffer);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            PicInPicRenderer.this.drawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{sourceTexture}, 3553, dstFramebuffer, GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
            GLES20.glBindFramebuffer(36160, 0);
            return dstTexture;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String getRendererId() {
            return "MTBeautyRenderer";
        }

        @Override
        public String getRendererName() {
            return "MTBeautyRenderer";
        }

        @Override
        public String toString() {
            return "MTBeautyRenderer";
        }
    }
}
