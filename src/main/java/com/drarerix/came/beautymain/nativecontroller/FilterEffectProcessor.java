/*
 * Applies a filter configuration to the photo and commits the result to the image stack. initStack
 * copies currentBitmap into showBitmap, computes face points, pushes the first cache entry and
 * blocks until a BeautyProcessor sized to that copy has processed it. applyEffect keeps the config
 * in currentParams and hands it to runEffect, which either queues an EffectRenderTask on a bitmap
 * copy or calls renderEffect directly. pushStep records showBitmap on the stack. applyAndRelease
 * then decides from currentParams whether to commit or only release, and signals the caller's
 * semaphore on both paths.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrovio.camera.beauty.BeautyEngine;
import com.elrovio.camera.beauty.BeautyProcessor;
import com.elrovio.camera.param.SkinBeautyUtil.SkinBeautyConfig;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.parse.FilterData;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 滤镜处理类
 */
public class FilterEffectProcessor extends BeautyStepController<SkinBeautyConfig, Void> {
    static final String CLASS_NAME = "com.drarerix.came.beautymain.nativecontroller.s";
    /** 滤镜code值 */
    public static final int FILTER_CODE = 538;

    private static final String FILTER_EFFECTS_DIR = ".FilterEffects";
    private static final String FILTER_TMP_DIR = ".FilterTmp";
    private static final int THREAD_COUNT = 5;

    /** 滤镜参数 */
    private SkinBeautyConfig currentParams;
    /** 美图引擎助手，用于设置各个功能的参数及效果 */
    private BeautyEngine processorHelper;
    /** gl线程的真实图片处理类 */
    private BeautyProcessor imageProcessor;
    private NativeBitmap glBitmap;
    /** 面部点位数据 */
    private InterPoint interPoint;
    /** 图片面部数据 */
    FaceData faceData;
    private NativeBitmap cachedBitmap;

    private SkinBeautyProcessor.SkinBeautyParameter skinParams;

    public FilterEffectProcessor() {
        super(FILTER_EFFECTS_DIR, THREAD_COUNT);
    }

    /**
     * Each call wipes the whole user temp directory and recreates it, then returns a path inside
     * it named after the current time in milliseconds, which is not created. Any content at a path
     * from an earlier call is gone after the next call.
     */
    public static String getTempDir() {
        String dir = AppPaths.getBeautyDirPath() + FILTER_EFFECTS_DIR + "/" + FILTER_TMP_DIR + "/user";
        File tmpFile = new File(dir);
        FileUtils.deleteDirectory(tmpFile, true);
        FileUtils.createDir(dir);
        return dir + "/" + System.currentTimeMillis();
    }

    private String getFilterTmpDir() {
        String dir = AppPaths.getBeautyDirPath() + FILTER_EFFECTS_DIR + "/" + FILTER_TMP_DIR;
        FileUtils.createDir(dir);
        return dir + "/";
    }

    @Override
    protected boolean restoreBitmap(SkinBeautyConfig... params) {
        // There is something to undo only after pushStep has stacked a result; in that case the
        // current preview is recycled and replaced by the previous cached image. The method
        // returns true in both cases.
        if (stacked) {
            if (showBitmap != null) {
                showBitmap.recycle();
            }
            showBitmap = imageStack.getPrevShowCacheImage();
        }
        return true;
    }

    @Override
    public void initStack() {
        if (imageStack != null) {
            imageStack.initStackData(stackTag, stackMode);
            faceData = getFaceData();
            showBitmap = currentBitmap.copy();

            // Face points are computed only when at least one face was found; otherwise interPoint
            // keeps its previous value.
            if (faceData != null && faceData.getFaceCount() > 0) {
                interPoint = new InterPoint();
                interPoint.run(showBitmap, faceData);
            }
            imageStack.pushCacheImage(null, showBitmap);

            // The calling thread waits here until the init listener has run process on showBitmap
            // and released a permit.
            final Semaphore semaphore = new Semaphore(0);
            processorHelper = new BeautyEngine();
            imageProcessor = new BeautyProcessor(showBitmap.getWidth(), showBitmap.getHeight(), processorHelper);
            imageProcessor.setInitListener(ready -> {
                imageProcessor.process(showBitmap.getImage(), faceData, false);
                semaphore.release();
            });

            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
        }
    }

    public NativeBitmap getGlBitmap() {
        return glBitmap;
    }

    public void releaseProcessor() {
        if (imageProcessor != null) {
            imageProcessor.release();
        }
    }

    void renderEffect(final SkinBeautyConfig conf, NativeBitmap bitmap,
                      boolean updateShowBitmap) {
    }

    @Override
    protected boolean applyEffect(SkinBeautyConfig... params) {
        // The config is kept for applyAndRelease and fillParamList; false reaches renderEffect as
        // its updateShowBitmap argument.
        currentParams = params[0];
        runEffect(params[0], false);
        return true;
    }

    @Deprecated
    @Override
    protected boolean applyResultEffect(Void... para) {
        return false;
    }

    @Override
    public void release() {
        if (glBitmap != null) {
            glBitmap.recycle();
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        FileUtils.deleteDirectory(new File(getFilterTmpDir()), true);
        super.release();
    }

    private String getTmpDirFor(String type) {
        String dir = AppPaths.getBeautyDirPath() + FILTER_EFFECTS_DIR + "/" + FILTER_TMP_DIR + "/" + type;
        FileUtils.createDir(dir);
        return dir + "/";
    }

    @Deprecated
    @Override
    public boolean runSecondary(Void... params) {
        return super.runSecondary(params);
    }


    @Override
    protected boolean pushStep(SkinBeautyConfig... params) {
        ImageStackModel model = new ImageStackModel();
        model.setOperaMode(1);
        // The first push adds a stack entry and later pushes overwrite it, so repeated adjustments
        // leave one entry.
        if (stacked) {
            imageStack.replaceCacheImage(null, showBitmap, model);
        } else {
            imageStack.pushCacheImage(null, showBitmap, model);
        }

        applied = true;
        stacked = true;

        return true;
    }

    public void applyAndRelease(final boolean hasGuide, final ImageStackModel model,
                                final Semaphore semaphore) {
        // Starts from the applied flag, which pushStep sets to true; the checks below can only
        // turn it off, never on.
        boolean apply = applied;
        final SkinBeautyConfig params = currentParams;


        // Nothing is committed when there is no config. The same holds for a config where
        // softness, level and intensity are all at most zero, the toggle is off, index and
        // brightness are not both positive and index is not FILTER_CODE. Example: softness 0,
        // toggle off, level 0, intensity 0, index 3 and brightness 0 give apply false; the same
        // values with index FILTER_CODE keep it true.
        if (params == null) {
            apply = false;
        } else if (!(params.getSoftness() > 0)) {
            if (!params.isEnabled()) {
                if (!(params.getLevel() > 0)) {
                    if (!(params.getIntensity() > 0)) {
                        if (!(params.getIndex() > 0 && params.getBrightness() > 0)) {
                            if (!(params.getIndex() == FILTER_CODE)) {
                                apply = false;
                            }
                        }
                    }
                }
            }
        }


        // The no-commit path releases resources and signals the caller at once, so the caller does
        // not wait on any render.
        if (!apply) {
            release();
            semaphore.release();
            return;
        }
        FileUtils.deleteDirectory(new File(getFilterTmpDir()), true);

        // On the commit path the caller is signalled only from this listener, after the base
        // commit has run.
        params.setListener(() -> {
            if (glBitmap != null) {
                glBitmap.recycle();
            }

            FilterEffectProcessor.super.commit(hasGuide, model);
            semaphore.release();
        });

        runEffect(params, true);
    }

    private StringBuilder buildCacheKey(SkinBeautyConfig params) {
        StringBuilder cacheKey = new StringBuilder("BBDF_");
        if (params == null) {
            return cacheKey;
        }
        cacheKey.append(params.isEnabled() ? "1" : "0");
        cacheKey.append("_").append(params.getLevel());
        cacheKey.append("_").append(params.getIntensity());
        return cacheKey;
    }

    private void runEffect(SkinBeautyConfig params, boolean needUpdate) {
        // Sharpen or blur renders on a worker thread with its own copy of currentBitmap; otherwise
        // renderEffect is called on this thread with no bitmap.
        if (params.isSharpen() || params.isBlur()) {
            NativeBitmap bitmap = currentBitmap.copy();
            TaskRunner.execute(
                    new EffectRenderTask(this, "SelfieGLUpdateEffectTask",
                            bitmap, params, needUpdate));
        } else {
            renderEffect(params, null /* bitmap */, needUpdate);
        }
    }

    /**
     * Resolves where a filter's config lives. A non-negative position whose filter has a non-empty
     * path uses the directory that holds that path, with drawArray.plist when needNewMode is YES
     * in any case and filterConfig.plist otherwise. Any other position falls back to
     * ori_filter_config/filterConfig.plist with position 0, so for example -1 and an unknown id
     * both load the default data. The last argument is always 0.
     */
    public static FilterData loadFilterData(@NonNull int position) {
        String filterConfigPath = "ori_filter_config";
        String configFileName = "filterConfig.plist";
        String configFilePath;
        int newModel = 0;
        if (position >= 0) {

            Filter filter = EffectManager.findFilter(position);
            if (filter != null && !TextUtils.isEmpty(filter.getFilterPath())) {
                if (!TextUtils.isEmpty(filter.getNeedNewMode()) && "YES".equalsIgnoreCase(filter
                        .getNeedNewMode())) {
                    configFileName = "drawArray.plist";
                }
                filterConfigPath = new File(filter.getFilterPath()).getParent();
            } else {
                position = 0;
            }
        } else {
            position = 0;
        }
        configFilePath = filterConfigPath + File.separator + configFileName;
        return EffectManager.loadFilterData(filterConfigPath, configFilePath, position, newModel);
    }

    @Override
    protected void fillParamList(List<EffectItem> childs) {
        // The list is cleared first, so with no config the report is empty. Otherwise it gets one
        // FILTER item whose value is the brightness, with a BLUR child of 1.0 or 0.0 taken from
        // isEnabled and a DARK_CORNER child taken from the intensity.
        childs.clear();
        if (currentParams != null) {
            EffectItem filter = new EffectItem("FILTER");
            filter.setValue(currentParams.getBrightness());
            filter.setIndex(currentParams.getIndex());
            filter.addChild(new EffectItem("BLUR", currentParams.isEnabled() ? 1.0F : 0.0F));

            filter.addChild(new EffectItem("DARK_CORNER", currentParams.getIntensity()));

            childs.add(filter);
        }
    }
}
