/*
 * Applies a face-colour effect to a still image through the native MTRtEffectRender. The first
 * setFaceAndImage call with a usable bitmap turns the bitmap into an RGBA buffer, a gray buffer
 * and a blurred skin mask. The mask combines a whole-image segmentation with a face-contour skin
 * segmentation and is uploaded as a texture on the draw thread. applyFaceColor queues a draw that
 * copies the input into stage 1, gives the renderer face data, both images and the mask, renders
 * through frame buffers 1 and 2, and draws the result into stage 0. The renderer is created in
 * onInitLocations and released with the mask in onRelease.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.elrovio.camera.face.FaceDataConverter;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.libmtsns.framwork.util.BitmapUtils;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.DebugSwitch;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FaceColorFilter extends BaseArGroup {

    /**
     * applyFaceColor passes frame buffers and textures 1 and 2 to renderToTexture as its render
     * targets.
     */
    private static final int TEXTURE_COUNT = 3;
    private static final String CONFIG_PATH = "rt_effect_config/configuration_process_facecolor.plist";
    /**
     * The applied alpha is this times progress: progress 1 gives 0.8, and 0.5 gives 0.4.
     */
    private static final float FACE_COLOR_MAX_ALPHA = 0.8f;

    private MTRtEffectRender renderer;
    private FaceData faceData;
    private int skinMaskTexture = -1;
    private byte[] yuvBytes;
    private ByteBuffer yuvBuffer;
    private ByteBuffer rgbaBuffer;
    private MTPhotoSegment segmenter;

    public boolean isRendering() {
        return rendering;
    }

    /**
     * True only while drawFrame is inside super.drawFrame.
     */
    private boolean rendering;

    public FaceColorFilter(Context context) {
        super(context, TEXTURE_COUNT);
    }

    /**
     * The log level follows DebugSwitch. The frame type is written and flushed before init, and
     * the beauty config is loaded only after init.
     */
    public void initRenderer() {
        MTRtEffectConfigJNI.ndkInit(context);
        if (DebugSwitch.isEnabled()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }
        renderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
        renderer.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        renderer.flushRtEffectConfig();
        renderer.init();
        renderer.loadBeautyConfig(CONFIG_PATH);
    }

    public void setFaceAndImage(FaceData faceData, Bitmap bitmap) {
        this.faceData = faceData;
        // The buffers and mask are built only once; later calls just replace faceData, even if a
        // different bitmap is passed.
        if(rgbaBuffer == null && bitmap != null && !bitmap.isRecycled()) {

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Sized at 4 bytes per pixel, e.g. 1000 x 800 gives 3,200,000 bytes, so the bitmap is
            // expected to use 4-byte pixels.
            rgbaBuffer = ByteBuffer.allocateDirect(w * h * 4);
            bitmap.copyPixelsToBuffer(rgbaBuffer);

            // One gray byte per pixel, with the RGBA row stride being w * 4.
            yuvBytes = new byte[w * h];
            YuvUtils.rgbaToGray(rgbaBuffer, w * 4, yuvBytes, w, h);
            yuvBuffer = copyToDirectBuffer(yuvBytes);

            // 处理皮肤遮罩
            Bitmap resizedBitmap = BitmapUtils.resize(bitmap, 300, 300);
            // The general segmentation runs on the 300 x 300 copy, not on the full bitmap.
            segmenter = MaterialManager.createPhotoSegment();
            Bitmap result = segmenter.Run(resizedBitmap, MTPhotoSegment.ResultType.CommonResult, true);
            segmenter.release();

            Bitmap faceResult = null;
            if(this.faceData != null && this.faceData.getFaceCount() > 0) {
                MTPhotoSegment skinSegment = MaterialManager.createFaceSegment();
                // Only face 0 is used. Its normalized rect is passed as left, top, width, height.
                RectF faceRect = faceData.getNormalizedFaceRect(0);
                float[] cropRect = {
                        faceRect.left,
                        faceRect.top,
                        faceRect.width(),
                        faceRect.height()
                };
                skinSegment.SetCropAndWarpParam(cropRect, null);
                faceResult = skinSegment.Run(resizedBitmap, MTPhotoSegment.ResultType.FaceContourSkin, true);
                skinSegment.release();
            }

            // The masks are merged only when both exist: ADD sums the face skin onto the general
            // result. The blur radius is max(10, width / 50), so width 300 gives 6, raised to 10,
            // and width 1000 gives 20.
            if(faceResult != null && result != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

                Canvas canvas = new Canvas(result);
                Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
                canvas.drawBitmap(faceResult, rect, rect, paint);

                int floor = Math.max(10, result.getWidth() / 50);
                BlurProcessor.stackBlur_bitmap(result, floor, true);
            }
            // The resized copy is recycled only after both segmenters have used it.
            resizedBitmap.recycle();

            if(result != null) {
                // The texture upload is deferred to the draw thread, and the mask bitmap is
                // recycled right after it is uploaded.
                runOnDraw(() -> {
                    skinMaskTexture = TextureUtils.createTexture(result, true);
                    result.recycle();
                });
            }

        }
    }

    @Override
    public void onRelease() {
        super.onRelease();

        if(renderer != null) {
            renderer.release();
        }

        // -1 means no mask texture was ever created.
        if(skinMaskTexture != -1) {
            TextureUtils.recycleTexture(skinMaskTexture);
        }

        if (segmenter != null) {
            segmenter.release();
        }
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        initRenderer();
    }

    @Override
    protected void clearFrame() {
        bindFrame();

        // The clear colour is GL state, so it is set after binding the frame and before
        // super.clearFrame runs.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1);

        super.clearFrame();
    }

    public ByteBuffer copyToDirectBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.clear();
        buffer.put(data, 0, data.length);
        return buffer;
    }

    /**
     * All work is queued on the draw thread. The group's width and height are used as the image
     * size, so they must match the bitmap given to setFaceAndImage.
     */
    public void applyFaceColor(float progress) {
        runOnDraw(() -> {
            setStage(1);
            materialController.drawFrame(inputTexture, vertexBuffer, texCoordBuffer, true);

            bindFrame();

            MTRtEffectRender.AnattaParameter parameter = renderer.getAnattaParameter();
            parameter.faceColorSwitch = true;
            parameter.faceColorAlpha = FACE_COLOR_MAX_ALPHA * progress;

            renderer.flushAnattaParameter();

            // A still image uses orientation 0, unlike the AR pass, which uses 1.
            renderer.setDeviceOrientation(0);
            FaceDataConverter.copyFaceData(faceData, renderer);
            // 0: gray image, 1: RGBA image
            renderer.setImageWithByteBuffer(yuvBuffer, 0,
                    width, height, width, 0);
            // The RGBA stride is width * 4 bytes, matching rgbaBuffer's layout.
            renderer.setImageWithByteBuffer(rgbaBuffer, 1,
                    width, height, width * 4, 0);


            MTRtEffectRender.RtEffectMaskTexture maskTextures = renderer.getRtEffectMaskTexture();
            maskTextures.skinMaskTexture = skinMaskTexture;
            maskTextures.skinMaskTextureWidth = width;
            maskTextures.skinMaskTextureHeight = height;
            renderer.flushRtEffectMaskTexture();

            // The same skin mask id goes both into the mask-texture struct and in as external
            // skin-mask data; if no mask was uploaded, -1 is passed.
            renderer.setExternalTexture(skinMaskTexture,
                    width, height, MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask, 0);

            // Returns the id of the texture holding the result, which stage 0 then draws.
            int outTexture = renderer.renderToTexture(frameBuffers[1], textures[1],
                    frameBuffers[2], textures[2], width, height);

            setStage(0);
            materialController.drawFrame(outTexture, vertexBuffer, texCoordBuffer, true);

            bindFrame();
        });
    }

    @Override
    public void drawFrame(int texture, FloatBuffer vtx, FloatBuffer tex) {
        rendering = true;
        super.drawFrame(texture, vtx, tex);
        rendering = false;
    }
}
