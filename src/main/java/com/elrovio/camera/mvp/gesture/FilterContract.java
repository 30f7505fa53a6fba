package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;

import com.elrovio.camera.CameraAnnotations;
import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;

/**
 * Extends the camera contract with filter and AR material operations.
 */
public class FilterContract {

    /**
     * Filter and AR view operations, layered on top of the base camera view.
     */
    public interface FilterViewCallback extends CameraContract.CameraViewCallback {

        void clearArMaterial();

        void setArEnabled(boolean mSelected, boolean abSwitch);

        void showArMaterial();

        void applyArMaterial(ArMaterial material);

        void setMenuVisible(boolean visible);

        void hideArMaterial();

        void updateFilterIndex(int index, int groupIndex);

        void showTip(String dateString, int groupIndex, boolean canShow);

        void showFilterTip();

        void refreshFilterList();

        void updateMenu();

        /**
         * The values array is applied under the given mode constant.
         */
        void applyModeValues(@CameraAnnotations.ModeDef int mode, int[] values, boolean updateStyle);

        void setBottomVisible(boolean mShowFullScreen);

        void setPanelState(boolean showAll, boolean scroll);

        void setFilterMode(int mode);

        void resetCameraFilter();

        void setFilterGroupIndex(int index);

        boolean canSwitch(boolean clickFilter);

        void clearFilter();

        void changeFilter(Filter filter, boolean resetIntensity);

        void switchFilter(Filter filter, boolean resetIntensity, boolean manual);

        void showFilterItem(int filterGroupIndex, int filterIndex, String logTag);

        void selectDefaultFilter();

        void resetArFilter();

        void setFlashVisible(boolean visible);

        void setTimerVisible(boolean visible);

        void setAnimating(boolean animating);

        int getCurrentFilterIndex();

        boolean checkAvailable(boolean hasContent);

        void showTimerTip();

        void setMenuMode(int mode);

        void setFilterProgress(int intensity, int filterIntensity);

        void applyFilter(Filter filter);

        void setMakeupVisible(boolean show);

        void showThumbnail(String thumbnailPath, Bitmap scaledBitmap);

        boolean isArEnabled();

        void hideFilterTip();

    }

    /**
     * Filter model state, layered on top of the base camera model.
     */
    public interface FilterModelAccess extends CameraContract.CameraModelAccess {
        int getFilterValue(int entry);

        void applyMode(@CameraAnnotations.ModeDef int mCurrentModeValue);

        void setFilter(Filter filter);

        void setFilterPath(String filterPath);

        void setMaterialIndex(int index);

        boolean isFilterLoaded();

        void setShowSubscribe(boolean show);

        /**
         * Returns whether the request was accepted; results come back through the listener.
         */
        boolean requestArItems(CameraContract.CameraModelAccess.ResultListener listener);

        void setModeValue(@CameraAnnotations.ModeDef int mode, int intensity);

        void setPendingFilter(Filter currentFilter);

        void setSceneMode(int sceneMode);

        void setLightVisible(boolean visible);

        void setBeautyVisible(boolean visible);

        void setCaptureRatio(int ratioMode, int captureMode);

        void setArMaterial(ArMaterial persistMaterial, int groupIndex);

        /**
         * Both arguments are limited to PreviewRatioDef constants.
         */
        void setPreviewRatio(@CameraConstants.PreviewRatioDef int previewWidth, @CameraConstants.PreviewRatioDef int previewHeight);

        void setMirror(boolean frontCamera);

        void setRecordListener(CameraContract.CameraController.RecordListener listener);

        void setZoomRange(int minZoom, int maxZoom);

        void setCameraReady(boolean cameraSetup);

        void setSelected(boolean selected);

        void setFilterIndex(int index);

        boolean isCameraReady();

        void syncState();

        void loadFilters();

        void releaseFilters();

        void resetState();

        void setSavedFilter(int filterIndex);

        void setLoading(boolean loading);

        boolean isFilterEmpty();

        boolean isLoading();

        void setColorIndex(int filterIndex);

        void resetCamera();

    }
}
