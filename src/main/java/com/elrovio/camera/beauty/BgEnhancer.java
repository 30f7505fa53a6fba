/*
 * Produces a background-enhanced copy of a selfie. A body mask is computed on a 300x300 thumbnail
 * and blurred, the background copy is optionally run through an HDR model, and both are fed as
 * custom masks into a filter render over the original. enhanceAsync hands the work to a background
 * task, enhance fills resultBitmap, and applyEffects then layers makeup and, when enabled, a face
 * effect onto a copy of that result. The enhance mode, chosen in the constructor from the A/B test
 * group, decides whether the HDR step runs and which render configuration is loaded. GL texture
 * ids for the two masks are kept between passes and freed in release.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.mtlab.beautyplus.imageproc.MTlabImageAiEnhance;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.FilterEffectRender;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.mypage.makeup.MakeupRenderConfig;
import com.drarerix.came.mypage.makeup.MakeupRenderHelper;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.NativeBitmapFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 背景增强
 */
public class BgEnhancer {
    public static final String DOWNLOAD_URL = "https://files.example" +
            "/archive/6380873961e1ee4a08ff1cd78d9adfed" +
            ".zip";

    public interface EnhanceCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Marker annotation that holds the mode constants. MODE_OFF makes enhanceAsync do nothing, and
     * MODE_NONE skips the HDR model and renders with the mask alone. MODE_ALL and MODE_BACK differ
     * only in the render configuration file that createRenderer picks.
     */
    public @interface EnhanceMode {
        int MODE_OFF = -1;
        int MODE_NONE = 0;
        int MODE_BACK = 1;
        int MODE_ALL = 2;
    }
    /**
     * Defaults to MODE_BACK, but the constructor replaces it at once with the test group, so with
     * no group assigned it ends up as MODE_OFF.
     */
    @EnhanceMode
    private int enhanceMode = EnhanceMode.MODE_BACK;

    /**
     * GL texture ids of the last uploaded body and enhanced masks, where -1 means none is loaded.
     * createRenderer deletes the old id before uploading a new one, so only one of each stays
     * alive.
     */
    private int bodyMaskId = -1;
    private int enhanceMaskId = -1;


    /**
     * Built lazily by getConfigDir; its value ends with a slash, unlike the path from
     * getConfigFilePath.
     */
    private static String cachedDir;

    /**
     * Returns the cached directory path, creating the directory on disk on any call where it does
     * not yet exist.
     */
    public static String getConfigDir() {
        if (TextUtils.isEmpty(cachedDir)) {
            cachedDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.drarerix.cameraselfie.sweetface" +
                    ".beauty" +
                    ".plus/bg_enhance/config_file/";
        }
        if (new File(cachedDir).exists()) return cachedDir;
        new File(cachedDir).mkdirs();
        return cachedDir;
    }

    /**
     * Path of the config entry; the model and plist files are resolved beneath it as if it were a
     * directory.
     */
    public static String getConfigFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.drarerix.cameraselfie.sweetface" +
                ".beauty" +
                ".plus/bg_enhance/config_file/BgEnhanceConfig";
    }

    /**
     * Stricter than isEnabled: it also needs the user's preference switched on and the app in the
     * foreground.
     */
    public static boolean canEnhance() {
        return AbTestUtils.isBgEnhanceEnabled() && CameraPreferences.isBgEnhanceEnabled()
                && new File(getConfigFilePath()).exists() && !ActivityTracker.isInBackground();
    }

    /**
     * Checks the same path as getConfigFilePath for existence only, without the test or preference
     * gates.
     */
    public static boolean hasConfigFile() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.drarerix.cameraselfie.sweetface" +
                ".beauty" +
                ".plus/bg_enhance/config_file/BgEnhanceConfig";
        return new File(path).exists();
    }

    /**
     * 判断背景enhance 效果是否打开
     */
    public static boolean isEnabled() {
        return AbTestUtils.isBgEnhanceEnabled() && new File(getConfigFilePath()).exists();
    }

    /**
     * Set by enhanceAsync before it queues the task; while true, further enhanceAsync calls are
     * ignored.
     */
    boolean processing;
    long startTime;
    NativeBitmap inputBitmap;
    private NativeBitmap resultBitmap;
    private MTlabImageAiEnhance enhancer;
    private EnhanceCallback callback;

    /**
     * Maps the test group straight onto a mode: group A gives MODE_NONE, B gives MODE_BACK, C
     * gives MODE_ALL, and no group gives MODE_OFF.
     */
    BgEnhancer() {
        setEnhanceMode(getAbTestGroup());
    }

    /**
     * Returns null rather than a recycled bitmap, so callers only need a null check.
     */
    public Bitmap getInputBitmap() {
        if (inputBitmap != null && isValid(inputBitmap.getImage())) return inputBitmap.getImage();
        return null;
    }

    public Bitmap getResultBitmap() {
        if (resultBitmap != null && isValid(resultBitmap.getImage())) return resultBitmap.getImage();
        return null;
    }

    /**
     * Checks groups in the order A, B, C and returns the first match, so a user in several groups
     * counts as A before B before C.
     */
    public int getAbTestGroup() {
        if (AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_A.getCode())) {
            return 0;
        }
        if (AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_B.getCode())) {
            return 1;
        }
        if (AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_C.getCode())) {
            return 2;
        }
        return -1;
    }


    public void setEnhanceMode(@EnhanceMode int enhanceMode) {
        this.enhanceMode = enhanceMode;
    }

    /**
     * Starts a job only if the source bitmap is live, no job is running and the mode is not off.
     * Otherwise the call is dropped and callback is not invoked here.
     */
    public void enhanceAsync(SelfiePhotoData photoData, Bitmap bodyMask, FaceData faceData,
                             EnhanceCallback
            callback) {
        Bitmap his = photoData.getGlOriBitmap();
        if (isValid(his) && !processing && enhanceMode != EnhanceMode.MODE_OFF) {
            processing = true;
            if (enhanceMode >= 0) startTime = System.currentTimeMillis();
            TaskRunner.execute(new BgEnhanceTask(this, "processBgEnhance", his, photoData, bodyMask,
                    faceData, callback));
        }
    }

    /**
     * Runs synchronously on the calling thread and leaves its output in resultBitmap.
     */
    final void enhance(Bitmap glOriBitmap) {
        if (!isValid(glOriBitmap)) return;
        // Two independent copies: oriBitmap stays untouched as the render base, while bg is
        // modified in place by the HDR model.
        Bitmap oriBitmap = glOriBitmap.copy(glOriBitmap.getConfig(), false);
        Bitmap bg = glOriBitmap.copy(glOriBitmap.getConfig(), false);
        NativeBitmap oriNativeBitmap = NativeBitmap.createBitmap(oriBitmap);
        NativeBitmap bgNativeBitmap = NativeBitmap.createBitmap(bg);
        // The body mask is computed from a 300x300 resize rather than the full image, converted to
        // the BGRX layout that is passed to createBodyMask.
        Bitmap oriBitmapCopy = com.renvozo.libmtsns.framwork.util.BitmapUtils.resize(oriBitmap, 300, 300);
        Bitmap oriBitmapCopyBGRX = NativeBitmap.createBitmap(oriBitmapCopy).getBitmapBGRX();
        Bitmap bgMask = MaterialManager.createBodyMask(oriBitmapCopyBGRX);
        // Softens the mask edge. The radius is a fiftieth of the mask width but at least 10, so a
        // 300-wide mask gets 10 and a 1000-wide one gets 20.
        BlurProcessor.stackBlur_bitmap(bgMask, Math.max(10, bgMask.getWidth() / 50), true);
        if (enhanceMode != EnhanceMode.MODE_NONE) {
            String modelPath = getConfigFilePath() + "/model_HDRModel1_new_10bit_encrypt.bin";
            // Builds the HDR enhancer once, on first need, and only if the model file exists;
            // without it, bg reaches the renderer unenhanced.
            if (FileUtils.isFileExist(modelPath) && enhancer == null) {
                enhancer = new MTlabImageAiEnhance(modelPath, MTlabImageAiEnhance.EnhanceType
                        .TYPE_HDR, false, false, true);
            }
            if (enhancer != null) {
                // Enhances bg in place at full strength 1.0.
                enhancer.processNativeBitmap(bgNativeBitmap, 1.0F);
            }
            resultBitmap = NativeBitmapFilter.applyFilter(oriNativeBitmap, createRenderer(bgMask, bgNativeBitmap.getImage()), false);
        } else {
            // MODE_NONE passes no enhanced texture, so only the body mask is bound.
            resultBitmap = NativeBitmapFilter.applyFilter(oriNativeBitmap, createRenderer(bgMask, null), false);
        }
        // Frees the intermediates; resultBitmap is kept for applyEffects and the getters.
        oriNativeBitmap.recycle();
        oriBitmapCopy.recycle();
        oriBitmapCopyBGRX.recycle();
        bgMask.recycle();
        bgNativeBitmap.recycle();
    }

    /**
     * Returns null until enhance has produced a result. It works on a copy, so resultBitmap itself
     * is left unchanged.
     */
    final NativeBitmap applyEffects(SelfiePhotoData photoData, Bitmap hairMask, FaceData
            faceData) {
        if (resultBitmap == null) return null;
        NativeBitmap blendTarget = NativeBitmap.createBitmap(resultBitmap.getWidth(),
                resultBitmap.getHeight());
        NativeBitmap.drawBitmap(resultBitmap, blendTarget);

        //对底图进行 blend
        NativeBitmap blended = NativeBitmapFilter.applyFilters(blendTarget,
                buildRenderParams(photoData, blendTarget, hairMask, faceData),
                false);

        // Face interpolation points are computed from the copy before that copy is recycled below.
        InterPoint interPoint = BeautyImageUtils.createInterPoint(blendTarget,
                faceData);
        if (CameraPreferences.isFaceEffectEnabled(BaseApplication.getApplication())) {
            blended = MakeupRenderHelper.applyFaceEffect(blended, faceData, interPoint);
        }
        blendTarget.recycle();
        return blended;
    }

    /**
     * Builds the makeup passes with filter rendering off and makeup on. The filter's default eye
     * makeup goes in under key 2. For non-makeup filters the photo's own makeup map is then merged
     * over it, so a user entry under key 2 replaces the default.
     */
    private List<NativeBitmapFilter.FilterPass> buildRenderParams(SelfiePhotoData photoData,
                                                                  NativeBitmap blendTarget,
                                                                  Bitmap hairMask,
                                                                  FaceData faceData) {
        MakeupRenderConfig manager = new MakeupRenderConfig(photoData);
        // With null photo data no makeup params are set, and only the hair mask is configured.
        if (photoData != null) {
            HashMap<Integer, MakeupParam> map = new HashMap<>(16);
            Filter filter = photoData.getFilter();
            if (filter != null) {
                FilterMakeupMapper.MakeupConfig defaultMakeupConfig = FilterMakeupMapper.getMakeupConfig(filter);
                if (defaultMakeupConfig != null) {
                    MakeupParam eyeMakeupParam = MakeupParamConverter.convert(defaultMakeupConfig.getParams());
                    if (eyeMakeupParam != null) {
                        map.put(2, eyeMakeupParam);
                    }
                }
            }
            if (filter != null && !filter.isMakeupFilter() && photoData.getMakeupParamMap() != null) {
                map.putAll(photoData.getMakeupParamMap());
            }
            manager.setMakeupParams(map);
        }
        manager.setHairMask(hairMask);
        manager.setNeedFilter(false);
        manager.setNeedMakeup(true);
        return MakeupRenderHelper.createRenderers(blendTarget, manager, faceData);
    }

    /**
     * Returns a pass that, on each run, parses the mode's render configuration and uploads the
     * current masks as the textures named EnhanceMask and bodyMask before rendering.
     */
    private NativeBitmapFilter.FilterPass createRenderer(Bitmap mask, Bitmap enhanced) {
        return (x, y, texture, width, height, flag) -> {
            FilterEffectRender render = new FilterEffectRender();
            String confFile = getConfigFilePath() + "/drawArray_BackEnhance.plist";
            // MODE_ALL and MODE_NONE each pick their own plist; MODE_BACK and any other value use
            // the back-enhance one.
            if (enhanceMode == EnhanceMode.MODE_ALL) {
                confFile = getConfigFilePath() + "/drawArray_AllEnhance.plist";
            } else if (enhanceMode == EnhanceMode.MODE_NONE) {
                confFile = getConfigFilePath() + "/drawArray_NOEnhance.plist";
            }
            render.setFilterData(FilterDataHelper.parserFilterData(getConfigFilePath(),
                    confFile));
            if (isValid(enhanced)) {
                // Deletes the previous upload first, so repeated passes do not pile up textures.
                if (enhanceMaskId != -1) {
                    TextureUtils.deleteTexture(enhanceMaskId);
                }
                enhanceMaskId = TextureUtils.loadTexture(enhanced, false);
                render.setInputCustomMask("EnhanceMask", enhanceMaskId);
            }
            if (isValid(mask)) {
                if (bodyMaskId != -1) {
                    TextureUtils.deleteTexture(bodyMaskId);
                }
                bodyMaskId = TextureUtils.loadTexture(mask, false);
                render.setInputCustomMask("bodyMask", bodyMaskId);
            }
            return render.renderToTexture(texture, x, width, y, height, flag);
        };
    }

    private boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Frees any loaded mask textures and recycles both bitmaps, after which both bitmap getters
     * return null.
     */
    public void release() {
        if (bodyMaskId != -1) {
            TextureUtils.deleteTexture(bodyMaskId);
        }
        if (enhanceMaskId != -1) {
            TextureUtils.deleteTexture(enhanceMaskId);
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        if (inputBitmap != null) {
            inputBitmap.recycle();
        }
    }


}
