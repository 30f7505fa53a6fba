/*
 * Renders automatic skin smoothing, spot removal and face-colour toning for a still image as a
 * chain of GL filters over four frame buffers. prepareFrame builds the RGBA and gray byte buffers
 * once, along with a blurred skin-mask texture, and setSourceData supplies the face data and the
 * source bitmap. applyBeautyParams stores the slider values and queues a SpotRemoveTask on the
 * draw queue. That task does the drawing by reading this object's fields, then calls
 * stateListener. releaseResources frees the native renderer, the textures and the segmenter.
 */
package com.drarerix.came.beautymain.fragment.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.libmtsns.framwork.util.BitmapUtils;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.beautymain.tune.BaseArGroup;
import com.drarerix.came.beautymain.tune.BaseShaderGroup;
import com.drarerix.came.beautymain.tune.ChannelMixFilter;
import com.drarerix.came.beautymain.tune.CheckMaxFilter;
import com.drarerix.came.beautymain.tune.ColorFilter;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.DebugSwitch;

import java.nio.ByteBuffer;

/**
 * 自动磨皮肤色处理器
 */
public class SkinBeautyFilter extends BaseArGroup {
    /**
     * SpotRemoveTask uses all four buffers: 1 for the drawn overlay, 2 for the colour-filter
     * blend, 2 and 3 together for the effect renderer, and 0 for the final output.
     */
    protected static final int BUFFER_COUNT = 4;
    /**
     * Loaded into the effect renderer by initRenderer.
     */
    private static final String FACE_COLOR_CONFIG = "rt_effect_config/configuration_process_facecolor.plist";
    public static final int DEFAULT_MODE = 1;
    MTRtEffectRender renderer;

    FaceData faceData;
    ByteBuffer yuvBuffer;
    ByteBuffer rgbaBuffer;
    /**
     * -1 marks a texture that has not been created yet; releaseResources skips those.
     */
    protected int overlayTexture = -1;
    int baseTexture = -1;
    int skinMaskTexture = -1;
    NativeBitmap sourceBitmap;
    EffectCallback stateListener;
    SkinValues beautyParams;
    ColorFilter colorFilter;
    /**
     * Holds one gray byte per pixel, filled from the RGBA pixels in prepareFrame.
     */
    private byte[] yuvBytes;
    private ChannelMixFilter channelMixFilter;
    private CheckMaxFilter checkMaxFilter;
    BaseShaderGroup shaderGroup;
    private MTPhotoSegment photoSegment;
    private InterPoint interPoint;
    /**
     * Picks the mode argument, 1 or 0, that applySkinBeauty passes on.
     */
    protected boolean useInternationalMode = true;
    /**
     * Starts at -1, so the first isIntensityChanged call reports a change for any non-negative
     * ruddy value.
     */
    private float lastIntensity = -1.0F;

    public SkinBeautyFilter(Context context) {
        super(context, BUFFER_COUNT, 0);
        colorFilter = new ColorFilter(context);
        addFilter(colorFilter);
        channelMixFilter = new ChannelMixFilter(context);
        checkMaxFilter = new CheckMaxFilter(context);
        shaderGroup = new BaseShaderGroup(context, androidx.appcompat.R.string.abc_action_mode_done,
                androidx.appcompat.R.string.abc_action_menu_overflow_description);
        addFilter(channelMixFilter);
        addFilter(checkMaxFilter);
        addFilter(shaderGroup);
    }

    /**
     * Compares and records in one step, so a second call with no slider change returns false:
     * ruddy 0.5 then 0.5 gives true then false, and a move to 0.6 gives true again. SpotRemoveTask
     * relies on this to rerun spot removal only when the acne value has moved.
     */
    final boolean isIntensityChanged() {
        boolean changed;
        if (beautyParams.getRuddy() != lastIntensity) {
            changed = true;
            lastIntensity = beautyParams.getRuddy();
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Creates one InterPoint lazily and reuses it. The points are recomputed only when a source
     * bitmap and at least one face exist; otherwise the previous points are returned.
     */
    final InterPoint getFacePoints() {
        if (interPoint == null) {
            interPoint = new InterPoint();
        }
        boolean hasFace = sourceBitmap != null && faceData != null && faceData.getFaceCount() > 0;
        if (hasFace) {
            interPoint.run(sourceBitmap, faceData);
        }
        return interPoint;
    }

    private void scheduleFaceColorRender() {
        // Queued on the draw queue, so the pass runs on the next draw rather than on the caller's
        // thread.
        runOnDraw(new SpotRemoveTask(this));
    }

    public boolean hasBeautyEffect() {
        return beautyParams.isModified();
    }

    public void initRenderer() {
        MTRtEffectConfigJNI.ndkInit(context);
        // With the debug switch on, every log level is printed; otherwise only warnings are.
        boolean debug = DebugSwitch.isEnabled();
        if (debug) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }
        renderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);
        // The still-capture frame type is flushed into the config before init(), and the
        // face-colour config is loaded afterward.
        renderer.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        renderer.flushRtEffectConfig();
        renderer.init();
        renderer.loadBeautyConfig(FACE_COLOR_CONFIG);
    }

    @Override
    public void releaseResources() {
        // The base class is released first, then the native renderer, each texture that was
        // created, and the segmenter.
        super.releaseResources();
        if (renderer != null) {
            renderer.release();
        }

        if (skinMaskTexture != -1) {
            TextureUtils.releaseTexture(skinMaskTexture);
        }

        if (overlayTexture != -1) {
            TextureUtils.releaseTexture(overlayTexture);
        }

        if (baseTexture != -1) {
            TextureUtils.releaseTexture(baseTexture);
        }

        if (photoSegment != null) {
            photoSegment.release();
        }
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        initRenderer();
    }

    @Override
    protected void onSurfaceCreated() {
        // Frame buffers are reset before the base class sets up the new surface; the clear colour
        // is a light gray.
        resetFrameBuffer();
        GLES20.glClearColor(0.95294F, 0.95294F, 0.95294F, 1.0F);
        super.onSurfaceCreated();
    }

    public void applyBeautyParams(SkinValues beautyParams) {
        // Smoothing goes straight to the colour filter, while the values are kept by reference, so
        // the queued pass reads whatever they hold when it runs.
        colorFilter.setIntensity(beautyParams.getSmooth());
        this.beautyParams = beautyParams;
        scheduleFaceColorRender();
    }

    public void prepareFrame(FaceData faceData, Bitmap rgbaBitmap) {
        this.faceData = faceData;
        // The buffers are built only on the first call that has a bitmap, and later calls reuse
        // them as they are. A 1000x800 bitmap gives 3,200,000 RGBA bytes and 800,000 gray bytes.
        if (rgbaBuffer == null && rgbaBitmap != null) {
            int width = rgbaBitmap.getWidth();
            int height = rgbaBitmap.getHeight();
            rgbaBuffer = ByteBuffer.allocateDirect(width * height * 4);
            rgbaBitmap.copyPixelsToBuffer(rgbaBuffer);
            yuvBytes = new byte[width * height];
            YuvUtils.rgbaToGray(rgbaBuffer, width * 4, yuvBytes, width, height);
            yuvBuffer = toDirectBuffer(yuvBytes);
        }

        // Segmentation runs on a 300x300 resized copy, which is recycled once both masks are made.
        Bitmap centered = BitmapUtils.resize(rgbaBitmap, 300, 300);
        photoSegment = MaterialManager.createCommonSegment();
        Bitmap mask = photoSegment.Run(centered, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegment.release();
        Bitmap faceSkinMask = null;
        boolean faceDetected = this.faceData != null && this.faceData.getFaceCount() > 0;
        // When a face is found, the skin segmenter is cropped to the first face's normalized
        // rectangle, passed as left, top, width and height.
        if (faceDetected) {
            MTPhotoSegment segment = MaterialManager.createSkinSegment();
            RectF faceRect = faceData.getNormalizedFaceRect(0);
            float[] rect = new float[]{faceRect.left, faceRect.top, faceRect.width(), faceRect.height()};
            segment.SetCropAndWarpParam(rect, null);
            faceSkinMask = segment.Run(centered, MTPhotoSegment.ResultType.FaceContourSkin, true);
            segment.release();
        }

        if (faceSkinMask != null && mask != null) {
            Paint paint = new Paint();
            // ADD blending merges the face skin into the general mask, which is then blurred with
            // a radius of at least 10: a 300-wide mask gives 300/50 = 6, so 10 is used.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            Canvas canvas = new Canvas(mask);
            Rect src = new Rect(0, 0, mask.getWidth(), mask.getHeight());
            canvas.drawBitmap(faceSkinMask, src, src, paint);
            BlurProcessor.stackBlur_bitmap(mask, Math.max(10, mask.getWidth() / 50), true);
        }

        centered.recycle();
        // The texture upload is deferred to the draw queue, so skinMaskTexture stays -1 until the
        // next draw.
        if (mask != null) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    skinMaskTexture = TextureUtils.createTexture(mask, true);
                }
            });
        }
    }

    /**
     * Call this before a pass runs, because SpotRemoveTask copies sourceBitmap and reads faceData.
     */
    public void setSourceData(FaceData faceData, NativeBitmap nativeBitmap) {
        this.faceData = faceData;
        this.sourceBitmap = nativeBitmap;
    }

    private ByteBuffer toDirectBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.clear();
        buffer.put(data, 0, data.length);
        return buffer;
    }

    public void setUseInternationalMode(boolean use) {
        this.useInternationalMode = use;
    }

    /**
     * Refreshes the face points on each call; the two branches differ only in the mode argument.
     */
    protected void applySkinBeauty(Bitmap input, float intensity) {
        if (useInternationalMode) {
            BeautyProcessor.skinBeautyInternational(input, faceData, getFacePoints(), 1, intensity);
        } else {
            BeautyProcessor.skinBeautyInternational(input, faceData, getFacePoints(), 0, intensity);
        }
    }

    /**
     * Called back after every SpotRemoveTask pass.
     */
    public void setStateListener(EffectCallback stateListener) {
        this.stateListener = stateListener;
    }

}
