package com.elrovio.camera.fastcapture.filter;

import android.graphics.Bitmap;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.beautyplus.foodFilter.FoodStyleTransfer;

/**
 * Paints a style filter (the style codes of FilterUtils) on a bitmap in place, through the
 * food-style transfer loaded from the food material folder.
 */
public class StyleFilterProcessor {

    private final FoodStyleTransfer styleTransfer = new FoodStyleTransfer();

    public StyleFilterProcessor() {
        styleTransfer.setResourcePath(AppPaths.getFoodFilterDirPath(BaseApplication.getApplication()));
    }

    /** @param styleType the blend type of FilterUtils.getStyleTypeForCode */
    public void apply(Bitmap bitmap, int styleType) {
        styleTransfer.runEffect(bitmap, styleType);
    }
}
