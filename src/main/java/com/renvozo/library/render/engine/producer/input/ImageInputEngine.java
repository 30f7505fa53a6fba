/*
 * Uploads a bitmap frame into a cached GL texture and packs the crop, orientation and texture data
 * that go with it. Each configuration setter wraps its change in a small task handed to the
 * renderer's post method, and dispatchFrame queues a task that stores the frame and calls
 * prepareBitmap. prepareBitmap checks state, copies the pixels into a texture from the FBO cache
 * and builds a StageDataContainer; packRenderParams recomputes the crop through the shared
 * CameraPreviewInfoManager, fills the container and obtains its output FBO, and renderFrame then
 * passes the result to notifyResult when the state allows.
 */
package com.renvozo.library.render.engine.producer.input;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.render.arch.data.frame.stage.RenderParamInfo;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.arch.data.frame.stage.TextureInfo;
import com.renvozo.library.render.engine.model.frame.info.RenderState;
import com.renvozo.library.render.producer.BaseRenderer;
import com.renvozo.library.frame.bitmap.BitmapFrame;
import com.renvozo.library.frame.bitmap.FrameInfo;
import com.renvozo.library.render.gl.fbo.FrameBuffer;
import com.renvozo.library.render.gl.fbo.cache.FboCache;
import com.renvozo.library.render.gl.fbo.cache.FboFactory;

import java.nio.ByteBuffer;

public class ImageInputEngine extends BaseRenderer {
    private FboCache textureCache;

    /**
     * Per-engine frame state: the preview manager that every task mutates, the uploaded texture,
     * and the matrices copied into each result.
     */
    public class FrameParams {
        CameraPreviewInfoManager previewInfo;
        private long timestamp;
        private FrameBuffer outputTexture;
        private float[] transformMatrix;
        private float[] textureMatrix;
        private RenderState renderState;
    }

    FrameParams params;

    /**
     * volatile, so a frame written by SetInputTask is visible to whichever thread later runs
     * prepareBitmap.
     */
    volatile FrameInfo currentFrame;

    /**
     * Last crop size seen, used to detect size changes; starts at 0x0.
     */
    private int cachedWidth;
    private int cachedHeight;

    final void prepareBitmap() {
        // Does nothing until preparation has finished or while stopped; onPrepare calls this
        // again, so a frame set earlier is uploaded then.
        if (!"STATE_PREPARE_FINISH".equals(this.state) || this.stopped) {
            CameraLog.error("ImageInputEngine", "prepareBitmap return .state:" + this.state);
            return;
        }

        if (currentFrame == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("ImageInputEngine", "input data is empty!");
            }
            return;
        }

        // Only a BitmapFrame carries pixels this path can upload; other FrameInfo types are logged
        // and dropped.
        if (!(currentFrame instanceof BitmapFrame)) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("ImageInputEngine", "input data is not instanceof !");
            }
            return;
        }

        Bitmap bitmap = ((BitmapFrame) currentFrame).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Four bytes per RGBA pixel, so a 640x480 bitmap needs 1,228,800 bytes.
        ByteBuffer data = ByteBuffer.allocate(width * height * 4);
        bitmap.copyPixelsToBuffer(data);
        // copyPixelsToBuffer advances the position, so it is rewound for glTexImage2D to read from
        // the start.
        data.position(0);


        // The source texture comes from the same cache as the output FBO and matches the bitmap
        // size.
        params.outputTexture = textureCache.obtain(width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, params.outputTexture.getTexture().getId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        // A fresh container per frame, so packRenderParams always receives a non-null one.
        StageDataContainer frame = new StageDataContainer();
        this.renderFrame(frame);
    }

    private void renderFrame(StageDataContainer frame) {
        packRenderParams(frame);

        // Reached with the state finished or stopped; any other state is logged instead of
        // notified.
        if ("STATE_PREPARE_FINISH".equals(this.state) || this.stopped) {
            notifyResult(0, frame);
        } else {
            CameraLog.error("ImageInputEngine", "frame available but surfaceEngine not prepared");
        }
    }

    @RenderThread
    private void packRenderParams(StageDataContainer frame) {
        // Returns any FBO held by the container to the cache before resetting it.
        if (frame != null) {
            textureCache.recycle(frame.fbo);
            frame.fbo = null;
            frame.reset();
        }
        // The crop is recomputed before the size comparison and before the viewport is copied
        // below.
        params.previewInfo.updateCrop();
        boolean cropSizeChanged;
        // A rotation that only swaps width and height counts as unchanged: cached 1080x1920
        // against a new 1920x1080 keeps the cache, while 720x1280 clears it. The first nonzero
        // crop always differs from the initial 0x0.
        if (cachedWidth == params.previewInfo.getCropWidth() && cachedHeight == params.previewInfo.getCropHeight()
                || cachedHeight == params.previewInfo.getCropWidth() && cachedWidth == params.previewInfo.getCropHeight()) {
            cropSizeChanged = false;
        } else {
            cachedWidth = params.previewInfo.getCropWidth();
            cachedHeight = params.previewInfo.getCropHeight();
            cropSizeChanged = true;
        }
        if (cropSizeChanged) {
            CameraLog.debug("ImageInputEngine", "clear cache");
            // Cached FBOs of the old size are dropped, so obtain allocates at the new size.
            textureCache.clear();
        }
        RenderParamInfo renderParams = frame.paramInfo;
        renderParams.timestamp = params.timestamp;
        renderParams.sizeChanged = cropSizeChanged;
        renderParams.valid = true;


        renderParams.correctedOrientation = params.previewInfo.getCorrectedOrientation();
        renderParams.orientation = params.previewInfo.getOrientation();

        renderParams.validRect.set(params.previewInfo.getValidRect());


        TextureInfo renderInfo = frame.result.texture;
        renderInfo.viewport.set(params.previewInfo.getViewport());
        renderInfo.cropEnabled = params.previewInfo.isCropOutputEnabled();
        renderInfo.transformMatrix = params.previewInfo.getTransformMatrix();
        renderInfo.size.set(params.previewInfo.getTextureSize());
        renderInfo.vertexMatrix = params.transformMatrix;
        renderInfo.textureMatrix = params.textureMatrix;
        renderInfo.textureIds = new int[]{params.outputTexture.getTexture().getId()};
        renderInfo.target = GLES20.GL_TEXTURE_2D;
        // A pending render state change is copied into the result once, then the flag is cleared
        // and the preview size is reset from the output size.
        if (params.renderState.changed) {
            renderParams.renderState.copyFrom(params.renderState);
            renderParams.renderState.pending = false;
            params.renderState.changed = false;
            params.previewInfo.setPreviewSize(params.previewInfo.getOutputSize());
            CameraLog.debug("ImageInputEngine", "packRenderParamInfo SurfaceTextureSize w，h:" + params.previewInfo.getPreviewSize().width + " " + params.previewInfo.getPreviewSize().height);
        }

        // The output FBO matches the crop size, not the size of the source texture.
        frame.fbo = textureCache.obtain(params.previewInfo.getCropWidth(), params.previewInfo.getCropHeight());
    }

    /**
     * Configuration setters defer their change through post; setDeviceOrientation and
     * setCropOutputEnabled return post's result.
     */
    public void setPreviewTextureSize(int width, int height) {
        post(new SetPreviewSizeTask(this, width, height), "setPreviewTextureSize");
    }

    public void setValidRect(RectF validRect) {
        post(new SetValidRectTask(this, validRect), "setValidRect");
    }

    /**
     * Frames go through queueEvent rather than post.
     */
    public void dispatchFrame(FrameInfo frame) {
        queueEvent(new SetInputTask(this, frame));
    }

    public boolean setDeviceOrientation(int deviceOrientation) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("ImageInputEngine", "new processOrientation:" + deviceOrientation);
        }
        return post(new SetDeviceOrientationTask(this, deviceOrientation), "setDeviceOrientation");
    }

    public void setActivityOrientation(int activityOrientation) {
        post(new SetActivityOrientationTask(this, activityOrientation), "setActivityOrientation");
    }

    public boolean setCropOutputEnabled(boolean cropOutputEnabled) {
        return post(new SetCropOutputTask(this, cropOutputEnabled), "setEnableCropOutputTexture");
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onPrepare() {
        // The cache must exist before prepareBitmap, which obtains textures from it.
        this.textureCache = new FboCache(new FboFactory());
        this.prepareBitmap();
    }

    @Override
    protected void onRelease() {

    }


    protected ImageInputEngine() {
        super(null);
    }
}
