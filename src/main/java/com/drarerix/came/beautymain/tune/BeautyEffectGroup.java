/*
 * Runs a two-stage beauty pass on a still image: processFrame turns a Bitmap into an RGBA buffer,
 * a one-byte-per-pixel gray buffer and a skin-mask texture, and applyEffect then queues the GL
 * work. On the draw thread the input is copied into layer 1, the effect renderer ping-pongs
 * between layers 1 and 2, and an ArRenderManager draws on whichever layer holds that result. Its
 * output is copied into layer 0. onInit must run before applyEffect, because it creates both
 * renderers. processFrame must also come first, so the face data and buffers exist.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.elrovio.camera.face.FaceDataConverter;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderManager;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.util.common.MathUtils;

import app.beauty.pref.CameraPreferences;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;

public class BeautyEffectGroup extends BaseArGroup {

    private MTRtEffectRender renderer;

    /**
     * Asset path of the plist handed to loadBeautyConfig once the renderer has been initialised.
     */
    private static final String beautyConfigPath
            = "rt_effect_config/configuration_auto_beauty.plist";

    /**
     * GL texture name of the latest skin mask; it is assigned on the draw thread because texture
     * creation needs the GL context.
     */
    private int skinMaskTexture;
    private FaceData faceData;
    private byte[] yuvData;
    private ByteBuffer yuvBuffer;
    private ByteBuffer rgbaBuffer;
    /**
     * Gray copy of the skin mask, one byte per pixel; it is built from the first mask only and is
     * never rebuilt afterwards.
     */
    private ByteBuffer skinMaskBuffer;

    /**
     * Volatile so other threads polling isRendering see the flag set and cleared around
     * setSourceTexture.
     */
    private volatile boolean rendering = false;

    private ArRenderManager beautyFilter;
    /**
     * Cached on first use, so it keeps the view size from that moment.
     */
    private Rect fullRect;
    private Rect resetRect;

    /**
     * Layer count sets how many frame buffers and textures exist; applyEffect indexes layers 0 to
     * 2, so it needs at least three.
     */
    private BeautyEffectGroup(Context context, int layerCount) {
        super(context, layerCount);
    }

    private Rect getFullRect() {
        if (fullRect == null) {
            fullRect = new Rect(0, 0, viewWidth, viewHeight);
        }
        return fullRect;
    }

    /**
     * Unlike getFullRect, this rect is reset to the current view size on every call.
     */
    private Rect getResetRect() {
        if (resetRect == null) {
            resetRect = new Rect(0, 0, viewWidth, viewHeight);
        }
        resetRect.set(0, 0, viewWidth, viewHeight);
        return resetRect;
    }

    /**
     * Snaps the view ratio to 3:4, 4:3, 16:9 or 9:16 within 0.05, else returns 0x0. For example,
     * 1080x1440 gives gcd 360, then 3/4, ratio 0.75, so 3x4; 1000x1000 reduces to 1:1, matches
     * nothing and returns 0x0. A zero dimension also returns 0x0, which keeps the gcd division
     * from running.
     */
    private MTCamera.ImageSize getAspectRatioSize() {
        MTCamera.ImageSize imageSize = new MTCamera.ImageSize(0, 0);
        if (viewWidth == 0 || viewHeight == 0) {
            return imageSize;
        }
        // Reducing by the gcd only simplifies the fraction; the ratio test below decides the
        // result.
        int gcd = MathUtils.gcd(viewWidth, viewHeight);
        int width = viewWidth / gcd;
        int height = viewHeight / gcd;
        float ratio = width * 1f / height;
        if (Math.abs(ratio - 0.75f) < 0.05) {
            width = 3;
            height = 4;
        } else if (Math.abs(ratio - (4f / 3f)) < 0.05) {
            width = 4;
            height = 3;
        } else if (Math.abs(ratio - (16f / 9f)) < 0.05) {
            width = 16;
            height = 9;
        } else if (Math.abs(ratio - 0.5625f) < 0.05) {
            width = 9;
            height = 16;
        } else {
            width = 0;
            height = 0;
        }
        return new MTCamera.ImageSize(width, height);
    }

    /**
     * Native setup must come before the renderer is built. The config is flushed and the renderer
     * is initialised before the beauty plist is loaded.
     */
    public void initRenderer() {
        MTRtEffectConfigJNI.ndkInit(context);
        if (DebugSwitch.isDebugEnabled()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }

        renderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);
        // Marks frames as captures, not preview, and takes effect only through the
        // flushRtEffectConfig call that follows.
        renderer.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        renderer.flushRtEffectConfig();
        renderer.init();
        renderer.loadBeautyConfig(beautyConfigPath);
    }

    public boolean isRendering() {
        return rendering;
    }

    /**
     * Stores face data and fills the image buffers. A null faceData is stored as-is and later
     * passed to both renderers.
     */
    public void processFrame(FaceData faceData, Bitmap bitmap) {
        this.faceData = faceData;
        // Buffers are refilled from every frame with a bitmap, so they follow the latest image.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Direct buffer of 4 bytes per pixel; copyPixelsToBuffer assumes the bitmap's pixels
            // are 32-bit RGBA.
            rgbaBuffer = ByteBuffer.allocateDirect(width * height * 4);
            bitmap.copyPixelsToBuffer(rgbaBuffer);
            yuvData = new byte[width * height];
            YuvUtils.rgbaToGray(rgbaBuffer, width * 4, yuvData, width, height);
            yuvBuffer = wrapBuffer(yuvData);
        }

        // A fresh segmenter is created and released for every call. The mask is requested from it
        // synchronously.
        MTPhotoSegment segment = MaterialManager.createPhotoSegment();
        Bitmap skinMask = segment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        segment.release();
        if (skinMask != null) {
            // Deferred to the draw thread. The skinMaskTexture field is therefore only valid once
            // this task has run.
            runOnDraw(() ->
                    skinMaskTexture = TextureUtils.createTexture(skinMask, true));

            if (skinMaskBuffer == null) {
                int width = skinMask.getWidth();
                int height = skinMask.getHeight();
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4);
                skinMask.copyPixelsToBuffer(byteBuffer);

                if (byteBuffer != null) {
                    // One byte per mask pixel, filled by the gray conversion below.
                    skinMaskBuffer = ByteBuffer.allocateDirect(width * height);
                    YuvUtils.rgbaToGray(byteBuffer, width * 4, skinMaskBuffer, width, height);
                    byteBuffer.clear();
                }
            }
        }
    }

    /**
     * Maps a 0 to 100 slider to per-effect strengths. For example, value 50 gives percentage 0.5,
     * blurAlpha 0.4, faceColorAlpha 0.175 and removePouchAlpha 0.5. Any value of 0 or below turns
     * every switch off; fleck removal also needs its preference to be enabled.
     */
    public void applyEffect(int value) {
        float percentage = value * 1f / 100;
        Debug.b("tune log", "applyEffect percentage:" + percentage);
        runOnDraw(() -> {

            // Copies the source image into layer 1, which the effect renderer reads as its input
            // below.
            bindFrameBuffer(1);
            materialController.bindTexture(
                    inputTexture, vertexBuffer, texCoordBuffer, true);
            unbindFrameBuffer();

            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.blurSwitch = value > 0;
            anattaParameter.blurAlpha = 0.8f * percentage;
            anattaParameter.faceColorSwitch = value > 0;
            anattaParameter.faceColorAlpha = 0.35f * percentage;
            anattaParameter.sharpenSwitch = value > 0;
            anattaParameter.sharpenAlpha = 0.8f * percentage;
            anattaParameter.laughLineSwitch = value > 0;
            anattaParameter.laughLineAlpha = 0.6f * percentage;
            anattaParameter.shadowLightSwitch = value > 0;
            anattaParameter.shadowLightAlpha = 0.5f * percentage;
            anattaParameter.brightEyeSwitch = value > 0;
            anattaParameter.brightEyeAlpha = 0.5f * percentage;
            anattaParameter.removePouchSwitch = value > 0;
            anattaParameter.removePouchAlpha = 1f * percentage;
            anattaParameter.whiteTeethSwitch = value > 0;
            anattaParameter.whiteTeethAlpha = 0.7f * percentage;
            anattaParameter.autoContrastSwitch = value > 0;
            // Auto contrast is the one effect whose strength does not scale with the slider.
            anattaParameter.autoContrastAlpha = 1f;
            anattaParameter.tearTroughSwitch = value > 0;
            anattaParameter.tearTroughAlpha = 1f * percentage;
            anattaParameter.fleckFlawSwitch = CameraPreferences.isFleckFlawEnabled(context) && (value > 0);

            // Parameter edits above reach the renderer only through this flush.
            renderer.flushAnattaParameter();
            renderer.setDeviceOrientation(0);

            FaceDataConverter.copyFaceData(faceData, renderer);

            // Gray data is plane 0 with a stride of one byte per pixel, and RGBA is plane 1 with a
            // stride of 4 bytes per pixel. Both are sized by the view, so the bitmap given to
            // processFrame must match viewWidth by viewHeight.
            renderer.setImageWithByteBuffer(yuvBuffer, 0, viewWidth, viewHeight, viewWidth, 0);
            renderer.setImageWithByteBuffer(rgbaBuffer, 1, viewWidth, viewHeight, viewWidth * 4, 0);

            MTRtEffectRender.RtEffectMaskTexture rtEffectMaskTexture = renderer.getRtEffectMaskTexture();
            rtEffectMaskTexture.skinMaskTexture = skinMaskTexture;
            rtEffectMaskTexture.skinMaskTextureWidth = viewWidth;
            rtEffectMaskTexture.skinMaskTextureHeight = viewHeight;
            // The gray skin mask is passed only when fleck removal is on and a mask has been
            // built; otherwise only the texture is set.
            if (anattaParameter.fleckFlawSwitch && skinMaskBuffer != null) {
                renderer.setExternalData(skinMaskBuffer,
                        rtEffectMaskTexture.skinMaskTextureWidth,
                        rtEffectMaskTexture.skinMaskTextureHeight,
                        MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask);
            }
            renderer.flushRtEffectMaskTexture();
            // The renderer ping-pongs between layers 1 and 2 and returns whichever texture holds
            // its result.
            int beautyTexture = renderer.renderToTexture(frameBuffers[1], textures[1]
                    , frameBuffers[2], textures[2], viewWidth, viewHeight);

            // Slider percentage 0 to 1 goes straight to the second stage as its beauty level.
            beautyFilter.setBeautyLevel(percentage);
            beautyFilter.setViewRects(getFullRect(), getResetRect());
            beautyFilter.setPreviewSize(viewWidth, viewHeight);
            beautyFilter.setDeviceOrientation(1);
            beautyFilter.setFrontCamera(true);
            beautyFilter.setPreviewResolution(getAspectRatioSize());
            // Reuses the gray bytes from processFrame as the preview's luminance, with the view
            // width as the row stride.
            beautyFilter.setPreviewGrayData(yuvData, viewWidth, viewHeight, viewWidth, 1);
            beautyFilter.updateFaceData(faceData, viewWidth, viewHeight);
            beautyFilter.updateCacheData();

            int tag;
            // Whichever texture holds the first stage's result is the source, and the other layer
            // becomes the target. This keeps drawFrame from reading and writing the same texture.
            if (beautyTexture == textures[1]) {
                tag = beautyFilter.drawFrame(textures[1], textures[2],
                        viewWidth, viewHeight, frameBuffers[1], frameBuffers[2]);
            } else {
                tag = beautyFilter.drawFrame(textures[2], textures[1],
                        viewWidth, viewHeight, frameBuffers[2], frameBuffers[1]);
            }

            // The final texture is drawn into layer 0 as the group's output.
            bindFrameBuffer(0);
            materialController.bindTexture(tag, vertexBuffer, texCoordBuffer, true);
            unbindFrameBuffer();
        });
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Both renderers are null until onInit runs, so release checks each one before freeing it.
        if (renderer != null) renderer.release();
        if (beautyFilter != null) beautyFilter.release();
    }

    @Override
    protected void onInit() {
        super.onInit();
        initRenderer();
        // The manager has to be created after initRenderer and before it is configured.
        // initialize() comes after its context and view rects have been set.
        beautyFilter = new ArRenderManager(context);
        beautyFilter.initContext(context);
        beautyFilter.setActive(true);
        beautyFilter.setViewRects(getFullRect(), getResetRect());
        beautyFilter.initialize();
        MakeupParam makeupParam = MakeupParamConverter.getMakeupParam();
        // The makeup parameters are sent as a single entry under key 148.
        HashMap<Integer, MakeupParam> makeupParams = new HashMap<>(2);
        makeupParams.put(148, makeupParam);
        beautyFilter.setMakeupParams(makeupParams);
    }

    @Override
    protected void onClear() {
        // Clear color is GL state, so setting it before the base call makes any clear done there
        // use this light gray.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1);
        super.onClear();
    }

    public BeautyEffectGroup(Context context) {
        this(context, 3);
    }

    /**
     * Copies the array into a direct buffer of the same length so native code can read it.
     */
    public ByteBuffer wrapBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.clear();
        buffer.put(data, 0, data.length);
        return buffer;
    }

    /**
     * The flag is true only while the base call runs; isRendering reports it to other threads.
     */
    @Override
    public void setSourceTexture(int source, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        rendering = true;
        super.setSourceTexture(source, vertexBuffer, textureBuffer);
        rendering = false;
    }
}
