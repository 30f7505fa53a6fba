/*
 * Lazily created single instance that renders filter previews with its own BeautyProcessor. init
 * stores the source BeautyParams, builds the engine and a processor sized to the source image
 * once, and processes that image when the processor reports ready. applyFilter then registers an
 * init listener that loads makeup, filter data and masks into the engine and forwards each
 * rendered result to the callback. release frees the processor and the food style transfer and
 * clears the instance, so the next getInstance starts over.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elrovio.camera.beauty.BeautyEngine;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.beauty.BeautyProcessor;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.beautyplus.foodFilter.FoodStyleTransfer;
import com.renvozo.parse.FilterData;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.beautymain.utils.TextureUtils;

import java.util.HashMap;

public class FilterImageProcessor {
    public static final String TAG = "FilterTmpImageProcessor";
    private BeautyProcessor imageProcessor;
    private BeautyEngine processorHelper;
    private BeautyParams sourceImage;

    private static FilterImageProcessor instance;

    private FoodStyleTransfer foodStyleTransfer;


    private FilterImageProcessor() {
    }

    public static FilterImageProcessor getInstance() {
        if (instance == null) {
            instance = new FilterImageProcessor();
        }
        return instance;
    }

    public boolean isReady() {
        // Ready only after init has created the processor and the processor itself reports ready.
        return imageProcessor != null && imageProcessor.isReady();
    }


    public void release() {
        if (imageProcessor != null) {
            imageProcessor.release();
        }
        imageProcessor = null;
        if (foodStyleTransfer != null) {
            foodStyleTransfer.release();
        }
        processorHelper = null;
        // Clearing the static reference makes the next getInstance build a fresh object, and init
        // must run again before applyFilter does anything.
        instance = null;
    }

    public void init(BeautyParams sourceImage, FaceData faceData) {
        // A null source is ignored and keeps any earlier state. The processor is built only once,
        // and only when the source has an image, so later calls just swap sourceImage.
        if (sourceImage == null) {
            return;
        }
        this.sourceImage = sourceImage;
        if (imageProcessor == null && this.sourceImage.getSourceImage() != null) {
            processorHelper = new BeautyEngine();
            imageProcessor =
                    new BeautyProcessor(this.sourceImage.getSourceImage().getWidth(),
                            this.sourceImage.getSourceImage().getHeight(),
                            processorHelper);
            imageProcessor.setInitListener(ready -> {
                // A failed init leaves the source unprocessed; exceptions from process are logged
                // and not passed on.
                if (!ready) {
                    return;
                }
                Debug.b("lsc", "init");
                try {
                    if (imageProcessor != null) {
                        imageProcessor
                                .process(this.sourceImage.getSourceImage(), faceData, false);
                    }
                } catch (Exception e) {
                    Debug.c(e);
                    Debug.d("lsc", e.getMessage());
                }
            });
        }

        if (foodStyleTransfer == null) {
            foodStyleTransfer = new FoodStyleTransfer();
        }
    }

    public void applyFilter(final int localId,boolean isFloatMode, final FilterCallback callback) {
        // Id 0 or a missing source returns without calling the callback at all.
        if (localId == 0 || sourceImage == null) {
            return;
        }

        // Style codes and a missing processor both answer null at once, without waiting for the
        // engine.
        if (FilterUtils.isStyleCode(localId)) {
            notifyResult(callback, null);
        } else if (imageProcessor == null) {
            notifyResult(callback, null);
        } else {
            imageProcessor.setInitListener(ready -> {
                if (ready) {
                    if (processorHelper == null) {
                        notifyResult(callback, null);
                        return;
                    }

                    Filter filter = EffectManager.findFilter(localId);
                    if (filter == null) {
                        return;
                    }

                    //向滤镜引擎设置美妆参数
                    FilterMakeupMapper.MakeupConfig tbFilter = FilterMakeupMapper.getMakeupConfig(filter);
                    MakeupParam makeupParam =
                            tbFilter == null ? null : MakeupParamConverter.convert(tbFilter.getParams());
                    // Only key 2 is ever filled; without a makeup config the map stays empty and
                    // applyMakeup still runs with it.
                    HashMap<Integer, MakeupParam> makeupParams = new HashMap<>(4);
                    if (makeupParam != null) {
                        makeupParams.put(2, makeupParam);
                    }
                    processorHelper.getMakeupHelper().applyMakeup(sourceImage.getSourceImage(), makeupParams);

                    //向滤镜引擎应用滤镜
                    FilterData filterData = FilterEffectProcessor.loadFilterData(localId);
                    processorHelper.getFilterHelper().setFilterData(filterData);

                    // Float mode sets the filter alpha to full and the other mode sets its
                    // intensity to full; only one of the two is set per call.
                    if (isFloatMode) {
                        processorHelper.getFilterHelper().setAlpha(1.0f);
                    } else {
                        processorHelper.getFilterHelper().setIntensity(1.0f);
                    }

                    //向滤镜引擎设置蒙版
                    if ("YES".equalsIgnoreCase(filter.getNeedBodyMask())) {
                        int bodyTexture = TextureUtils.createTexture(sourceImage.getBodyMask(),false);
                        processorHelper.getFilterHelper().setBodyTexture(bodyTexture);
                    }
                    if ("YES".equalsIgnoreCase(filter.getNeedHairMask())) {
                        int hairTexture = TextureUtils.createTexture(sourceImage.getHairMask(),false);
                        processorHelper.getFilterHelper().setHairTexture(hairTexture);
                    }
                    // The face and skin helpers are disabled before rendering, so only the makeup
                    // and filter settings are active in the result.
                    processorHelper.getFaceHelper().setEnabled(false);
                    processorHelper.getSkinHelper().setEnabled(false);

                    imageProcessor.setResultListener(result -> {
                        Debug.b("lsc", "requestRender:" + localId);
                        notifyResult(callback, result);
                    });
                } else {
                    notifyResult(callback, null);
                }
            });
        }
    }

    private void notifyResult(FilterCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    public boolean isNewMode(Filter filter) {
        // True only for a non-null filter whose needNewMode equals YES, ignoring case; the same
        // test picks drawArray.plist in FilterEffectProcessor.loadFilterData.
        return filter != null && !TextUtils.isEmpty(filter.getNeedNewMode()) && "YES".equalsIgnoreCase(filter.getNeedNewMode());
    }


    public interface FilterCallback {
        void onResult(Bitmap bitmap);
    }

}
