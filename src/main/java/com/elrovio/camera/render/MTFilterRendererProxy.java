/*
 * Main-thread setters store filter settings in package fields, and applyFilter checks and
 * normalises them. The settings are then pushed to the renderer by posting task objects, which
 * read those fields when they run. The renderer exists only after onStopPreview, which creates it
 * again and replays the stored id, version, paths and intensity, so settings made before that
 * point are kept. Load and error notices return to the listener on the main looper through posted
 * task objects.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.renvozo.core.MTFilterType;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;
import com.renvozo.parse.FilterData;
import com.renvozo.render.FilterEffectRender;
import com.drarerix.came.materialmanager.EffectManager;
import com.elrovio.camera.face.FaceDataConverter;

import java.io.File;
import java.io.InputStream;

/**
 * Wraps the filter renderer FilterEffectRender as a camera render stage; filter settings are stored on the main
 * thread and applied on the render thread by the task classes.
 */
public class MTFilterRendererProxy extends BaseCameraRenderer {

    private static final String TAG = "MTFilterRendererProxy";
    private static final RotationModeEnum DEFAULT_ROTATION = RotationModeEnum.AUTO;
    /**
     * Top of the 0 to 100 intensity range, and also the starting intensity, so a new proxy begins
     * at full strength.
     */
    private static final int MAX_INTENSITY = 100;

    /**
     * Delivers listener notices on the main looper, whatever thread reports them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FilterRenderCallback renderCallback = new FilterRenderCallback();

    /**
     * With AUTO the renderer is created with orientation 0 and ignores later setOrientation calls.
     * With FIXED it takes the current rotation and every later update.
     */
    private RotationModeEnum rotationMode = DEFAULT_ROTATION;
    /**
     * The last requested filter. These fields are package-visible so render-thread tasks can read
     * them, and filter id 0 means no filter.
     */
    int filterId;
    int filterVersion;
    String configPath;
    String styleConfigPath;
    /**
     * Intensity from 0 to 100. It is replayed on every renderer rebuild and reused by setFilter.
     */
    int intensity = MAX_INTENSITY;
    /**
     * Set on each setFilter call, and decides which of the two alpha setters applyFilterData
     * calls.
     */
    private boolean useBlendIntensity = false;
    /**
     * Intensity from 0 to 100 for the built-in special filter, read at run time by
     * SpecialFilterTask and SpecialIntensityTask.
     */
    int specialIntensity = 0;
    /**
     * Fixed when the proxy is built. When true, onStopPreview loads the special filter in place of
     * the stored filter.
     */
    private boolean useSpecialFilter;

    /**
     * Null until the first onStopPreview. The public setters post render tasks only when it is
     * non-null.
     */
    FilterEffectRender filterRenderer;

    /**
     * Reused buffer that each detection result is converted into before it is handed to the
     * renderer.
     */
    private MTFilterFaceDataJNI faceData = new MTFilterFaceDataJNI();
    RenderListener listener;
    private DarkCornerRender styleListener;
    /**
     * Supplied by the builder. ApplyFilterTask calls it without a null check, so it must be set
     * before a filter is applied while a renderer exists.
     */
    BeautyRender arController;


    protected MTFilterRendererProxy(@NonNull FilterRendererBuilder builder) {
        super(builder.context, builder.renderConfig, builder.autoStart);
        listener = builder.listener;
        rotationMode = builder.rotationMode;
        useSpecialFilter = builder.useSpecialFilter;
        styleListener = builder.styleListener;
        arController = builder.arController;
    }

    @Override
    public void onStopPreview() {
        // A fresh FilterEffectRender is created here each time, so filter data, orientation and intensity are all
        // reapplied below from the stored fields.
        super.onStopPreview();
        filterRenderer = new FilterEffectRender();
        // FIXED uses the current rotation, and AUTO uses its enum value of 0.
        int orientation = rotationMode == RotationModeEnum.FIXED ? rotation : rotationMode.value();
        filterRenderer.setOrientation(orientation);
        filterRenderer.setListener(list -> {
            if (listener != null) {
                // Reaches the listener after two main-thread hops: first this lambda, then the
                // FilterLoadedTask that notifyFilterLoaded posts.
                mainHandler.post(() -> notifyFilterLoaded(filterId, styleConfigPath));
            }
        });
        // Re-sends the camera orientation so that, in FIXED mode, the new renderer picks up the
        // current value.
        MTCamera.CameraSettings cameraSettings = this.cameraConfig;
        if (cameraSettings != null) {
            setOrientation(cameraSettings.getOrientation());
        }
        // Replays whichever filter kind the proxy was built for. The special branch posts a task
        // instead of applying directly.
        if (!useSpecialFilter) {
            applyFilterData(filterId, filterVersion, configPath, styleConfigPath, intensity);
        } else {
            loadSpecialFilter(specialIntensity);
        }
    }

    /**
     * Runs on the render thread, either directly from onStopPreview or through ApplyFilterTask,
     * and needs filterRenderer to be non-null.
     */
    @WorkerThread
    protected void applyFilterData(int filterId, int filterVersion, String configPath, String styleConfigPath, int intensity) {
        // A non-zero id loads the filter data and sets the three base-class flags from what that
        // data needs. Id 0 clears the data and turns all three flags off.
        if (filterId != 0) {
            FilterData filterData =
                    EffectManager.loadFilterData(styleConfigPath, configPath, filterId, filterVersion);
            filterRenderer.setFilterData(filterData);
            setMirrored(filterData.isNeedFaceData());
            setRecording(filterData.isNeedBodyMask());
            setFaceEnabled(filterData.isNeedHairMask());
            // The dark-style value from the data goes to the style listener to load
            // asynchronously; with id 0 it receives null instead.
            if (styleListener != null) {
                styleListener.loadConfigAsync(filterData.getDarkStyle());
            }
        } else {
            filterRenderer.setFilterData(null);
            setMirrored(false);
            setRecording(false);
            setFaceEnabled(false);
            if (styleListener != null) {
                styleListener.loadConfigAsync((String)null);
            }
        }
        // The setter choice is the reverse of BlendIntensityTask and IntensityTask: here blend
        // mode uses setAlpha, those tasks use setOldAlpha for blend and setAlpha for plain intensity.
        if (useBlendIntensity) {
            // Intensity from 0 to 100 maps to an alpha from 0 to 1; for example, 60 becomes 0.6.
            filterRenderer.setAlpha(intensity / 100f);
        } else {
            filterRenderer.setOldAlpha(intensity / 100f);
        }
    }

    /**
     * Stores the intensity so the next rebuild replays it, then posts the blend setter only if a
     * renderer exists.
     */
    @MainThread
    public void setBlendIntensity(@IntRange(from = 0, to = 100) int intensity) {
        this.intensity = intensity;
        if (filterRenderer != null) runOnRenderThread(new BlendIntensityTask(this, intensity));
    }

    /**
     * Stores the intensity for rebuilds and posts the plain alpha setter only when a renderer
     * exists.
     */
    @MainThread
    public void setIntensity(@IntRange(from = 0, to = 100) int intensity) {
        this.intensity = intensity;
        if (filterRenderer != null) runOnRenderThread(new IntensityTask(this, intensity));
    }

    /**
     * SpecialFilterTask reads specialIntensity when it runs, so a later call made before then
     * wins.
     */
    public void loadSpecialFilter(int intensity) {
        this.specialIntensity = intensity;
        if (filterRenderer != null) runOnRenderThread(new SpecialFilterTask(this));
    }

    /**
     * Calls setFaceEnabled with false for zero and true for any other value, then posts the alpha
     * update.
     */
    public void setSpecialIntensity(int intensity) {
        this.specialIntensity = intensity;
        setFaceEnabled(intensity != 0);
        if (filterRenderer != null) runOnRenderThread(new SpecialIntensityTask(this));
    }

    /**
     * Passes the texture from this callback to the renderer as its hair texture. Before the
     * renderer exists, only the base class sees it.
     */
    @Override
    public void onTextureChanged(int surface, int width, int height) {
        super.onTextureChanged(surface, width, height);
        if (filterRenderer != null) {
            filterRenderer.setHairTexture(surface);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setListener(@Nullable RenderListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called from any thread, because the report is posted to the main looper.
     */
    @AnyThread
    private void notifyFilterError(int filterId, String configPath) {
        mainHandler.post(new FilterErrorTask(this, filterId, configPath));
    }

    /**
     * Takes the orientation from the new settings; in FIXED mode it also reaches the renderer.
     */
    @Override
    public void onCameraAttached(@NonNull MTCamera camera, @NonNull MTCamera.CameraSettings cameraSettings) {
        setOrientation(cameraSettings.getOrientation());
    }

    /**
     * Forwards the float preview rect as the renderer's display area when a renderer exists.
     */
    @Override
    public void onPreviewRectUpdated(RectF rectF, boolean isFullScreen, Rect rectImage, boolean isFrameDataUsed, Rect rectFrameData) {
        if (filterRenderer != null) filterRenderer.setDisPlayView(rectF);
    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {
        updateScaleType(aspectRatio);
    }

    /**
     * Null data, or no renderer yet, skips both the conversion and the hand-off.
     */
    @Override
    public void onFaceDataDetected(MTFaceData faceData) {
        super.onFaceDataDetected(faceData);
        if (filterRenderer != null && faceData != null) {
            // The parameter shadows the field, so this.faceData is the reusable buffer and
            // faceData is the detection result.
            FaceDataConverter.convert(faceData.getFaceFeautures(), this.faceData, faceData.getDetectWidth(), faceData.getDetectHeight(), false);
            filterRenderer.setFaceData(this.faceData);
        }
    }

    @Override
    public void onBodyTextureChanged(int surface, int width, int height) {
        super.onBodyTextureChanged(surface, width, height);
        if (filterRenderer != null) filterRenderer.setBodyTexture(surface);
    }

    /**
     * Applies with the currently stored intensity, so switching filter keeps the chosen strength.
     * If the id, version and paths match the stored ones, applyFilter returns early, and the new
     * alpha mode only takes effect at the next apply or rebuild.
     */
    @MainThread
    public void setFilter(int filterId, int filterVersion, String configPath, String styleConfigPath, boolean isBlendIntensity) {
        useBlendIntensity = isBlendIntensity;
        applyFilter(filterId, filterVersion, configPath, styleConfigPath, intensity);
    }

    @AnyThread
    private void notifyFilterLoaded(int filterId, String configPath) {
        mainHandler.post(new FilterLoadedTask(this, filterId, configPath));
    }

    @MainThread
    public void applyFilter(int filterId, int filterVersion, String configPath, String styleConfigPath, int intensity) {

        // Skips identical requests, but intensity is not compared. Both stored paths must be
        // non-null to match, so a request with a null path is always processed. The match is
        // against the stored, already stripped paths.
        if (this.filterId == filterId && this.filterVersion == filterVersion && this.configPath != null && this.configPath.equals(configPath) && this.styleConfigPath != null && this.styleConfigPath.equals(styleConfigPath)) {
            return;
        }

        if (!TextUtils.isEmpty(configPath)) {
            // Removes every "assets/" occurrence so the path opens through the asset manager; for
            // example, assets/filter/a/config.plist becomes filter/a/config.plist.
            this.configPath = configPath.replaceAll("assets/", "");
        } else {
            this.configPath = configPath;
        }

        if (!TextUtils.isEmpty(styleConfigPath)) {
            this.styleConfigPath = styleConfigPath.replaceAll("assets/", "");
        } else {
            this.styleConfigPath = styleConfigPath;
        }

        // Stored before the existence check, so even when the config is missing these values stay
        // in place for the next rebuild.
        this.filterId = filterId;
        this.filterVersion = filterVersion;
        this.intensity = intensity;

        // Only a non-empty path with a non-zero id is checked. The path counts as present if it
        // opens as an asset or exists as a readable file.
        if (!TextUtils.isEmpty(this.configPath) && this.filterId != 0 && this.context != null) {
            boolean hasAsset = false;
            boolean hasFile = false;

            try (InputStream stream = this.context.getAssets().open(this.configPath)) {
                hasAsset = stream != null;
            } catch (Exception e) {
                // not available as an asset
            }

            File configFile = new File(this.configPath);
            if (configFile.exists() && configFile.canRead()) {
                hasFile = true;
            }


            // If neither source exists, the error is reported on the main thread and nothing is
            // posted to the renderer.
            if (!hasAsset && !hasFile) {
                CameraLog.e(TAG, "Failed to apply filter due to config file missing.");
                this.notifyFilterError(this.filterId, this.configPath);
                return;
            }
        }

        // With no renderer yet, nothing is posted; onStopPreview applies the stored values when it
        // creates one.
        if (filterRenderer != null) {
            runOnRenderThread(new ApplyFilterTask(this));
        }
    }

    /**
     * The base class always receives the value, but the renderer receives it only in FIXED mode.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        if (filterRenderer != null && rotationMode == RotationModeEnum.FIXED) {
            filterRenderer.setOrientation(orientation);
        }
    }

    /**
     * Applied only to a renderer that already exists. The scale type is not stored, so
     * onStopPreview does not replay it.
     */
    public void updateScaleType(MTCamera.AspectRatio aspectRatio) {
        MTFilterType.MTFilterScaleType type = MTFilterType.MTFilterScaleType.Filter_Scale_16_9;
        if (aspectRatio != null) {
            // Matched against toString text; anything unmatched, or a null ratio, gives 16:9.
            switch (aspectRatio.toString()) {
                case "[AspectRatio 4:3]":
                    type = MTFilterType.MTFilterScaleType.Filter_Scale_4_3;
                    break;
                case "[AspectRatio 1:1]":
                    type = MTFilterType.MTFilterScaleType.Filter_Scale_1_1;
                    break;
                case "[Full Screen]":
                    type = MTFilterType.MTFilterScaleType.Filter_Scale_16_9;
                    break;
                default:
            }
        }
        if (filterRenderer != null) filterRenderer.setFilterScaleType(type);
    }

    /**
     * Gives the pipeline the same callback instance every time.
     */
    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return renderCallback;
    }

    @Override
    public void configure(DetectionConfig data) {}

    @Override
    public void onSegmentAvailable(boolean enabled) {}

    @Override
    public void onResumeWithState(CameraContainer host, Bundle bundle) {}

    // Nothing to do for filters.
    public void setAnimationEnabled(boolean enabled) {}

    /**
     * Receives load and error notices, each delivered through a task posted to the main looper.
     */
    @MainThread
    public interface RenderListener {
        void onFilterError(int filterId, String path);

        void onFilterLoaded(int filterId, String path);
    }

    /**
     * In AUTO mode the int value is the orientation given to a new renderer. FIXED's value is not
     * used by this class, because FIXED takes the current rotation.
     */
    public enum RotationModeEnum {
        AUTO(0),
        FIXED(-1);

        private int mValue;

        RotationModeEnum(int modeValue) {
            mValue = modeValue;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Pipeline stage that reorders the pipeline's arguments for the renderer as input, target,
     * then camera texture.
     */
    public class FilterRenderCallback implements RenderPipeline.FrameRenderer {
        @Override
        public int render(int inputTexture, int cameraTexture, int targetTexture, int width, int height, int format) {
            // Before the first onStopPreview there is no renderer, so the target texture is
            // returned unchanged.
            if (filterRenderer == null) return targetTexture;
            return filterRenderer.renderToTexture(inputTexture, targetTexture, cameraTexture, width, height, format);
        }

        @Override
        public boolean isEnabled() {
            // The enabled state follows the base class's flipped flag.
            return MTFilterRendererProxy.this.isFlipped();
        }

        @Override
        public String getRendererId() {
            return "MTFilterRenderer";
        }

        @Override
        public String getRendererName() {
            return "MTFilterRenderer";
        }

        @Override
        public String toString() {
            return "MTFilterRenderer";
        }
    }

    /**
     * Collects construction options. By default autoStart is true, rotation is AUTO and the
     * special filter is off.
     */
    public static class FilterRendererBuilder {
        private Context context;
        private EngineManager renderConfig;
        private boolean autoStart = true;
        private RenderListener listener;
        private RotationModeEnum rotationMode = MTFilterRendererProxy.DEFAULT_ROTATION;
        private boolean useSpecialFilter = false;
        private DarkCornerRender styleListener;
        private BeautyRender arController;
        private boolean bodyEnabled;
        private boolean hairEnabled;

        public FilterRendererBuilder(Context context, EngineManager renderConfig) {
            this.context = context;
            this.renderConfig = renderConfig;
        }

        /**
         * Each call creates a new proxy from the current option values.
         */
        public MTFilterRendererProxy build() {
            return new MTFilterRendererProxy(this);
        }

        public FilterRendererBuilder setListener(RenderListener listener) {
            this.listener = listener;
            return this;
        }

        public FilterRendererBuilder setRotationMode(RotationModeEnum mode) {
            rotationMode = mode;
            return this;
        }

        public FilterRendererBuilder setArController(BeautyRender beautyRender) {
            this.arController = beautyRender;
            return this;
        }

        public FilterRendererBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public FilterRendererBuilder setStyleListener(DarkCornerRender styleListener) {
            this.styleListener = styleListener;
            return this;
        }

        public FilterRendererBuilder setBodyEnabled(boolean enabled) {
            bodyEnabled = enabled;
            return this;
        }

        public FilterRendererBuilder setHairEnabled(boolean enabled) {
            hairEnabled = enabled;
            return this;
        }

        public FilterRendererBuilder setUseSpecialFilter(boolean useSpecialFilter) {
            this.useSpecialFilter = useSpecialFilter;
            return this;
        }
    }
}
