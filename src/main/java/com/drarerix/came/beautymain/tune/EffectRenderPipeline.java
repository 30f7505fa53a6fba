/*
 * Renders the edited preview. renderPass draws the colour group into offscreen buffer 1,
 * optionally runs the result through up to two external renders that alternate between buffers 1
 * and 2, then draws the final texture into buffer 0 through the material controller. Work reaches
 * the draw thread through runOnDraw, from requestRender and setInputBitmap. The callback hears
 * onRenderStart when a valid bitmap is accepted and onRenderComplete after each finished pass.
 * release also deletes the textures held in textureCache.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.drarerix.came.beautymain.data.FaceDataSource;
import com.elrovio.camera.fastcapture.helper.CaptureHelper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.MTFilterGLRender;
import com.renvozo.core.types.FaceData;

import java.util.HashMap;

import app.beauty.effect.IndexListener;


public class EffectRenderPipeline extends BeautyTuneGroup {
    /**
     * Holds a texture id and its blurred counterpart, with 0 meaning none. release deletes each
     * nonzero id and resets it to 0, so a second release does not delete the same id again.
     */
    class TexturePair {
        int textureId = 0;
        int blurTextureId = 0;

        public TexturePair(int textureId, int blurTextureId) {
            this.textureId = textureId;
            this.blurTextureId = blurTextureId;
        }

        @Override
        public String toString() {
            return this.textureId + "::" + this.blurTextureId;
        }
    }

    public interface RenderCallback {
        void onRenderComplete();

        void onRenderStart();
    }

    private RenderCallback callback;
    private IndexListener indexListener;
    /**
     * Starts at 1.0 and is pushed into the colour group at the start of every pass.
     */
    private float intensity;
    private Runnable renderTask;
    SparseArray<TexturePair> textureCache;
    private ColorFilter halationGroup;
    /** Optional renders drawn after the halation pass, each when set. */
    MTFilterGLRender firstRender;
    MTFilterGLRender secondRender;
    CaptureHelper cameraHelper;
    int pendingFlag;

    public EffectRenderPipeline(Context context) {
        super(context);
        this.intensity = 1.0f;
        // A single Runnable is built once and reused for every requestRender call.
        this.renderTask = this::renderPass;
        this.textureCache = new SparseArray<>();
        this.halationGroup = new ColorFilter(context);
        this.cameraHelper = new CaptureHelper();
        addFilter(this.halationGroup);
    }

    /**
     * Must run on the draw thread. A zero width or height skips the whole pass, including
     * onRenderComplete.
     */
    final void renderPass() {
        if (this.width != 0 && this.height != 0) {
            bindFrameBuffer(1);
            this.halationGroup.setIntensity(this.intensity);
            this.halationGroup.drawTextures(this.height, this.width, this.vertexBuffer, this.texCoordBuffer);
            unbindFrameBuffer();
            // textureId starts as buffer 1's texture, so firstRender reads from buffer 1 and
            // writes into buffer 2. secondRender then reads from whichever texture firstRender
            // returned. For example, if firstRender returns textures[2], secondRender reads buffer
            // 2 and writes into buffer 1.
            int textureId = this.textures[1];
            MTFilterGLRender firstRender = this.firstRender;
            if (firstRender != null) {
                // Ping-pong between the two offscreen buffers depending on where the last output landed
                if (textureId == this.textures[1]) {
                    textureId = firstRender.renderToTexture(this.frameBuffers[1], this.textures[1], this.frameBuffers[2], this.textures[2], this.width, this.height);
                } else {
                    textureId = firstRender.renderToTexture(this.frameBuffers[2], this.textures[2], this.frameBuffers[1], this.textures[1], this.width, this.height);
                }
            }
            MTFilterGLRender secondRender = this.secondRender;
            if (secondRender != null) {
                if (textureId == this.textures[1]) {
                    textureId = secondRender.renderToTexture(this.frameBuffers[1], this.textures[1], this.frameBuffers[2], this.textures[2], this.width, this.height);
                } else {
                    textureId = secondRender.renderToTexture(this.frameBuffers[2], this.textures[2], this.frameBuffers[1], this.textures[1], this.width, this.height);
                }
            }
            // The last texture produced (buffer 1's texture when neither render is set) is drawn
            // into buffer 0.
            bindFrameBuffer(0);
            this.materialController.drawFrame(textureId, this.vertexBuffer, this.texCoordBuffer, true);
            unbindFrameBuffer();
            // The field is read once into a local, so the null check and the call see the same
            // callback.
            RenderCallback callback = this.callback;
            if (callback != null) {
                callback.onRenderComplete();
            }
        }
    }

    public void requestRender() {
        runOnDraw(this.renderTask);
    }

    @Override
    public void release() {
        super.release();
        // Walks every entry by index. Entries stay in the cache; only their ids are deleted and
        // zeroed.
        if (this.textureCache != null && this.textureCache.size() > 0) {
            int i = 0;
            while (i < this.textureCache.size()) {
                TexturePair pair = this.textureCache.valueAt(i);
                if (pair != null) {
                    int[] textures;
                    if (pair.textureId != 0) {
                        textures = new int[]{pair.textureId};
                        GLES20.glDeleteTextures(1, textures, 0);
                        pair.textureId = 0;
                    }
                    if (pair.blurTextureId != 0) {
                        textures = new int[]{pair.blurTextureId};
                        GLES20.glDeleteTextures(1, textures, 0);
                        pair.blurTextureId = 0;
                    }
                }
                i++;
            }
        }
    }

    @Override
    protected void onClear() {
        unbindFrameBuffer();
        // The framebuffer is unbound and the clear colour is set before the base clear runs, so
        // the base clear uses this colour.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 0.95294f);
        super.onClear();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * The callback's onRenderStart fires right away, while the bitmap itself is handed over later
     * on the draw thread. Nothing happens if the check on bitmap fails.
     */
    public void setInputBitmap(Bitmap bitmap, int rotate) {
        if (com.renvozo.library.utils.bitmap.BitmapUtils.isValid(bitmap)) {
            RenderCallback callback = this.callback;
            if (callback != null) {
                callback.onRenderStart();
            }
            // The bitmap and rotation are captured in the task and applied when the draw queue
            // runs it.
            runOnDraw(new InputBitmapTask(this, rotate, bitmap));
        }
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /** Told when the effect's current index changes (the AR engine reports it). */
    public void setIndexListener(IndexListener listener) {
        this.indexListener = listener;
    }

    /** The face that the makeup is drawn on. */
    public void setActiveFace(FaceData face) {
        // Pairs the face with the yuvBytes already held by the group.
        setFaceData(face, this.yuvBytes);
    }

    /** Puts the makeup layers chosen for the face at faceIndex on it. */
    public void applyMakeupLayers(int faceIndex, FaceDataSource faces, SparseArray<HashMap<Integer, MakeupParam>> layers) {
        // A null layers array gives null params, and a null faces source counts as one face. For
        // example, applyMakeupLayers(2, null, null) passes null params with a face count of 1.
        HashMap<Integer, MakeupParam> params = layers == null ? null : layers.get(faceIndex);
        applyMakeupConfig(params, null, faces == null ? 1 : faces.getFaceCount(), null, false, 0f, 0f, null);
    }
}
