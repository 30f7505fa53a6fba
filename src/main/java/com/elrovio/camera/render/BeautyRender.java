/*
 * Drives a real-time face beauty effect inside the camera pipeline. onStopPreview builds the
 * effect renderer, picks a config file (ID photo, skin-test or common) from the current mode and
 * preferences, then writes blur, face colour, sharpen and the default eye and teeth values.
 * onStartPreview releases it again, and setters such as setBlurLevel return early while it is
 * absent. switchConfig reloads the other config, using the path recorded in ActivityTracker to
 * skip reloads that would change nothing. Face data, and raw frame buffers in one test branch, are
 * fed in per frame, and BeautyTextureRenderer draws only while flipped is set.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.DisplayUtil;
import com.elrovio.camera.face.BeautyDefaultConfig;
import com.elrovio.camera.face.FaceDataConverter;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;
import com.renvozo.render.MTBeautyRender;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceAttributeHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.DefaultConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @see MTBeautyRender
 */
public class BeautyRender extends BaseCameraRenderer {

    /**
     * Defaults on the 0 to 100 scale used by the level setters; the blur and skin defaults seed
     * mBlurLevel and mSkinLevel.
     */
    public static final int DEFAULT_BLUR_LEVEL = 42;
    public static final int DEFAULT_SKIN_LEVEL = 70;
    public static final int DEFAULT_SMOOTH_LEVEL = 70;
    public static final int DEFAULT_SHARPEN_LEVEL = 75;

    /**
     * Config paths passed to loadBeautyConfig; onStopPreview tells them apart with equals, so each
     * must stay distinct from the others.
     */
    public static final String COMMON_LOW_CONFIG_PATH = "rt_effect_config/configuration_common_low.plist";
    public static final String COMMON_CONFIG_PATH = "rt_effect_config/configuration_common.plist";
    public static final String SKIN_TEST_LOW_CONFIG_PATH = "rt_effect_config/configuration_skin_test_low.plist";
    public static final String SKIN_TEST_CONFIG_PATH = "rt_effect_config/configuration_skin_test.plist";
    public static final String SMOOTH_V2_PREVIEW_CONFIG_PATH = "rt_effect_config/configuration_smooth_v2_preview.plist";
    public static final String SMOOTH_INS_CONFIG_PATH = "rt_effect_config/configuration_smooth_ins.plist";
    public static final String SMOOTH_V2_CAPTURE_CONFIG_PATH = "rt_effect_config/configuration_smooth_v2_capture.plist";
    public static final String ID_PHOTO_LOOKUP_CONFIG_PATH = "id_card/IDPhotoFilter/configuration_lookup_IDPhoto.plist";
    public static final String MOVING_AVERAGE_CONFIG_PATH = "rt_effect_config/configuration_moving_average.plist";

    /**
     * Resolved once when the class loads; sSkinTestConfigPath can later be replaced by
     * setSkinTestEnabled, while sCommonConfigPath is not reassigned in this class.
     */
    private static String sCommonConfigPath = com.drarerix.came.util.AppUtil.isLowEndDevice()
            ? COMMON_LOW_CONFIG_PATH : COMMON_CONFIG_PATH;
    private static String sSkinTestConfigPath = com.drarerix.came.util.AppUtil.isLowEndDevice()
            ? SKIN_TEST_LOW_CONFIG_PATH : SKIN_TEST_CONFIG_PATH;

    /**
     * Blocks switchConfig while true; it is set through setSwitching and cleared each time
     * onStopPreview builds a new renderer.
     */
    private static boolean sSwitching;

    public static void setSwitching(boolean switching) {
        sSwitching = switching;
    }

    /**
     * While the beauty test of the moving-average screen runs, renderers built afterwards load its
     * configuration in place of the skin-test one; turning it off brings the skin-test one back.
     */
    public static void setSkinTestEnabled(boolean enabled) {
        sSkinTestConfigPath = enabled ? MOVING_AVERAGE_CONFIG_PATH
                : com.drarerix.came.util.AppUtil.isLowEndDevice() ? SKIN_TEST_LOW_CONFIG_PATH : SKIN_TEST_CONFIG_PATH;
    }


    /**
     * Returns the shared list itself, so callers see the same shuffled order that
     * applyCommonAlphas applies.
     */
    public static List<Integer> getAlphaValues() {
        return sAlphaValues;
    }

    /**
     * The one frame renderer handed to the pipeline; it reads mRenderer at draw time, so it uses
     * whichever effect renderer currently exists.
     */
    private final BeautyTextureRenderer mTextureRenderer = new BeautyTextureRenderer();
    private Builder mBuilder;
    private boolean mUseImageInput;

    private int mBlurLevel = DEFAULT_BLUR_LEVEL;
    private int mSkinLevel = DEFAULT_SKIN_LEVEL;

    /**
     * Four alpha percentages, shuffled once at class load, so which of fAlphaA to fAlphaD gets
     * which value differs between process runs.
     */
    public static final List<Integer> sAlphaValues = new ArrayList<>();

    static {
        sAlphaValues.add(0);
        sAlphaValues.add(45);
        sAlphaValues.add(75);
        sAlphaValues.add(100);
        Collections.shuffle(sAlphaValues);
    }

    private int mScreenWidth = DisplayUtil.getScreenWidth(BaseApplication.getApplication());
    /**
     * Kept across renderer rebuilds: onStopPreview and switchConfig re-apply it to each new effect
     * renderer.
     */
    private int mSharpenLevel = DisplayUtil.getDefaultSharpenLevel(BaseApplication.getApplication());
    /**
     * Null until onStopPreview creates it, and null again after onStartPreview releases it.
     */
    MTRtEffectRender mRenderer;
    /**
     * Reusable holders filled on every detected face frame: mFaceData from the detector output,
     * then mRtFaceData from it for the effect renderer.
     */
    private FaceData mFaceData = new FaceData();
    private boolean mNeedFaceDetect = true;
    private float mAlphaLevel = 0;
    private MTRtEffectFaceData mRtFaceData = new MTRtEffectFaceData();

    private BeautyRender(@NonNull Builder builder) {
        super(builder.mContext, builder.mCameraConfig, builder.mEnabled);
        mBuilder = builder;
        // configure pushes frame buffers only when this flag held at construction; it is not read
        // again later.
        mUseImageInput = AbTestUtils.isNeverEnabled();
    }


    @Override
    public void setFlipped(boolean flipped) {
        super.setFlipped(flipped);
    }

    /**
     * Only the null check runs on the caller's thread; the contrast write and flush run later on
     * the render thread.
     */
    public void setContrast(final @FloatRange(from = -1.0f, to = 1.0f) float contrast) {
        if (mRenderer != null) {
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    mRenderer.getCommonParameter().fContrast = contrast;
                    mRenderer.flushCommonParameter();
                }
            });
        }
    }

    /**
     * Stores the level first so it survives with no renderer and is re-applied on the next
     * rebuild; the writes run on the calling thread. Example: 75 gives sharpenAlpha 0.75 with the
     * switch on, while 1 gives 0.01 with the switch off, since the switch needs a level above 1.
     */
    public void setSharpenLevel(final @IntRange(from = 0L, to = 100L) int sharpenLevel) {
        mSharpenLevel = sharpenLevel;
        if (mRenderer == null) {
            return;
        }
        mRenderer.getAnattaParameter().sharpenAlpha = mSharpenLevel / 100.0f;
        mRenderer.flushAnattaParameter();
        mRenderer.getAnattaParameter().sharpenSwitch = sharpenLevel > 1;
        mRenderer.flushAnattaParameter();
    }


    /**
     * Turns face colour on even at zero and maps -100..100 to an alpha of -1..1, so 25 gives 0.25;
     * nothing is stored, so a value set while no renderer exists is not re-applied later.
     */
    public void setFaceColorLevel(final @IntRange(from = -100L, to = 100L) int skinLevel) {
        if (mRenderer == null) {
            return;
        }
        MTRtEffectRender.AnattaParameter anattaParameter = mRenderer.getAnattaParameter();
        anattaParameter.faceColorSwitch = true;
        anattaParameter.faceColorAlpha = skinLevel / 100.0f;
        mRenderer.flushAnattaParameter();
    }

    /**
     * The level is stored in mBlurLevel even with no renderer. The switch goes out in its own
     * flush before the alpha is set, and the alpha follows in a second flush.
     */
    public void setBlurLevel(final @IntRange(from = 0L, to = 100L) int blurLevel) {
        mBlurLevel = blurLevel;
        if (mRenderer == null) {
            return;
        }
        mRenderer.getAnattaParameter().blurSwitch = blurLevel > 1;
        mRenderer.flushAnattaParameter();

        final MTRtEffectRender.AnattaParameter anattaParameter = mRenderer.getAnattaParameter();

        anattaParameter.blurAlpha = blurLevel / 100.0f;

        //磨皮效果做了特殊处理 不能叠加在一起
        final MTRtEffectRender.CommonParameter commonParameter = mRenderer.getCommonParameter();
        // Example: level 50 gives blurAlpha 0.5, or 0.4 when the common parameters already have
        // switch 1 on with fAlpha1 above 0.01.
        if (commonParameter.bSwitch1 && commonParameter.fAlpha1 > 0.01f) {
            anattaParameter.blurAlpha = 0.8f * blurLevel / 100.0f;
        }

        mRenderer.flushAnattaParameter();
    }

    /**
     * Posted to the render thread; the null check is made at call time, not when the write runs.
     */
    public void setSkinSmoothAlpha(final @FloatRange(from = 0.0f, to = 1.0f) float skinSmoothAlpha) {
        if (mRenderer == null) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                mRenderer.getCommonParameter().fAlpha0 = skinSmoothAlpha;
                mRenderer.flushCommonParameter();
            }
        });
    }

    /**
     * Re-applies the level last stored by setSharpenLevel to the current renderer.
     */
    public void refreshSharpenLevel(boolean need) {
        setSharpenLevel(mSharpenLevel);
    }

    /**
     * Releases and drops the effect renderer; a new one is built only in onStopPreview, so setters
     * called in between have no renderer to write to.
     */
    @Override
    public void onStartPreview() {
        super.onStartPreview();
        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
        }
    }

    @Override
    public void onResumeWithState(CameraContainer iRenderContext, Bundle state) {

    }

    /**
     * Builds a new effect renderer and picks its config: ID photo mode comes first; the skin-test
     * path is used when mode 0 has skin-test option 0 and no AR filter, or mode 3 has the
     * alternate option 0; otherwise the common path. The chosen path is recorded in
     * ActivityTracker, which switchConfig later compares against.
     */
    @Override
    public void onStopPreview() {
        super.onStopPreview();
        mRenderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);
        // Clears any switch block so switchConfig works against this new renderer.
        sSwitching = false;
        float lastAlpha = 0;
        String lastPath;
        if (ActivityTracker.isIdPhotoMode()) {
            // ID photo mode uses a fixed blur of 0.5 instead of the camera's beauty preference.
            lastAlpha = 0.5f;
            lastPath = ID_PHOTO_LOOKUP_CONFIG_PATH;
            ActivityTracker.setConfigPath(ID_PHOTO_LOOKUP_CONFIG_PATH);
        } else if ((ActivityTracker.getCurrentMode() == 0 && CameraPreferences.getSkinTestOption(BaseApplication.getApplication()) == 0
                && !FilterParamsModel.getIsUseArOrArDiy())
                || (ActivityTracker.getCurrentMode() == 3 && CameraPreferences.getAlternateSkinTestOption(BaseApplication.getApplication()) == 0)) {
            lastPath = sSkinTestConfigPath;
            ActivityTracker.setConfigPath(sSkinTestConfigPath);
        } else {
            lastPath = sCommonConfigPath;
            ActivityTracker.setConfigPath(sCommonConfigPath);
        }

        // Orientation and camera facing are flushed into the renderer config before init.
        mRenderer.setDeviceOrientation(rotation);
        float cameraAlpha;
        // Facing 1 is treated as front, with blur taken from beauty value 4, so 60 becomes 0.6;
        // other facings use the rear beauty level on the same 0 to 100 scale.
        if (CameraPreferences.getCameraFacing(BaseApplication.getApplication()) == 1) {
            cameraAlpha = CameraPreferences.getBeautyValue(4) / 100.0f;
            mRenderer.getRtEffectConfig().isFrontCamera = true;
        } else {
            cameraAlpha = CameraPreferences.getRearBeautyLevel(BaseApplication.getApplication()) / 100.0f;
            mRenderer.getRtEffectConfig().isFrontCamera = false;
        }
        mRenderer.flushRtEffectConfig();

        // init and the config load come before any parameter writes; switchConfig follows the same
        // order.
        mRenderer.init();
        mRenderer.loadBeautyConfig(lastPath);

        // Example: ID photo gets blur 0.5 and face colour 0; the common path gets the camera blur
        // and face colour 25, an alpha of 0.25; the skin-test path takes face colour from beauty
        // value 12 through toRawValue.
        if (lastPath.equals(ID_PHOTO_LOOKUP_CONFIG_PATH)) {
            applyBlur(lastAlpha);
            setFaceColorLevel(0);
        } else {
            applyBlur(cameraAlpha);
            if (lastPath.equals(sSkinTestConfigPath)) {
                setFaceColorLevel(MovingAverageFeature.toRawValue(CameraPreferences.getBeautyValue(12)));
            } else if (lastPath.equals(sCommonConfigPath)) {
                setFaceColorLevel(25);
            }
        }
        // Sharpen is re-applied from the stored level, then the default eye and teeth values are
        // written.
        setSharpenLevel(mSharpenLevel);
        applyDefaultBeautyConfig();
    }

    /**
     * False until a renderer exists; after that the loaded config decides through
     * isNeedFaceDetector.
     */
    @Override
    public boolean isFaceDetectionEnabled() {
        return mRenderer != null && mRenderer.isNeedFaceDetector();
    }

    /**
     * Forces blur on and maps the shuffled list in order onto fAlphaA to fAlphaD as fractions; a
     * shuffled order of 75, 0, 100, 45 gives 0.75, 0, 1.0 and 0.45.
     */
    public void applyCommonAlphas() {
        if (mRenderer == null) {
            return;
        }

        final MTRtEffectRender.AnattaParameter anattaParameter = mRenderer.getAnattaParameter();
        anattaParameter.blurSwitch = true;
        mRenderer.flushAnattaParameter();

        MTRtEffectRender.CommonParameter commonParameter = mRenderer.getCommonParameter();
        commonParameter.fAlphaA = sAlphaValues.get(0) / 100.0f;
        commonParameter.fAlphaB = sAlphaValues.get(1) / 100.0f;
        commonParameter.fAlphaC = sAlphaValues.get(2) / 100.0f;
        commonParameter.fAlphaD = sAlphaValues.get(3) / 100.0f;
        mRenderer.flushCommonParameter();
    }

    /**
     * Takes a 0 to 1 alpha directly, unlike setBlurLevel, and leaves mBlurLevel unchanged; the
     * switch needs more than 0.01, so an alpha of exactly 0.01 turns blur off. Switch and alpha go
     * out in a single flush.
     */
    public void applyBlur(final float lastAlpha) {
        if (mRenderer == null) {
            return;
        }
        final MTRtEffectRender.AnattaParameter anattaParameter = mRenderer.getAnattaParameter();
        anattaParameter.blurAlpha = lastAlpha;
        anattaParameter.blurSwitch = lastAlpha > 0.01f;

        //磨皮效果做了特殊处理 不能叠加在一起
        final MTRtEffectRender.CommonParameter commonParameter = mRenderer.getCommonParameter();
        // Example: 0.5 becomes 0.4 when switch 1 is on with fAlpha1 above 0.01.
        if (commonParameter.bSwitch1 && commonParameter.fAlpha1 > 0.01f) {
            anattaParameter.blurAlpha = 0.8f * lastAlpha;
        }

        mRenderer.flushAnattaParameter();
    }

    /**
     * Reloads the common config when switchToCommon is true, else the skin-test one, and returns
     * true only when a reload was started. It returns false without doing anything if that path is
     * already the one recorded in ActivityTracker or sSwitching is set.
     */
    public boolean switchConfig(final boolean switchToCommon, final boolean async) {
        String newPath = switchToCommon ? sCommonConfigPath : sSkinTestConfigPath;

        if (!newPath.equals(ActivityTracker.getConfigPath()) && !sSwitching) {
            final String configPath = switchToCommon ? sCommonConfigPath : sSkinTestConfigPath;
            // The new path is recorded before the reload runs, so a repeat call for the same
            // target returns false even while an async reload is still queued.
            ActivityTracker.setConfigPath(configPath);
            final Runnable runnable = () -> {

                // Repeats onStopPreview's steps for a non-ID-photo path: init, load, face colour,
                // sharpen, camera blur, then defaults.
                mRenderer.init();
                mRenderer.loadBeautyConfig(switchToCommon ? sCommonConfigPath : sSkinTestConfigPath);
                if (!switchToCommon) {
                    setFaceColorLevel(MovingAverageFeature.toRawValue(CameraPreferences.getBeautyValue(12)));
                } else {
                    setFaceColorLevel(25);
                }
                setSharpenLevel(mSharpenLevel);
                if (CameraPreferences.getCameraFacing(BaseApplication.getApplication()) == 1) {
                    applyBlur(CameraPreferences.getBeautyValue(4) / 100.0f);
                } else {
                    applyBlur(CameraPreferences.getRearBeautyLevel(BaseApplication.getApplication()) / 100.0f);
                }

                applyDefaultBeautyConfig();

            };
            // With async false the whole reload runs on the calling thread before this method
            // returns.
            if (async) {
                runOnRenderThread(runnable);
            } else {
                runnable.run();
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the default config on each call and stops when none exists or the stored config state
     * is either of the two marker strings.
     */
    public void applyDefaultBeautyConfig() {
        BeautyDefaultConfigVaule defaultConfig = BeautyDefaultConfig.loadDefaultConfig(BaseApplication.getApplication());
        if (defaultConfig == null) {
            return;
        }

        if ("KEY_DEFAULT_CONFIG_UNUSE".equals(DefaultConfig.getConfigState(BaseApplication.getApplication()))
                || "DEFAULT_CONFIG_DISCARD".equals(DefaultConfig.getConfigState(BaseApplication.getApplication()))) {
            return;
        }


        // Each effect is switched on exactly when its value is non-zero, and the value is used
        // unchanged as its alpha; all three go out in one flush.
        final MTRtEffectRender.AnattaParameter anattaParameter = mRenderer.getAnattaParameter();
        //去黑眼圈
        anattaParameter.removePouchSwitch = defaultConfig.beauty.getRemoveBlackEye() != 0f;
        anattaParameter.removePouchAlpha = defaultConfig.beauty.getRemoveBlackEye();
        //美瞳
        anattaParameter.brightEyeSwitch = defaultConfig.beauty.getLightenEye() != 0f;
        anattaParameter.brightEyeAlpha = defaultConfig.beauty.getLightenEye();
        //美牙
        anattaParameter.whiteTeethSwitch = defaultConfig.beauty.getWhitenTeeth() != 0f;
        anattaParameter.whiteTeethAlpha = defaultConfig.beauty.getWhitenTeeth();
        mRenderer.flushAnattaParameter();
    }

    /**
     * Feeds the current frame's pixel buffers to the effect renderer, but only outside ID photo
     * mode, when the constructor's image-input flag is set and a renderer exists.
     */
    @Override
    public void configure(final DetectionConfig frame) {
        if (ActivityTracker.isIdPhotoMode()) {
            return;
        }

        if (mUseImageInput && mRenderer != null) {
            // Both the YUV data and the RGBA buffer must be present, since the two are always set
            // as a pair.
            if (frame.yuvFrame.data == null || frame.rgbaFrame.buffer == null) {
                return;
            }
            mRenderer.setImagePixelsData(frame.yuvFrame.data, 0, frame.yuvFrame.width, frame.yuvFrame.height, frame.yuvFrame.width, frame.yuvFrame.orientation);
            mRenderer.setImageWithByteBuffer(frame.rgbaFrame.buffer, 1, frame.rgbaFrame.width, frame.rgbaFrame.height, frame.rgbaFrame.width, frame.rgbaFrame.orientation);
        }
    }

    /**
     * A renderer built later gets its orientation from rotation in onStopPreview instead.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        if (mRenderer != null) {
            mRenderer.setDeviceOrientation(orientation);
        }
    }

    /**
     * Updates an existing renderer's front-camera flag from the attached camera's facing and marks
     * its input as video frames, flushing after each field.
     */
    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraSettings) {
        super.onCameraAttached(camera, cameraSettings);
        if (mRenderer != null) {
            mRenderer.getRtEffectConfig().isFrontCamera = (cameraSettings.getFacing() == "FRONT_FACING");
            mRenderer.flushRtEffectConfig();
            mRenderer.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
            mRenderer.flushRtEffectConfig();
        }
    }

    /**
     * Only the upper bound is clamped, with Math.min at 1, and the write runs later on the render
     * thread.
     */
    public void setFilterAlpha(final @FloatRange(from = 0.0f, to = 1.0f) float filterAlpha) {
        if (mRenderer == null) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                mRenderer.getAnattaParameter().fFilterAlpha = Math.min(filterAlpha, 1);

                mRenderer.flushAnattaParameter();
            }
        });
    }


    /**
     * Same posting pattern as setFilterAlpha, with no clamping.
     */
    public void setBeautyAlpha(final @FloatRange(from = 0.0f, to = 1.0f) float beautyAlpha) {
        if (mRenderer == null) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                mRenderer.getAnattaParameter().fAlpha = beautyAlpha;

                mRenderer.flushAnattaParameter();
            }
        });
    }

    /**
     * Ignored until a renderer exists. Face features are first filled into mFaceData at the
     * detector's width and height, then copied into mRtFaceData for the renderer, reusing both
     * holders every frame.
     */
    @Override
    public void onFaceDataDetected(MTFaceData faceData) {
        super.onFaceDataDetected(faceData);


        if (mRenderer == null || faceData == null) {
            return;
        }

        FaceAttributeHelper.fillFaceData(faceData.getFaceFeautures(), mFaceData, faceData.getDetectWidth(), faceData.getDetectHeight(), false);

        FaceDataConverter.copyFaceDataTo(mFaceData, mRtFaceData, mRenderer);

    }

    /**
     * Collects constructor arguments; the renderer starts disabled unless setEnabled(true) is
     * called, and the setters return the builder for chaining.
     */
    public static class Builder {
        private EngineManager mCameraConfig;
        private Context mContext;
        private boolean mEnabled = false;
        private MTBeautyRender.BeautyType mBeautyType = MTBeautyRender.BeautyType.Beauty_ScaleBeautyLevel;

        public Builder(Context context, EngineManager cameraConfig) {
            mContext = context;
            mCameraConfig = cameraConfig;
        }

        public Builder setBeautyType(MTBeautyRender.BeautyType beautyType) {
            mBeautyType = beautyType;
            return Builder.this;
        }

        public Builder setEnabled(boolean enabled) {
            mEnabled = enabled;
            return Builder.this;
        }

        public BeautyRender build() {
            return new BeautyRender(Builder.this);
        }
    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return mTextureRenderer;
    }

    /**
     * Frame renderer the pipeline calls; it reports itself enabled only while flipped is set.
     */
    public final class BeautyTextureRenderer implements RenderPipeline.FrameRenderer {

        @Override
        public int render(int texType, int texId, int targetTexId, int frameWidth, int frameHeight, int cameraOrientation) {
            // Draws the effect only when both a renderer exists and flipped is set; otherwise it
            // returns targetTexId without drawing.
            if (mRenderer != null && isFlipped()) {
                return mRenderer.renderToTexture(texType, targetTexId, texId, frameWidth, frameHeight, cameraOrientation);
            } else {
                return targetTexId;
            }
        }

        @Override
        public boolean isEnabled() {
            return isFlipped();
        }

        @Override
        public String getRendererId() {
            // One id string also serves as the name and the toString value.
            return "MTBeautyRenderer";
        }

        @Override
        public String getRendererName() {
            return getRendererId();
        }

        @Override
        public String toString() {
            return getRendererId();
        }
    }
}
